/*
 * Dagger members injector that fills the viewModel field of an already constructed
 * FeedPromotionView, taking the value from its provider each time injectMembers runs.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint;

import dagger.MembersInjector;

public final class FeedPromotionView_MembersInjector implements MembersInjector<FeedPromotionView> {
  public final javax.inject.Provider<FeedPromotionViewModel> viewModelProvider;

  public FeedPromotionView_MembersInjector(javax.inject.Provider<FeedPromotionViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static dagger.MembersInjector<FeedPromotionView> create(
      javax.inject.Provider<FeedPromotionViewModel> viewModelProvider) {
    return new FeedPromotionView_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(FeedPromotionView instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(FeedPromotionView instance, FeedPromotionViewModel viewModel) {
    // This is a plain field write, so viewModel must stay accessible from this package, and the
    // view has no view model until injection has run.
    instance.viewModel = viewModel;
  }
}
