package com.zenvitec.lottery.di

import javax.inject.Qualifier

/**
 * The Retrofit pointed at the lottery service.
 */
@Qualifier
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
annotation class LotteryHttpClient
