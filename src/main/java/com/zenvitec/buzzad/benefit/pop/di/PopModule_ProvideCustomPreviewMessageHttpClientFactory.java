/*
 * Builds the custom preview message HTTP client from a Retrofit instance, either through get with
 * a provider or through the static method that DaggerPopComponent calls with its stored Retrofit.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PopModule_ProvideCustomPreviewMessageHttpClientFactory implements Factory {
  public final PopModule module;

  public final Provider retrofitProvider;

  public PopModule_ProvideCustomPreviewMessageHttpClientFactory(PopModule module,
      Provider retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomPreviewMessageHttpClient get() {
    // The provider is read on every call, so each get passes whatever Retrofit the provider yields
    // at that moment.
    return provideCustomPreviewMessageHttpClient(module, (Retrofit) retrofitProvider.get());
  }

  public static PopModule_ProvideCustomPreviewMessageHttpClientFactory create(PopModule module,
      Provider retrofitProvider) {
    return new PopModule_ProvideCustomPreviewMessageHttpClientFactory(module, retrofitProvider);
  }

  public static CustomPreviewMessageHttpClient provideCustomPreviewMessageHttpClient(
      PopModule instance, Retrofit retrofit) {
    // A null client from the module throws NullPointerException here and never reaches the remote
    // data source that would use it.
    CustomPreviewMessageHttpClient client = instance.provideCustomPreviewMessageHttpClient(retrofit);
    Preconditions.checkNotNull(client);
    return client;
  }
}
