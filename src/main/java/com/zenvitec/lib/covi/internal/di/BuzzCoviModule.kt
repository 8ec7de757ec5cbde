/*
 * Hands out the two in-memory stores. Each function returns the same single object every time, so
 * all users share one ad store and one status store.
 */
package com.zenvitec.lib.covi.internal.di

import com.zenvitec.lib.covi.internal.covi.repository.PersistentVideoStatusInMemoryRepository
import com.zenvitec.lib.covi.internal.covi.repository.VastAdInMemoryRepository

internal abstract class BuzzCoviModule {
    companion object {
        fun providesVastAdInMemoryRepository(): VastAdInMemoryRepository = VastAdInMemoryRepository

        fun providesVideoStatusInMemoryRepository(): PersistentVideoStatusInMemoryRepository = PersistentVideoStatusInMemoryRepository
    }
}
