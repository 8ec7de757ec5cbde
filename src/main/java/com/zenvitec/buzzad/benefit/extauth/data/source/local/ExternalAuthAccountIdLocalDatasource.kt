/*
 * Persists a single account id in the DataStore under one fixed key. Saving overwrites it, loading
 * returns null when nothing is stored, and reset deletes it.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource

internal class ExternalAuthAccountIdLocalDatasource(private val dataStore: DataStore) : ExternalAuthAccountIdDatasource {

    /**
     * Save, load and reset must all use this exact key; changing it leaves ids saved earlier
     * unreadable.
     */
    private val accountIdKey = "com.zenvitec.buzzad.benefit.extauth.data.source.local.KEY_ACCOUNT_ID"

    override fun saveAccountId(accountId: String) {
        dataStore.set(accountIdKey, accountId)
    }

    override fun loadAccountId(): String? {
        return dataStore.get(accountIdKey, String::class.java)
    }

    override fun resetAccountId() {
        dataStore.delete(accountIdKey)
    }
}
