/*
 * Keeps in DataStore the SDK version code that last ran, reads it once at construction, and
 * compares it with the running code.
 */
package com.zenvitec.buzzad.benefit.core

import com.zenvitec.buzzad.benefit.core.io.DataStore

/**
 * The SDK version this install ran before, to tell a first run and an update apart.
 */
class VersionContext(private val dataStore: DataStore) {
    val previousVersionCode: Int? = dataStore.get(KEY_VERSION_CODE, Int::class.java)

    /**
     * A first run has no stored code and counts as not updated; a stored 43200 against the running
     * 43304 gives true.
     */
    fun isUpdated(): Boolean = previousVersionCode != null && previousVersionCode != SDK_VERSION_CODE

    fun save() {
        dataStore.set(KEY_VERSION_CODE, SDK_VERSION_CODE)
    }

    companion object {
        const val SDK_VERSION_NAME = "3.33.0"
        const val SDK_VERSION_CODE = 43304
        private const val KEY_VERSION_CODE = "sdk-version-code"
    }
}
