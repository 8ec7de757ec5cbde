/*
 * Fills a BuzzAdBenefit from four Dagger providers: error tracker, privacy policy manager,
 * external profile use case and remote config service. create and the constructor only store the
 * providers. injectMembers calls get on each provider in that order and passes the value to a
 * static inject method. injectPrivacyPolicyManager, injectGetExternalProfileUseCase and
 * injectBuzzAdBenefitRemoteConfigService each write their field directly.
 */
package com.zenvitec.buzzad.benefit;

import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService;
import com.zenvitec.lib.errortracker.BuzzErrorTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BuzzAdBenefit_MembersInjector implements MembersInjector<BuzzAdBenefit> {

    /**
     * The providers are raw types; the casts in injectMembers fix each value's type, so a provider
     * that yields a different type throws ClassCastException at injection.
     */
    public final Provider errorTrackerProvider;

    public final Provider privacyPolicyManagerProvider;

    public final Provider getExternalProfileUseCaseProvider;

    public final Provider remoteConfigServiceProvider;

    public BuzzAdBenefit_MembersInjector(
            Provider errorTrackerProvider,
            Provider privacyPolicyManagerProvider,
            Provider getExternalProfileUseCaseProvider,
            Provider remoteConfigServiceProvider
    ) {
        this.errorTrackerProvider = errorTrackerProvider;
        this.privacyPolicyManagerProvider = privacyPolicyManagerProvider;
        this.getExternalProfileUseCaseProvider = getExternalProfileUseCaseProvider;
        this.remoteConfigServiceProvider = remoteConfigServiceProvider;
    }

    /**
     * Static factory with the same effect as the constructor.
     */
    public static MembersInjector<BuzzAdBenefit> create(
            Provider errorTrackerProvider,
            Provider privacyPolicyManagerProvider,
            Provider getExternalProfileUseCaseProvider,
            Provider remoteConfigServiceProvider
    ) {
        return new BuzzAdBenefit_MembersInjector(errorTrackerProvider, privacyPolicyManagerProvider, getExternalProfileUseCaseProvider, remoteConfigServiceProvider);
    }

    public static void injectErrorTracker(BuzzAdBenefit instance, BuzzErrorTracker errorTracker) {
    }

    public static void injectPrivacyPolicyManager(BuzzAdBenefit instance, PrivacyPolicyManager privacyPolicyManager) {
        instance.privacyPolicyManager = privacyPolicyManager;
    }

    /**
     * Writes the field directly, so that field must be visible from this package.
     */
    public static void injectGetExternalProfileUseCase(BuzzAdBenefit instance, GetExternalProfileUseCase getExternalProfileUseCase) {
        instance.getExternalProfileUseCase = getExternalProfileUseCase;
    }

    public static void injectBuzzAdBenefitRemoteConfigService(
            BuzzAdBenefit instance,
            BuzzAdBenefitRemoteConfigService remoteConfigService
    ) {
        instance.remoteConfigService = remoteConfigService;
    }

    /**
     * All four providers are asked for a value each time this runs. Those values go to the static
     * methods in the order error tracker, privacy policy manager, external profile use case,
     * remote config service.
     */
    public void injectMembers(BuzzAdBenefit instance) {
        injectErrorTracker(instance, (BuzzErrorTracker) errorTrackerProvider.get());
        injectPrivacyPolicyManager(instance, (PrivacyPolicyManager) privacyPolicyManagerProvider.get());
        injectGetExternalProfileUseCase(instance, (GetExternalProfileUseCase) getExternalProfileUseCaseProvider.get());
        injectBuzzAdBenefitRemoteConfigService(instance, (BuzzAdBenefitRemoteConfigService) remoteConfigServiceProvider.get());
    }
}
