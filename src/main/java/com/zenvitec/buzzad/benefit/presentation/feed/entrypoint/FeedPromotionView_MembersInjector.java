package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint;

import sf.a_2;

/**
 * Sets viewModel on a FeedPromotionView that is already constructed. The field is assigned
 * directly, so it must stay non-private.
 */
public final class FeedPromotionView_MembersInjector implements a_2<FeedPromotionView> {
  public final th.a_2<FeedPromotionViewModel> viewModelProvider;

  public FeedPromotionView_MembersInjector(th.a_2<FeedPromotionViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static a_2<FeedPromotionView> create(
      th.a_2<FeedPromotionViewModel> viewModelProvider) {
    return new FeedPromotionView_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(FeedPromotionView instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(FeedPromotionView instance, FeedPromotionViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
