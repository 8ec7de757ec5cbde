/*
 * Fills the four injected fields of BuzzAdPush from Dagger providers. injectMembers asks each
 * provider for one value and writes appId, privacyPolicyManager, launchActivityLifecycleObserver
 * and pushConfig in that order, through static methods that set the public fields directly.
 * BuzzAdPush checks pushConfig right after injection, so a null from pushConfigProvider makes its
 * construction throw.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.qualifier.AppId;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdPush_MembersInjector implements MembersInjector<BuzzAdPush> {
    public final Provider<String> appIdProvider;
    public final Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider;
    public final Provider<PushConfig> pushConfigProvider;
    public final Provider<PrivacyPolicyManager> privacyPolicyManagerProvider;

    /**
     * The parameter order is app id, privacy manager, observer, config, which differs from the
     * field declaration order; create passes its arguments through in this same order.
     */
    public BuzzAdPush_MembersInjector(Provider<String> appIdProvider, Provider<PrivacyPolicyManager> privacyPolicyManagerProvider, Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider, Provider<PushConfig> pushConfigProvider) {
        this.appIdProvider = appIdProvider;
        this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
        this.launchActivityLifecycleObserverProvider = launchActivityLifecycleObserverProvider;
        this.pushConfigProvider = pushConfigProvider;
    }

    public static MembersInjector<BuzzAdPush> create(Provider<String> appIdProvider, Provider<PrivacyPolicyManager> privacyPolicyManagerProvider, Provider<LaunchActivityLifecycleObserver> launchActivityLifecycleObserverProvider, Provider<PushConfig> pushConfigProvider) {
        return new BuzzAdPush_MembersInjector(appIdProvider, privacyPolicyManagerProvider, launchActivityLifecycleObserverProvider, pushConfigProvider);
    }

    /**
     * Carries the AppId qualifier of the String value it writes.
     */
    @AppId
    public static void injectAppId(BuzzAdPush buzzAdPush, String appId) {
        buzzAdPush.appId = appId;
    }

    public static void injectLaunchActivityLifecycleObserver(BuzzAdPush buzzAdPush, LaunchActivityLifecycleObserver launchActivityLifecycleObserver) {
        buzzAdPush.launchActivityLifecycleObserver = launchActivityLifecycleObserver;
    }

    public static void injectPrivacyPolicyManager(BuzzAdPush buzzAdPush, PrivacyPolicyManager privacyPolicyManager) {
        buzzAdPush.privacyPolicyManager = privacyPolicyManager;
    }

    public static void injectPushConfig(BuzzAdPush buzzAdPush, PushConfig pushConfig) {
        buzzAdPush.pushConfig = pushConfig;
    }

    /**
     * Calls get on each provider every time, so a provider without scoping can hand each
     * BuzzAdPush a new object.
     */
    @Override
    public void injectMembers(BuzzAdPush buzzAdPush) {
        injectAppId(buzzAdPush, this.appIdProvider.get());
        injectPrivacyPolicyManager(buzzAdPush, this.privacyPolicyManagerProvider.get());
        injectLaunchActivityLifecycleObserver(buzzAdPush, this.launchActivityLifecycleObserverProvider.get());
        injectPushConfig(buzzAdPush, this.pushConfigProvider.get());
    }
}
