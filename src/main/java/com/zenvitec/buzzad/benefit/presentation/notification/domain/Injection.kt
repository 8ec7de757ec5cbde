package com.zenvitec.buzzad.benefit.presentation.notification.domain

import android.os.Handler
import android.os.Looper
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Injection {

    /**
     * Nothing is cached: every call builds a new OkHttpClient and Retrofit. Callbacks come on the
     * main thread.
     */
    @JvmStatic
    fun getRetrofit(): Retrofit {
        val okHttpClient = OkHttpClient.Builder()
            .addInterceptor(createInterceptor())
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.BASE, "/api/v3/").url)
            .client(okHttpClient)
            // PushRepository's callbacks open dialogs: they run on the main thread (Retrofit's own
            // default on a device, which it doesn't see on every host)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit
    }

    /**
     * Passes each request through unchanged.
     */
    private fun createInterceptor(): Interceptor = Interceptor { chain ->
        chain.proceed(chain.request())
    }
}
