/*
 * Fills the injectable members of a NativeToFeedOverlayView. The native unit id and the view model
 * are written straight to its fields, while the navigator goes through setBuzzAdNavigator.
 * injectMembers pulls one value from each provider per call, in that order, so injecting twice
 * replaces all three with new lookups.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation;

import com.zenvitec.buzzad.benefit.presentation.di.NativeUnitId;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NativeToFeedOverlayView_MembersInjector implements MembersInjector {
  public final Provider nativeUnitIdProvider;

  public final Provider viewModelProvider;

  public final Provider navigatorProvider;

  public NativeToFeedOverlayView_MembersInjector(Provider nativeUnitIdProvider,
      Provider viewModelProvider,
      Provider navigatorProvider) {
    this.nativeUnitIdProvider = nativeUnitIdProvider;
    this.viewModelProvider = viewModelProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Untyped entry point; passing anything but a NativeToFeedOverlayView throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((NativeToFeedOverlayView) instance);
  }

  public void injectMembers(NativeToFeedOverlayView instance) {
    injectNativeUnitId(instance, (String) nativeUnitIdProvider.get());
    injectViewModel(instance, (NativeToFeedOverlayViewModel) viewModelProvider.get());
    injectSetBuzzAdNavigator(instance, (BuzzAdNavigator) navigatorProvider.get());
  }

  public static MembersInjector create(
      Provider nativeUnitIdProvider,
      Provider viewModelProvider,
      Provider navigatorProvider) {
    return new NativeToFeedOverlayView_MembersInjector(nativeUnitIdProvider, viewModelProvider, navigatorProvider);
  }

  @NativeUnitId
  public static void injectNativeUnitId(NativeToFeedOverlayView instance, String nativeUnitId) {
    instance.nativeUnitId = nativeUnitId;
  }

  public static void injectViewModel(NativeToFeedOverlayView instance,
      NativeToFeedOverlayViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * Goes through the setter rather than a field write, so any logic in setBuzzAdNavigator runs at
   * injection time.
   */
  public static void injectSetBuzzAdNavigator(
      NativeToFeedOverlayView instance, BuzzAdNavigator navigator) {
    instance.setBuzzAdNavigator(navigator);
  }
}
