package com.zenvitec.buzzad.benefit.core.article.data.repository;

import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource;

import tf.b_2;

import th.a_2;

/**
 * Supplies ArticleRepositoryImpl around whatever ArticleDataSource the provider returns, with a
 * new repository on each get().
 */
public final class ArticleRepositoryImpl_Factory implements b_2<ArticleRepositoryImpl> {
  public final a_2<ArticleDataSource> dataSourceProvider;

  public ArticleRepositoryImpl_Factory(a_2<ArticleDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public ArticleRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static ArticleRepositoryImpl_Factory create(
      a_2<ArticleDataSource> dataSourceProvider) {
    return new ArticleRepositoryImpl_Factory(dataSourceProvider);
  }

  public static ArticleRepositoryImpl newInstance(ArticleDataSource dataSource) {
    return new ArticleRepositoryImpl(dataSource);
  }
}
