package com.zenvitec.buzzad.benefit.di

import javax.inject.Scope

/** One object for the life of the BuzzAdBenefit components. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BuzzAdBenefitScope
