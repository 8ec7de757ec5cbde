/*
 * Turns a Retrofit instance into the session and unit service clients; each call makes a new
 * client from that instance.
 */
package com.zenvitec.lib.apiclient

import com.zenvitec.lib.apiclient.api.SessionServiceApi
import com.zenvitec.lib.apiclient.api.UnitServiceApi
import retrofit2.Retrofit

/**
 * The session and unit services over the benefit base Retrofit (base url ServerDomain.BASE).
 */
class ApiClientModule {
    fun provideSessionServiceApi(retrofit: Retrofit): SessionServiceApi = retrofit.create(SessionServiceApi::class.java)

    fun provideUnitServiceApi(retrofit: Retrofit): UnitServiceApi = retrofit.create(UnitServiceApi::class.java)
}
