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
import j4.b_2
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import xi.k0_2
import xi.l0_2

/**
 * Builds the repository graph by hand. Each call creates a new Retrofit instance and new data
 * sources.
 */
internal object Injection {
    @JvmStatic
    fun getCustomPreviewMessageRepository(
        dataStore: DataStore,
        popRemoteConfig: PopRemoteConfig
    ): CustomPreviewMessageRepository {
        // Retrofit generates the implementation of this interface at runtime.
        val customPreviewMessageHttpClient =
            getRetrofit().create(CustomPreviewMessageHttpClient::class.java)
        val customPreviewMessageConfigRemoteDataSource =
            CustomPreviewMessageConfigRemoteDataSource(customPreviewMessageHttpClient)
        val customPreviewMessageStateLocalDataSource =
            CustomPreviewMessageStateLocalDataSource(dataStore)
        // Both local sources share one DataStore. Their key strings differ, so their entries never
        // collide.
        val customPreviewMessageConfigLocalDataSource =
            CustomPreviewMessageConfigLocalDataSource(dataStore)

        return CustomPreviewMessageRepositoryImpl(
            customPreviewMessageConfigRemoteDataSource,
            customPreviewMessageStateLocalDataSource,
            customPreviewMessageConfigLocalDataSource,
            popRemoteConfig,
        )
    }

    @JvmStatic
    fun getRetrofit(): Retrofit {
        val builder = k0_2()

        builder.a(b_2(2))
        val client = l0_2(builder)

        return Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/api/").url)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
