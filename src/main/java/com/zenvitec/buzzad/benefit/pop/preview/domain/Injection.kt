/*
 * Wires up the custom preview message repository by hand. It builds one Retrofit HTTP client for
 * the remote config source and two local sources that share the given DataStore but use separate
 * keys. The repository receives them in constructor order, together with the remote config.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.data.repository.CustomPreviewMessageRepositoryImpl
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal object Injection {
    @JvmStatic
    @JvmOverloads
    fun getCustomPreviewMessageRepository(
        dataStore: DataStore,
        remoteConfig: PopRemoteConfig = PopRemoteConfig.getInstance(),
    ): CustomPreviewMessageRepository {
        // Each call builds a new Retrofit and OkHttpClient, so repositories created by separate
        // calls do not share a connection pool.
        val customPreviewMessageHttpClient =
            getRetrofit().create(CustomPreviewMessageHttpClient::class.java)
        val customPreviewMessageConfigRemoteDataSource =
            CustomPreviewMessageConfigRemoteDataSource(customPreviewMessageHttpClient)
        val customPreviewMessageStateLocalDataSource =
            CustomPreviewMessageStateLocalDataSource(dataStore)
        val customPreviewMessageConfigLocalDataSource =
            CustomPreviewMessageConfigLocalDataSource(dataStore)

        return CustomPreviewMessageRepositoryImpl(
            customPreviewMessageConfigRemoteDataSource,
            customPreviewMessageStateLocalDataSource,
            customPreviewMessageConfigLocalDataSource,
            remoteConfig,
        )
    }

    @JvmStatic
    fun getRetrofit(): Retrofit {
        val client = OkHttpClient.Builder().build()

        return Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/api/").url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
