/*
 * Opens the profile form for a unit and can report when that form closes. An AppCompatActivity
 * context gets the bottom-sheet fragment shown on it directly. Any other context starts
 * ProfileFormDummyActivity, which then shows the same fragment through the companion's
 * openProfileForm. The optional close listener is handed a lazy Single. Nothing is watched until
 * the caller subscribes to it, and it then emits true on the first close event from the use case.
 */
package com.zenvitec.buzzad.benefit.profile.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.zenvitec.buzzad.benefit.profile.di.ProfileModule
import com.zenvitec.buzzad.benefit.profile.domain.usecase.GetProfileViewClosedObservableUsecase
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormFragment
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

public class ProfileFormViewManager(
    public val context: Context,
    public val unitId: String
) {

    /**
     * Built once, when the manager is built, from the same context and unit id that it was given.
     */
    private val profileViewClosedUsecase: GetProfileViewClosedObservableUsecase =
        ProfileModule(context = context, unitId = unitId)
            .provideGetProfileViewClosedObservableUsecase()

    /**
     * Subscription made inside the Single; it is kept here so it can be disposed after the first
     * close event, and each new subscriber to the Single overwrites it.
     */
    private var disposable: Disposable? = null

    @JvmOverloads
    public fun launchProfileForm(closeListener: ((Single<Boolean>) -> Unit)? = null) {
        // Only an AppCompatActivity has the support fragment manager the dialog needs, so other
        // contexts go through the host activity.
        if (context is AppCompatActivity) {
            openProfileForm(context, unitId)
        } else {
            val showFormIntent = Intent(context, ProfileFormDummyActivity::class.java).apply {
                putExtra(ProfileFormDummyActivity.KEY_UNIT_ID, unitId)
                // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                // context that is not itself an Activity, such as an application context.
                if (context !is Activity) {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
            context.startActivity(showFormIntent)
        }

        // The listener is called right after launch, not on close; the Single defers watching
        // until it is subscribed.
        closeListener?.let {
            it.invoke(
                // Emits true once the profile view has been closed
                Single.create<Boolean> { emitter ->
                    disposable = profileViewClosedUsecase()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            {
                                BuzzLog.d("ProfileFormViewManager", "ProfileView is detected closed")
                                // Emitting first and then disposing means later close events are
                                // ignored and the Single completes exactly once.
                                emitter.onSuccess(true)
                                disposable?.dispose()
                            }, { e ->
                                BuzzLog.e("ProfileFormViewManager", e)
                            }
                        )
                }
            )
        }
    }

    public companion object {
        /**
         * Does nothing for a context that is not an AppCompatActivity.
         */
        public fun openProfileForm(context: Context, unitId: String) {
            if (context is AppCompatActivity) {
                val fragment = ProfileFormFragment()
                fragment.setUnitId(unitId)
                fragment.show(context.supportFragmentManager, "external_auth_fragment")
            }
        }
    }
}
