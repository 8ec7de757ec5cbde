/*
 * Builds the config feature's dependencies from one ConfigParams and a Context: the request model,
 * the API client with its base path and default headers, the mapper, a scheduler and a private
 * SharedPreferences file. Headers come from HeaderBuilder, either with or without the auth token.
 * The nested abstract class pairs the repository and sources with the interfaces they serve.
 */
package com.zenvitec.lib.config.domain

import android.content.Context
import android.content.SharedPreferences
import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.data.ConfigDataSource
import com.zenvitec.lib.config.data.ConfigLocalDataSource
import com.zenvitec.lib.config.data.ConfigMapper
import com.zenvitec.lib.config.data.ConfigMetadataMemorySource
import com.zenvitec.lib.config.data.ConfigMetadataSource
import com.zenvitec.lib.config.data.ConfigRemoteDataSource
import com.zenvitec.lib.config.data.ConfigRepositoryImpl
import com.zenvitec.lib.config.domain.model.ConfigRequest
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lib.header.HeaderBuilder
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

class ConfigModule(
    private val context: Context,
    private val configParams: ConfigParams,
) {
    companion object {
        private const val REMOTE_CONFIG_PREFERENCE_NAME = "configPrefs-v2"
    }

    /**
     * Falls back to a fixed SDK name and version when the params leave them null. A present auth
     * token selects the header set that carries it.
     */
    private fun provideHeader(): Map<String, String> {
        val headerBuilder = HeaderBuilder(
            appId = configParams.appId,
            sdkName = configParams.sdkName ?: "buzz-config",
            sdkVersion = configParams.sdkVersion ?: "2.33.0",
            sdkVersionCode = configParams.sdkVersionCode,
        )
        // Copied to a local so the null check smart-casts it to a non-null String.
        val authToken = configParams.authToken
        return if (authToken == null) {
            headerBuilder.buildDefaultHeaders(context)
        } else {
            headerBuilder.buildHeadersWithAuthToken(
                context = context,
                authToken = authToken,
            )
        }
    }

    fun provideConfigRequest(): ConfigRequest {
        return ConfigRequest(
            appId = configParams.appId,
            unitId = configParams.unitId,
            ifa = configParams.ifa,
            sdkVersion = configParams.sdkVersion,
            sdkName = configParams.sdkName,
        )
    }

    fun provideConfigServiceApi(): ConfigServiceApi {
        val api = ConfigServiceApi()
        // The base path is read from ServerUrlSettings on each call, so every call returns a new
        // client set to the current BASE domain.
        api.apiClient.basePath = ServerUrlSettings.get(ServerDomain.BASE).url
        // Each built header becomes a default header on the client, sent with every request.
        provideHeader().forEach { (key, value) ->
            api.apiClient.addDefaultHeader(key, value)
        }
        return api
    }

    fun provideMainScheduler(): Scheduler {
        return Schedulers.io()
    }

    fun provideMapper(): ConfigMapper {
        return ConfigMapper()
    }

    fun provideSharedPrefs(): SharedPreferences {
        // MODE_PRIVATE keeps the file to this app. The name is fixed, so every ConfigModule reads
        // the same file.
        return context.getSharedPreferences(REMOTE_CONFIG_PREFERENCE_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Holds only abstract bind methods. The local and remote sources both bind to
     * ConfigDataSource.
     */
    internal abstract class ConfigBindingModule {
        abstract fun bindConfigRepository(configRepositoryImpl: ConfigRepositoryImpl): ConfigRepository

        abstract fun bindConfigLocalDataSource(configLocalDataSource: ConfigLocalDataSource): ConfigDataSource

        abstract fun bindConfigRemoteDataSource(configRemoteDataSource: ConfigRemoteDataSource): ConfigDataSource

        abstract fun bindConfigMetadataSource(configMetadataMemorySource: ConfigMetadataMemorySource): ConfigMetadataSource
    }
}
