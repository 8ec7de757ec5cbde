/*
 * Supplies the two schedulers: RxJava's shared I/O pool for background work and Android's main
 * thread for results.
 */
package com.zenvitec.lib.unit

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UnitModule {
    fun provideIoScheduler(): Scheduler = Schedulers.io()

    fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
