package com.zenvitec.buzzad.benefit.presentation.overlay.data;

import tf.b_2;

import th.a_2;

/**
 * Each get() builds a new repository around whatever the provider currently returns.
 */
public final class NativeToFeedOverlayRepositoryImpl_Factory implements b_2 {
  public final a_2 sourceProvider;

  public NativeToFeedOverlayRepositoryImpl_Factory(
      a_2 sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public NativeToFeedOverlayRepositoryImpl get() {
    // The unchecked cast fails at get() time if the provider is bound to another type.
    return newInstance((NativeToFeedOverlayDataSource) sourceProvider.get());
  }

  public static NativeToFeedOverlayRepositoryImpl_Factory create(
      a_2 sourceProvider) {
    return new NativeToFeedOverlayRepositoryImpl_Factory(sourceProvider);
  }

  public static NativeToFeedOverlayRepositoryImpl newInstance(
      NativeToFeedOverlayDataSource source) {
    return new NativeToFeedOverlayRepositoryImpl(source);
  }
}
