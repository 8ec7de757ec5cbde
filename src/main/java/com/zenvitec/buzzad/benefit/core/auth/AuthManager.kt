/*
 * Owns the single stored UserProfile, and every change goes through save, which updates memory and
 * the DataStore together. A session is requested from init, from setUserProfile when the profile
 * lacks one, and from the privacy listener once consent is accepted. Only one request is in flight
 * at a time, and a finished request is applied only if the user id it was made for is still
 * current. Listeners learn of a new user through SessionChangedEvent and of a saved session
 * through SessionReadyEvent.
 */
package com.zenvitec.buzzad.benefit.core.auth

import android.content.Context
import android.os.Build
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.zenvitec.buzzad.benefit.event.SessionChangedEvent
import com.zenvitec.buzzad.benefit.event.SessionReadyEvent
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import com.zenvitec.lib.session.domain.SessionUseCase
import com.zenvitec.lib.session.domain.model.SessionRequest
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Retrofit
import java.util.Locale

/**
 * Keeps the user profile and the session the server gave for it. A session is asked for once the
 * profile has a user id and the privacy policy is accepted; when it comes, a SessionReadyEvent is
 * posted (the session-ready broadcast).
 */
class AuthManager(
    private val context: Context,
    private val appId: String,
    private val dataStore: DataStore,
    private val clearUserContextUsecase: ClearUserContextUsecase,
    private val sessionUseCase: SessionUseCase,
    private val loadAdIdUseCase: LoadAdIdUseCase,
    private val privacyPolicyManager: PrivacyPolicyManager,
    private val retrofit: Retrofit,
) {
    /**
     * The in-flight session request. Each new request disposes and replaces it, so only the latest
     * can save.
     */
    private var sessionRequest: Disposable? = null

    /**
     * Read from the DataStore at construction; missing or unreadable data gives an empty profile.
     * Only save changes it afterwards.
     */
    var userProfile: UserProfile = dataStore.get(KEY_USER_PROFILE, UserProfile::class.java) ?: UserProfile.Builder().build()
        private set

    val authToken: String?
        get() = userProfile.sessionKey

    /**
     * Registers the consent listener first, so an acceptance that comes later still starts a
     * request, then tries once right away.
     */
    fun init() {
        privacyPolicyManager.registerPrivacyPolicyEventListener(object : PrivacyPolicyEventListener {
            override fun onUpdated(accepted: Boolean) {
                if (accepted && !userProfile.hasSession()) requestSession()
            }
        })
        if (!userProfile.hasSession()) requestSession()
    }

    /**
     * Another user id drops the old session and the user context, and asks for a new session. For
     * the same user the profile's session is kept as given: a profile without one (e.g. a changed
     * birth year or gender the server must learn) asks for a new session.
     */
    fun setUserProfile(profile: UserProfile?) {
        // A null profile is treated as an empty one, which also counts as a user change when a
        // user id was set.
        val newProfile = profile ?: UserProfile.Builder().build()
        // Example: a stored user "a" and a new profile for "b" clear the session key and user
        // device id, clear the session and the user context, and post SessionChangedEvent.
        val userChanged = newProfile.userId != userProfile.userId
        val builder = UserProfile.Builder(newProfile)
        if (userChanged) {
            builder.sessionKey(null).userDeviceId(null)
            sessionUseCase.clearSession()
            clearUserContextUsecase.execute()
        }
        // A profile given without an ad id keeps the known ad id and its limited flag.
        if (newProfile.adId == null) builder.adId(userProfile.adId, userProfile.isAdIdLimited)
        save(builder.build())
        if (userChanged) {
            // Posted after save, so listeners read the new profile.
            RxBus.publish(SessionChangedEvent())
        }
        // Reads the profile just saved. requestSession itself returns at once when there is no
        // user id or no consent.
        if (!userProfile.hasSession()) requestSession()
    }

    fun requestSession() {
        val userId = userProfile.userId
        // No request without a user id or consent; the privacy listener or a later setUserProfile
        // tries again.
        if (userId.isNullOrEmpty() || !privacyPolicyManager.isConsentGranted()) return
        // Disposing the earlier request keeps an older answer from overwriting a newer one.
        sessionRequest?.dispose()
        // Loads the ad id on the io scheduler, then sends it with the device and profile details.
        // The answer is dropped if the user id changed meanwhile. A failure is only logged, and
        // nothing retries on its own.
        sessionRequest = loadAdIdUseCase.execute(context)
            .subscribeOn(Schedulers.io())
            .flatMap { (adId, limited) ->
                sessionUseCase.requestSession(
                    SessionRequest(
                        appId = appId,
                        userId = userId,
                        adId = adId,
                        deviceName = Build.MODEL,
                        locale = Locale.getDefault().toString(),
                        resolution = context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" },
                        gender = userProfile.gender?.name,
                        birthYear = userProfile.birthYear,
                        isAdTrackingLimited = limited,
                    ),
                ).map { session -> Triple(adId, limited, session) }
            }
            .subscribe({ (adId, limited, session) ->
                if (userProfile.userId != userId) return@subscribe
                // Keeps the rest of the current profile and adds the ad id, its limited flag, the
                // session key and the user device id.
                save(
                    UserProfile.Builder(userProfile)
                        .adId(adId, limited)
                        .sessionKey(session.sessionKey)
                        .userDeviceId(session.userDeviceId)
                        .build(),
                )
                // Posted after save, so listeners find the session in userProfile.
                RxBus.publish(SessionReadyEvent())
            }, { BuzzLog.e(TAG, "session request failed", it) })
    }

    private fun save(profile: UserProfile) {
        // Memory and storage change together, so the next start reads what is in memory now.
        userProfile = profile
        dataStore.set(KEY_USER_PROFILE, profile)
    }

    companion object {
        private const val TAG = "AuthManager"
        /**
         * Key of the stored profile in the DataStore.
         */
        private const val KEY_USER_PROFILE = "user-profile"
    }
}
