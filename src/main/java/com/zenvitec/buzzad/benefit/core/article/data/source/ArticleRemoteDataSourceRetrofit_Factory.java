package com.zenvitec.buzzad.benefit.core.article.data.source;

import android.content.Context;

import retrofit2.Retrofit;

import tf.b_2;

import th.a_2;

/**
 * Supplies the Retrofit-backed article source from a context, a base URL string and a Retrofit
 * instance.
 */
public final class ArticleRemoteDataSourceRetrofit_Factory implements b_2<ArticleRemoteDataSourceRetrofit> {
  public final a_2<Context> contextProvider;

  public final a_2<String> baseUrlProvider;

  public final a_2<Retrofit> retrofitProvider;

  public ArticleRemoteDataSourceRetrofit_Factory(a_2<Context> contextProvider,
      a_2<String> baseUrlProvider, a_2<Retrofit> retrofitProvider) {
    this.contextProvider = contextProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ArticleRemoteDataSourceRetrofit get() {
    // All three providers are read on every call, in constructor order: context, base URL,
    // Retrofit. A changed base URL reaches only sources built afterwards.
    return newInstance(contextProvider.get(), baseUrlProvider.get(), retrofitProvider.get());
  }

  public static ArticleRemoteDataSourceRetrofit_Factory create(a_2<Context> contextProvider,
      a_2<String> baseUrlProvider, a_2<Retrofit> retrofitProvider) {
    return new ArticleRemoteDataSourceRetrofit_Factory(contextProvider, baseUrlProvider, retrofitProvider);
  }

  public static ArticleRemoteDataSourceRetrofit newInstance(Context context, String baseUrl,
      Retrofit retrofit) {
    return new ArticleRemoteDataSourceRetrofit(context, baseUrl, retrofit);
  }
}
