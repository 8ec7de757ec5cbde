package com.zenvitec.buzzad.benefit.pop.preview.data.source.remote;

import tf.b_2;

import th.a_2;

/**
 * Each get() wraps the CustomPreviewMessageHttpClient from httpClientProvider in a new data
 * source. A provider that yields another type fails the cast.
 */
public final class CustomPreviewMessageConfigRemoteDataSource_Factory implements b_2 {
  public final a_2 httpClientProvider;

  public CustomPreviewMessageConfigRemoteDataSource_Factory(
      a_2 httpClientProvider) {
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CustomPreviewMessageConfigRemoteDataSource get() {
    return newInstance((CustomPreviewMessageHttpClient) httpClientProvider.get());
  }

  public static CustomPreviewMessageConfigRemoteDataSource_Factory create(
      a_2 httpClientProvider) {
    return new CustomPreviewMessageConfigRemoteDataSource_Factory(httpClientProvider);
  }

  public static CustomPreviewMessageConfigRemoteDataSource newInstance(
      CustomPreviewMessageHttpClient httpClient) {
    return new CustomPreviewMessageConfigRemoteDataSource(httpClient);
  }
}
