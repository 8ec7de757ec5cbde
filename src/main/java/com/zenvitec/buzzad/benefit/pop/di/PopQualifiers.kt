package com.zenvitec.buzzad.benefit.pop.di

import javax.inject.Qualifier

/** The pop's unit id. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PopUnitId

/** A data source kept on the device. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class LocalDataSource

/** A data source on the server. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RemoteDataSource
