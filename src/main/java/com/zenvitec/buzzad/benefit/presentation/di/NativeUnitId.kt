package com.zenvitec.buzzad.benefit.presentation.di

import javax.inject.Qualifier

/**
 * The unit id of the native ad a native component serves.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NativeUnitId
