/*
 * Builds a new ArticleRemoteDataSourceRetrofit on each get() from three providers: an Android
 * Context, a base URL string and a Retrofit instance. All three are resolved in constructor order
 * and passed to newInstance.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source;

import android.content.Context;

import retrofit2.Retrofit;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ArticleRemoteDataSourceRetrofit_Factory implements Factory<ArticleRemoteDataSourceRetrofit> {
  public final Provider<Context> contextProvider;

  /**
   * The base URL comes from its own String binding rather than from the Retrofit instance.
   */
  public final Provider<String> baseUrlProvider;

  public final Provider<Retrofit> retrofitProvider;

  public ArticleRemoteDataSourceRetrofit_Factory(Provider<Context> contextProvider,
      Provider<String> baseUrlProvider, Provider<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArticleRemoteDataSourceRetrofit get() {
    // Resolution order is context, then base URL, then Retrofit. An exception from any provider
    // stops construction before later providers are asked.
    return newInstance(contextProvider.get(), baseUrlProvider.get(), retrofitProvider.get());
  }

  public static ArticleRemoteDataSourceRetrofit_Factory create(Provider<Context> contextProvider,
      Provider<String> baseUrlProvider, Provider<Retrofit> retrofitProvider) {
    return new ArticleRemoteDataSourceRetrofit_Factory(contextProvider, baseUrlProvider, retrofitProvider);
  }

  public static ArticleRemoteDataSourceRetrofit newInstance(Context context, String baseUrl,
      Retrofit retrofit) {
    return new ArticleRemoteDataSourceRetrofit(context, baseUrl, retrofit);
  }
}
