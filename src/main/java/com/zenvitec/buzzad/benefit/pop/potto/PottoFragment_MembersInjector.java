/*
 * Dagger members injector that fills a fragment's event tracker and view-model factory fields
 * after the fragment exists. injectMembers takes one value from each provider per call, tracker
 * first, and hands it to a static setter. Each setter assigns the field directly, so those fields
 * cannot be private.
 */
package com.zenvitec.buzzad.benefit.pop.potto;

import androidx.lifecycle.ViewModelProvider;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PottoFragment_MembersInjector implements MembersInjector<PottoFragment> {
  public final Provider<PopEventTracker> popEventTrackerProvider;

  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PottoFragment_MembersInjector(Provider<PopEventTracker> popEventTrackerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PottoFragment> create(
      Provider<PopEventTracker> popEventTrackerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PottoFragment_MembersInjector(popEventTrackerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PottoFragment instance) {
    injectPopEventTracker(instance, popEventTrackerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The static setters let a value be injected without building the injector or its providers.
   */
  public static void injectPopEventTracker(PottoFragment instance, PopEventTracker popEventTracker) {
    instance.popEventTracker = popEventTracker;
  }

  public static void injectViewModelFactory(PottoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
