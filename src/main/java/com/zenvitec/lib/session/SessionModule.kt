/*
 * Supplies the session layer's schedulers and mappers. Each mapper call makes a new object, while
 * the schedulers are RxJava's shared io scheduler and Android's main thread.
 */
package com.zenvitec.lib.session

import com.zenvitec.lib.session.data.mapper.ParamsBuilder
import com.zenvitec.lib.session.data.mapper.SessionMapper
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SessionModule {
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    fun provideSessionMapper(): SessionMapper = SessionMapper()

    fun provideSessionRequestMapper(): SessionRequestMapper = SessionRequestMapper()

    fun provideParamsBuilder(): ParamsBuilder = ParamsBuilder()
}
