/*
 * Supplies the external-auth graph's dependencies as plain functions. The API function puts three
 * session use cases into an OkHttp interceptor. Every auth server request therefore reads the
 * stored session, and every response updates or clears it before the Retrofit Single sees the
 * result.
 */
package com.zenvitec.buzzad.benefit.extauth.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lib.rxbus.RxBus
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the external-auth parts are built from: their data store, the auth server's API (which
 * carries the benefit session and the auth server's own session), the RxBus and the point info.
 */
internal object ExtauthModule {
    /**
     * Carries the session in both directions: it is sent on requests and read back from responses.
     */
    const val HEADER_SESSION = "Extauth-Session"

    fun provideExternalAuthDataStore(context: Context): DataStore = PreferenceStore(context, "extauth")

    fun provideRxBus(): RxBus = RxBus

    fun provideSetPointInfoUseCase(): SetPointInfoUsecase = BuzzAdBenefitBase.getInstance().core.setPointInfoUsecase

    /**
     * Each request sends the benefit session's token and the auth server's session; a session the
     * server sends back is kept, and a refused one (401) is dropped.
     */
    fun provideExternalAuthServiceApi(
        resetSessionUseCase: ResetExternalAuthSessionUseCase,
        cacheSessionUseCase: CacheExternalAuthSessionUseCase,
        loadSessionUseCase: LoadExternalAuthSessionUseCase,
    ): ExternalAuthServiceApi {
        val sessionInterceptor = Interceptor { chain ->
            val request = chain.request().newBuilder().apply {
                // Read on each request, so a refreshed token is used; when there is no token, no
                // Authorization header is sent.
                BuzzAdBenefitBase.getInstance().core.authManager.authToken?.let { header("Authorization", "Bearer $it") }
                // A null session adds no header.
                loadSessionUseCase.execute()?.let { header(HEADER_SESSION, it) }
            }.build()
            val response: Response = chain.proceed(request)
            // A 401 clears the stored session; the response is still returned, and the RxJava
            // adapter hands it to the caller as an HTTP error.
            if (response.code == 401) {
                resetSessionUseCase.execute()
            } else {
                // Any other code, errors included, passes a returned session header to the cache
                // use case; without the header, nothing stored changes.
                response.header(HEADER_SESSION)?.let { cacheSessionUseCase.execute(it) }
            }
            response
        }
        // trimEnd drops all trailing slashes before one is added back, so the base URL ends in
        // exactly one slash as Retrofit requires; for example, two trailing slashes become one.
        return Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.AUTH).url.trimEnd('/') + "/")
            .client(OkHttpClient.Builder().addInterceptor(sessionInterceptor).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ExternalAuthServiceApi::class.java)
    }
}
