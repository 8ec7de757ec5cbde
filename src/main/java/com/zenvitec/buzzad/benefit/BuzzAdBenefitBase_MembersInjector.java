/*
 * Fills four fields of a BuzzAdBenefitBase from Dagger providers: core, config, remote config and
 * the notification permission helper. create and the constructor only store the providers.
 * injectMembers calls get on each provider in turn and passes the value to the matching static
 * inject method, which assigns the field directly. Those static methods can also be called alone
 * to set one field.
 */
package com.zenvitec.buzzad.benefit;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitRemoteConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPermissionHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdBenefitBase_MembersInjector implements MembersInjector<BuzzAdBenefitBase> {

    /**
     * The providers are raw types, so the casts in injectMembers decide the types; a provider that
     * yields another type fails with ClassCastException during injection.
     */
    public final Provider coreProvider;

    public final Provider configProvider;

    public final Provider remoteConfigProvider;

    public final Provider postNotificationPermissionHelperProvider;

    public BuzzAdBenefitBase_MembersInjector(
            Provider coreProvider,
            Provider configProvider,
            Provider remoteConfigProvider,
            Provider postNotificationPermissionHelperProvider
    ) {
        this.coreProvider = coreProvider;
        this.configProvider = configProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.postNotificationPermissionHelperProvider = postNotificationPermissionHelperProvider;
    }

    /**
     * Static factory that does the same as calling the constructor.
     */
    public static MembersInjector<BuzzAdBenefitBase> create(
            Provider coreProvider,
            Provider configProvider,
            Provider remoteConfigProvider,
            Provider postNotificationPermissionHelperProvider
    ) {
        return new BuzzAdBenefitBase_MembersInjector(coreProvider, configProvider, remoteConfigProvider, postNotificationPermissionHelperProvider);
    }

    /**
     * Writes the field directly, so the field must be visible from this package.
     */
    public static void injectCore(BuzzAdBenefitBase instance, BuzzAdBenefitCore core) {
        instance.core = core;
    }

    public static void injectConfig(BuzzAdBenefitBase instance, BuzzAdBenefitBaseConfig config) {
        instance.config = config;
    }

    public static void injectBuzzAdBenefitRemoteConfig(
            BuzzAdBenefitBase instance,
            BuzzAdBenefitRemoteConfig buzzAdBenefitRemoteConfig
    ) {
        instance.buzzAdBenefitRemoteConfig = buzzAdBenefitRemoteConfig;
    }

    public static void injectPostNotificationPermissionHelper(
            BuzzAdBenefitBase instance,
            PostNotificationPermissionHelper postNotificationPermissionHelper
    ) {
        instance.postNotificationPermissionHelper = postNotificationPermissionHelper;
    }

    /**
     * Fields are set in the order core, config, remote config, helper. Each call runs get again,
     * and the provider's binding decides whether that returns a new object or a shared one.
     */
    public void injectMembers(BuzzAdBenefitBase instance) {
        injectCore(instance, (BuzzAdBenefitCore) coreProvider.get());
        injectConfig(instance, (BuzzAdBenefitBaseConfig) configProvider.get());
        injectBuzzAdBenefitRemoteConfig(instance, (BuzzAdBenefitRemoteConfig) remoteConfigProvider.get());
        injectPostNotificationPermissionHelper(instance, (PostNotificationPermissionHelper) postNotificationPermissionHelperProvider.get());
    }
}
