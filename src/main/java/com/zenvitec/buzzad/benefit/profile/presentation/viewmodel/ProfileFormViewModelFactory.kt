/*
 * Builds ProfileFormViewModel instances for a ViewModelProvider, taking its use cases, birth-year
 * bounds and event tracker from a single ProfileModule made once per factory.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.profile.di.ProfileModule

internal class ProfileFormViewModelFactory(context: Context, unitId: String) : ViewModelProvider.Factory {
    /**
     * Passes the application context so the module keeps no reference to a short-lived context
     * such as an Activity.
     */
    private val profileModule = ProfileModule(context.applicationContext, unitId)

    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        when {
            // isAssignableFrom also matches a request for a supertype of ProfileFormViewModel; any
            // unrelated class throws.
            modelClass.isAssignableFrom(ProfileFormViewModel::class.java) -> {
                ProfileFormViewModel(
                    profileModule.provideSubmitProfileInformationUsecase(),
                    profileModule.provideSetProfileViewClosedUsecase(),
                    profileModule.provideMinBirthYear(),
                    profileModule.provideMaxBirthYear(),
                    profileModule.provideProfileEventTracker()
                ) as T
            }
            else -> throw IllegalArgumentException("unknown model class $modelClass")
        }
}
