/*
 * Keeps one process-wide BuzzAdBenefitBase, created from a component that injects the core,
 * config, notification permission helper and remote config into it during construction. init must
 * run before getInstance, which otherwise throws IllegalStateException. Per-unit remote config is
 * then read through getRemoteConfig.
 */
package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitRemoteConfig
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseComponent
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPermissionHelper
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.lib.config.RemoteConfig
import javax.inject.Inject

class BuzzAdBenefitBase(
    val benefitBaseComponent: BuzzAdBenefitBaseComponent,
) {
    companion object {
        private var instance: BuzzAdBenefitBase? = null

        @JvmStatic
        fun init(buzzAdBenefitBaseComponent: BuzzAdBenefitBaseComponent) {
            // Only the first call creates the instance. Later calls keep the existing one, even
            // when they pass a different component.
            instance =
                instance ?: BuzzAdBenefitBase(buzzAdBenefitBaseComponent)
        }

        @JvmStatic
        fun getInstance(): BuzzAdBenefitBase =
            instance ?: throw IllegalStateException("BuzzAdBenefitBase is not initialized")
    }

    @Inject
    lateinit var core: BuzzAdBenefitCore

    @Inject
    lateinit var config: BuzzAdBenefitBaseConfig

    @Inject
    lateinit var postNotificationPermissionHelper: PostNotificationPermissionHelper

    /**
     * By default, [launcher] is set to [DefaultLauncher].
     */
    var launcher: Launcher = DefaultLauncher()

    @Inject
    internal lateinit var buzzAdBenefitRemoteConfig: BuzzAdBenefitRemoteConfig

    /**
     * Injection runs inside the constructor, so the lateinit fields are filled before any caller
     * can get the instance. The launcher initializer above has already run by this point.
     */
    init {
        benefitBaseComponent.inject(this)
    }

    /**
     * The unit id may be null; how null is handled is left entirely to the remote config holder.
     */
    fun getRemoteConfig(
        unitId: String?,
    ): RemoteConfig = buzzAdBenefitRemoteConfig.getUnitConfig(unitId)
}
