package com.zenvitec.buzzad.benefit.di

import javax.inject.Qualifier

/**
 * The unit id of the app's default feed (BuzzAdBenefitModule.provideFeedUnitId).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FeedUnitId
