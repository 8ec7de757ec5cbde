/*
 * Creates a NativeToFeedOverlayRepositoryImpl from whatever NativeToFeedOverlayDataSource the
 * stored provider yields, and each get() constructs a fresh repository. create() and the
 * constructor do the same thing, and newInstance builds one from a source already in hand.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NativeToFeedOverlayRepositoryImpl_Factory implements Factory {
  public final Provider sourceProvider;

  public NativeToFeedOverlayRepositoryImpl_Factory(
      Provider sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public NativeToFeedOverlayRepositoryImpl get() {
    return newInstance((NativeToFeedOverlayDataSource) sourceProvider.get());
  }

  public static NativeToFeedOverlayRepositoryImpl_Factory create(
      Provider sourceProvider) {
    return new NativeToFeedOverlayRepositoryImpl_Factory(sourceProvider);
  }

  public static NativeToFeedOverlayRepositoryImpl newInstance(
      NativeToFeedOverlayDataSource source) {
    return new NativeToFeedOverlayRepositoryImpl(source);
  }
}
