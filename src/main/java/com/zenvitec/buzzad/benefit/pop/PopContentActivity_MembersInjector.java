/*
 * Copies eight Dagger-supplied dependencies onto a PopContentActivity's fields. Dagger builds one
 * injector through create, passing one Provider per dependency. injectMembers calls get() on each
 * provider once, in declaration order, and hands each value to the matching static inject method,
 * which writes a field on the activity directly. The static methods can also be called alone to
 * set a single field. Because they assign fields directly, those fields must not be private.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.PopUnitId;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopContentActivity_MembersInjector implements MembersInjector<PopContentActivity> {
  /**
   * Each provider is held instead of its value, so every injectMembers call asks it again; whether
   * that yields a new object depends on the provider's binding.
   */
  public final Provider<PopConfig> popConfigProvider;

  public final Provider<PottoStateUseCase> pottoStateUseCaseProvider;

  public final Provider<PopEventTracker> popEventTrackerProvider;

  /**
   * Supplies the String qualified by PopUnitId; injectPopUnitId stores it in the activity's unitId
   * field.
   */
  public final Provider<String> popUnitIdProvider;

  public final Provider<FeedViewModelFactory> feedViewModelFactoryProvider;

  public final Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider;

  public final Provider<SdkFeedGame> buzzRouletteProvider;

  public final Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider;

  public PopContentActivity_MembersInjector(Provider<PopConfig> popConfigProvider,
      Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> popUnitIdProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider) {
    this.popConfigProvider = popConfigProvider;
    this.pottoStateUseCaseProvider = pottoStateUseCaseProvider;
    this.popEventTrackerProvider = popEventTrackerProvider;
    this.popUnitIdProvider = popUnitIdProvider;
    this.feedViewModelFactoryProvider = feedViewModelFactoryProvider;
    this.overlayPermissionUseCaseProvider = overlayPermissionUseCaseProvider;
    this.buzzRouletteProvider = buzzRouletteProvider;
    this.toolbarMenuFactoryProvider = toolbarMenuFactoryProvider;
  }

  /**
   * Forwards its arguments unchanged to the constructor, so the argument order must match the one
   * the constructor expects.
   */
  public static MembersInjector<PopContentActivity> create(Provider<PopConfig> popConfigProvider,
      Provider<PottoStateUseCase> pottoStateUseCaseProvider,
      Provider<PopEventTracker> popEventTrackerProvider, Provider<String> popUnitIdProvider,
      Provider<FeedViewModelFactory> feedViewModelFactoryProvider,
      Provider<OverlayPermissionUseCase> overlayPermissionUseCaseProvider,
      Provider<SdkFeedGame> buzzRouletteProvider,
      Provider<FeedToolbarMenuFactory> toolbarMenuFactoryProvider) {
    return new PopContentActivity_MembersInjector(popConfigProvider, pottoStateUseCaseProvider, popEventTrackerProvider, popUnitIdProvider, feedViewModelFactoryProvider, overlayPermissionUseCaseProvider, buzzRouletteProvider, toolbarMenuFactoryProvider);
  }

  @Override
  public void injectMembers(PopContentActivity instance) {
    injectPopConfig(instance, popConfigProvider.get());
    injectPottoStateUseCase(instance, pottoStateUseCaseProvider.get());
    injectPopEventTracker(instance, popEventTrackerProvider.get());
    injectPopUnitId(instance, popUnitIdProvider.get());
    injectFeedViewModelFactory(instance, feedViewModelFactoryProvider.get());
    injectOverlayPermissionUseCase(instance, overlayPermissionUseCaseProvider.get());
    injectBuzzRoulette(instance, buzzRouletteProvider.get());
    injectToolbarMenuFactory(instance, toolbarMenuFactoryProvider.get());
  }

  public static void injectPopConfig(PopContentActivity instance, PopConfig popConfig) {
    instance.popConfig = popConfig;
  }

  public static void injectPottoStateUseCase(PopContentActivity instance,
      PottoStateUseCase pottoStateUseCase) {
    instance.pottoStateUseCase = pottoStateUseCase;
  }

  public static void injectPopEventTracker(PopContentActivity instance,
      PopEventTracker popEventTracker) {
    instance.popEventTracker = popEventTracker;
  }

  /**
   * The qualifier marks which String binding is meant; the value lands in the field named unitId,
   * not popUnitId.
   */
  @PopUnitId
  public static void injectPopUnitId(PopContentActivity instance, String popUnitId) {
    instance.unitId = popUnitId;
  }

  public static void injectFeedViewModelFactory(PopContentActivity instance,
      FeedViewModelFactory feedViewModelFactory) {
    instance.feedViewModelFactory = feedViewModelFactory;
  }

  /**
   * Assigns no field and drops the supplied use case; getClass() only dereferences instance, so a
   * null instance throws NullPointerException.
   */
  public static void injectOverlayPermissionUseCase(PopContentActivity instance,
      OverlayPermissionUseCase overlayPermissionUseCase) {
    instance.getClass();
  }

  /**
   * The value from buzzRouletteProvider is stored in the activity's roulette field.
   */
  public static void injectBuzzRoulette(PopContentActivity instance, SdkFeedGame buzzRoulette) {
    instance.roulette = buzzRoulette;
  }

  public static void injectToolbarMenuFactory(PopContentActivity instance,
      FeedToolbarMenuFactory toolbarMenuFactory) {
    instance.toolbarMenuFactory = toolbarMenuFactory;
  }
}
