/*
 * Holds the one BuzzAdBenefit instance in its companion and wires the SDK on the first init call:
 * it builds the base component, registers it with BuzzAdBenefitBase, injects the members of the
 * new instance, and only then publishes the instance. Most accessors delegate to
 * BuzzAdBenefitBase's core or to helper managers. getInstance and setUserProfile throw until init
 * has run, while the getters for the profile and the privacy manager return null instead.
 * Everything keeps the application context, not the context the caller passed.
 */
package com.zenvitec.buzzad.benefit

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import com.zenvitec.buzzad.benefit.base.internal.bi_event.AppResumeBiEventCallbacks
import com.zenvitec.buzzad.benefit.base.internal.bi_event.GeneralEventTracker
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitComponentProvider
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitModule
import com.zenvitec.buzzad.benefit.interactor.PopInteractor
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService
import com.zenvitec.buzzad.benefit.util.InquiryManager
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.errortracker.BuzzErrorTracker
import dagger.internal.InstanceFactory

/**
 * The benefit SDK's entry point: init with a [BuzzAdBenefitConfig], then the user profile, the
 * privacy consent, the inquiry page and the session-ready broadcast.
 */
class BuzzAdBenefit private constructor(
    private val context: Context,
    val config: BuzzAdBenefitConfig,
) {
    /**
     * Exposed to Java as a plain field; both getPrivacyPolicyManager and the remote-config success
     * handler read it with ?.
     */
    @JvmField
    var privacyPolicyManager: PrivacyPolicyManager? = null

    /**
     * Reading it before it has been set throws UninitializedPropertyAccessException.
     */
    lateinit var getExternalProfileUseCase: GetExternalProfileUseCase

    internal lateinit var remoteConfigService: BuzzAdBenefitRemoteConfigService

    /**
     * Not stored here: each read fetches the core from BuzzAdBenefitBase's instance again.
     */
    val core: BuzzAdBenefitCore
        get() = BuzzAdBenefitBase.getInstance().core

    /**
     * Builds a new loader on every call, bound to the application context.
     */
    fun getImageLoader(): BuzzImageLoader = BuzzImageLoader(context)

    fun showInquiryPage(context: Context, unitId: String) {
        InquiryManager.showInquiryPage(context, unitId)
    }

    companion object {
        private const val TAG = "BuzzAdBenefit"
        /**
         * Set only by init, and only after member injection, so isInitialized becomes true only
         * for a fully wired instance.
         */
        private var instance: BuzzAdBenefit? = null

        /**
         * Builds the base component for the config's app id (and registers the component provider
         * under "BuzzAdBenefit" in Injection), starts BI (an init_sdk event, an
         * app_resume event each time the app comes to the front), starts the session (a
         * session-ready broadcast follows once the server answers), fetches the remote config and
         * tells each unit config it is initialized. Only the first call takes effect.
         */
        @JvmStatic
        fun init(context: Context, config: BuzzAdBenefitConfig) {
            // A second call returns at once, even when it brings a different config.
            if (instance != null) return
            // Keeping the application context means the SDK does not hold on to an Activity that
            // the caller may have passed.
            val appContext = context.applicationContext
            val benefit = BuzzAdBenefit(appContext, config)
            val component = BuzzAdBenefitModule.provideBaseComponent(appContext, config.appId, config, BuzzAdBenefitModule.provideRetrofit())
            // The base must be initialized before the core and remote-config calls below, which
            // reach it through BuzzAdBenefitBase.getInstance().
            BuzzAdBenefitBase.init(component)
            BuzzAdBenefit_MembersInjector(
                InstanceFactory.create(BuzzAdBenefitModule.provideBuzzErrorTracker(appContext)),
                InstanceFactory.create(component.privacyPolicyManager()),
                InstanceFactory.create(component.getExternalProfileUseCase()),
                InstanceFactory.create(BuzzAdBenefitRemoteConfigService()),
            ).injectMembers(benefit)
            // The instance is published after injectMembers, so callers of getInstance see the
            // injected fields.
            instance = benefit
            // Registered under the key that the next line reads back, so the Pop lookup depends on
            // this order.
            Injection.providerMap["BuzzAdBenefit"] = BuzzAdBenefitComponentProvider(appContext)
            // the Pop's graphs ("BuzzAdBenefit-pop"), which its unit configs use as they are initialized below
            (Injection.providerMap["BuzzAdBenefit"] as? FeedComponentProvider)?.let { PopInteractor.initPopProvider(it) }
            BenefitBI.init(appContext, config.appId)
            GeneralEventTracker.trackEventTypeInitSdkNameAppOpen()
            (appContext as? Application)?.registerActivityLifecycleCallbacks(AppResumeBiEventCallbacks())
            val base = BuzzAdBenefitBase.getInstance()
            base.core.init()
            // The returned Disposable is dropped, so the update cannot be cancelled from here; the
            // privacy UI state is set up only after a successful update, and a failure is only
            // logged.
            base.getRemoteConfig(null).update().subscribe(
                { benefit.privacyPolicyManager?.initPrivacyPolicyUiState() },
                { BuzzLog.e(TAG, "remote config update failed", it) },
            )
            // Unit configs are told last, after the Pop provider, BI, the core and the
            // remote-config request are set up, in the order the builder added them.
            config.unitConfigMap.values.forEach { it.onInitialized(appContext) }
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance != null

        @JvmStatic
        fun getInstance(): BuzzAdBenefit =
            instance ?: throw IllegalStateException("BuzzAdBenefit is not initialized")

        @JvmStatic
        fun getPrivacyPolicyManager(): PrivacyPolicyManager? = instance?.privacyPolicyManager

        /**
         * Returns null before init instead of throwing.
         */
        @JvmStatic
        fun getUserProfile(): UserProfile? = instance?.core?.userProfile

        /**
         * A new user id logs the old session out and asks the server for a session of this user.
         */
        @JvmStatic
        fun setUserProfile(userProfile: UserProfile?) {
            // A null profile is replaced by an empty built profile, so this setter never stores
            // null; it throws before init.
            getInstance().core.userProfile = userProfile ?: UserProfile.Builder().build()
        }

        @JvmStatic
        fun registerSessionReadyBroadcastReceiver(context: Context, receiver: BroadcastReceiver) {
            // The receiver is registered with the current profile, which is null before init.
            SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(context, receiver, getUserProfile())
        }

        @JvmStatic
        fun unregisterSessionReadyBroadcastReceiver(receiver: BroadcastReceiver) {
            SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(receiver)
        }
    }
}
