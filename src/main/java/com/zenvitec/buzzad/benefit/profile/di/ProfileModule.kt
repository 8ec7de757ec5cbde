/*
 * Hand-written factory for the profile feature. The use case, service and repository providers
 * build new instances on every call, and they are composed here: the shared RxBus goes into both
 * view-closed use cases, and the validation service and the repository go into the submit use
 * case. The constructor's context goes to the repository and the unit id to the event tracker.
 */
package com.zenvitec.buzzad.benefit.profile.di

import android.content.Context
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker
import com.zenvitec.buzzad.benefit.profile.data.repository.ProfileRepositoryImpl
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import com.zenvitec.buzzad.benefit.profile.domain.service.impl.ProfileValidationServiceImpl
import com.zenvitec.buzzad.benefit.profile.domain.usecase.GetProfileViewClosedObservableUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.lib.rxbus.RxBus

internal class ProfileModule(
    private val context: Context,
    private val unitId: String,
) {
    /**
     * Returns the RxBus object itself, so both view-closed use cases share one bus and a published
     * close event reaches registered observers.
     */
    fun provideRxBus(): RxBus = RxBus

    fun provideGetProfileViewClosedObservableUsecase(): GetProfileViewClosedObservableUsecase =
        GetProfileViewClosedObservableUsecase(provideRxBus())

    fun provideSetProfileViewClosedUsecase(): SetProfileViewClosedUsecase =
        SetProfileViewClosedUsecase(provideRxBus())

    fun provideProfileEventTracker(): ProfileEventTracker = ProfileEventTracker(unitId)

    /**
     * The form offers the years after the oldest birth year up to the youngest (14 years ago).
     */
    private val minBirthYear = 1920
    /**
     * This is the current calendar year minus 14, fixed when the module is constructed, so a
     * module held across a year change keeps the older bound.
     */
    private val maxBirthYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 14

    fun provideMinBirthYear(): Int = minBirthYear
    fun provideMaxBirthYear(): Int = maxBirthYear

    /**
     * Validation treats both bounds as inclusive, so 1920 and the computed maximum both pass.
     */
    fun provideProfileValidationService(): ProfileValidationService =
        ProfileValidationServiceImpl(provideMinBirthYear(), provideMaxBirthYear())

    fun provideProfileRepository(): ProfileRepository = ProfileRepositoryImpl(context)

    fun provideSubmitProfileInformationUsecase(): SubmitProfileInformationUsecase =
        SubmitProfileInformationUsecase(
            provideProfileValidationService(),
            provideProfileRepository(),
        )
}
