/*
 * Builds a CustomPreviewMessageConfigRemoteDataSource around a CustomPreviewMessageHttpClient.
 * get() fetches the client from httpClientProvider when called and passes it to newInstance, which
 * calls the constructor.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageConfigRemoteDataSource_Factory implements Factory {
  public final Provider httpClientProvider;

  public CustomPreviewMessageConfigRemoteDataSource_Factory(
      Provider httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CustomPreviewMessageConfigRemoteDataSource get() {
    // CustomPreviewMessageHttpClient has no import, so it resolves from this same package, and a
    // provider value of any other type fails this cast.
    return newInstance((CustomPreviewMessageHttpClient) httpClientProvider.get());
  }

  public static CustomPreviewMessageConfigRemoteDataSource_Factory create(
      Provider httpClientProvider) {
    return new CustomPreviewMessageConfigRemoteDataSource_Factory(httpClientProvider);
  }

  public static CustomPreviewMessageConfigRemoteDataSource newInstance(
      CustomPreviewMessageHttpClient httpClient) {
    return new CustomPreviewMessageConfigRemoteDataSource(httpClient);
  }
}
