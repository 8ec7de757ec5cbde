package com.zenvitec.buzzad.benefit.presentation.overlay.presentation;

import com.zenvitec.buzzad.benefit.presentation.di.NativeUnitId;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;

import sf.a_2;

/**
 * Fills the view's fields from the providers; each call gets fresh values from them.
 */
public final class NativeToFeedOverlayView_MembersInjector implements a_2 {
  public final th.a_2 nativeUnitIdProvider;

  public final th.a_2 viewModelProvider;

  public final th.a_2 navigatorProvider;

  public NativeToFeedOverlayView_MembersInjector(th.a_2 nativeUnitIdProvider,
      th.a_2 viewModelProvider,
      th.a_2 navigatorProvider) {
    this.nativeUnitIdProvider = nativeUnitIdProvider;
    this.viewModelProvider = viewModelProvider;
    this.navigatorProvider = navigatorProvider;
  }

  /**
   * Untyped entry point; an instance that is not a NativeToFeedOverlayView throws
   * ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((NativeToFeedOverlayView) instance);
  }

  /**
   * Order is unit id, then view model, then navigator; the navigator goes through a setter rather
   * than a field write.
   */
  public void injectMembers(NativeToFeedOverlayView instance) {
    injectNativeUnitId(instance, (String) nativeUnitIdProvider.get());
    injectViewModel(instance, (NativeToFeedOverlayViewModel) viewModelProvider.get());
    injectSetBuzzAdNavigator$buzzad_benefit_native_release(instance, (BuzzAdNavigator) navigatorProvider.get());
  }

  public static a_2 create(
      th.a_2 nativeUnitIdProvider,
      th.a_2 viewModelProvider,
      th.a_2 navigatorProvider) {
    return new NativeToFeedOverlayView_MembersInjector(nativeUnitIdProvider, viewModelProvider, navigatorProvider);
  }

  /**
   * Writes the field directly, so the field must stay reachable from this package.
   */
  @NativeUnitId
  public static void injectNativeUnitId(NativeToFeedOverlayView instance, String nativeUnitId) {
    instance.nativeUnitId = nativeUnitId;
  }

  public static void injectViewModel(NativeToFeedOverlayView instance,
      NativeToFeedOverlayViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * Goes through the view's setter, so whatever that setter does also runs during injection.
   */
  public static void injectSetBuzzAdNavigator$buzzad_benefit_native_release(
      NativeToFeedOverlayView instance, BuzzAdNavigator navigator) {
    instance.setBuzzAdNavigator$buzzad_benefit_native_release(navigator);
  }
}
