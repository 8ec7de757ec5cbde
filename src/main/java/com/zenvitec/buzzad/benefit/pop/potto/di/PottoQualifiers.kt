package com.zenvitec.buzzad.benefit.pop.potto.di

import javax.inject.Qualifier

/** The native-ad loader of the potto unit. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class PottoAdLoader
