/*
 * Stores the currently selected auth provider as Gson JSON in the DataStore and reads it back.
 * Before reading, it migrates an older entry that held only a provider key string.
 * getAuthProviders throws UnsupportedOperationException here.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.google.gson.Gson

import io.reactivex.Single

internal class ExternalAuthProviderLocalDatasource(
    private val dataStore: DataStore
) : ExternalAuthProviderDatasource {

    /**
     * Older entry that holds just the provider key string; it is read only to drive the migration
     * below.
     */
    private val providerKey = "com.zenvitec.buzzad.benefit.extauth.data.source.local.KEY_PROVIDER"
    /**
     * Current entry, holding the whole provider serialized as JSON.
     */
    private val authProviderKey = "com.zenvitec.buzzad.benefit.extauth.data.source.local.KEY_AUTH_PROVIDER"

    override fun getAuthProviders(returnUrl: String): Single<List<ExternalAuthProvider>> {
        throw UnsupportedOperationException()
    }

    override fun saveCurrentAuthProvider(provider: ExternalAuthProvider) {
        dataStore.set(authProviderKey, Gson().toJson(provider))
    }

    override fun loadCurrentAuthProvider(): ExternalAuthProvider? {
        // When the older entry equals "naverpay", a provider with fixed naverpay display values is
        // built. It then replaces whatever JSON entry was stored.
        if (dataStore.get(providerKey, String::class.java) == "naverpay") {
            // Migrate
            val naverpay = ExternalAuthProvider(
                key = "naverpay",
                rewardAppName = "네이버페이",
                rewardAppPointName = "네이버페이 포인트",
                rewardAppPointUnitName = "원",
                brandLogoSymbolUrl = "",
                brandLogoSymbolInvertUrl = "https://assets.example/prod/naverpay-v210407.png"
            )
            // Saving before deleting means the older key is removed only once the JSON entry
            // exists, so later calls skip this branch.
            saveCurrentAuthProvider(naverpay)
            dataStore.delete(providerKey)
        }

        // The JSON entry is read even after the migration, so the provider just saved is returned
        // through the same parse path.
        val authProvider = dataStore.get(authProviderKey, String::class.java)
        // A missing entry gives null; otherwise a new Gson parses the stored JSON into
        // ExternalAuthProvider.
        return if (authProvider != null) {
            Gson().fromJson(authProvider, ExternalAuthProvider::class.java)
        } else {
            null
        }
    }

    override fun resetCurrentAuthProvider() {
        dataStore.delete(authProviderKey)
    }
}
