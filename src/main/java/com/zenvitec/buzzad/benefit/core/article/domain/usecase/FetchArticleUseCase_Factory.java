package com.zenvitec.buzzad.benefit.core.article.domain.usecase;

import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository;

import tf.b_2;

import th.a_2;

/**
 * Supplies FetchArticleUseCase over the provided ArticleRepository and builds a new use case on
 * each get().
 */
public final class FetchArticleUseCase_Factory implements b_2<FetchArticleUseCase> {
  public final a_2<ArticleRepository> repositoryProvider;

  public FetchArticleUseCase_Factory(a_2<ArticleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FetchArticleUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static FetchArticleUseCase_Factory create(
      a_2<ArticleRepository> repositoryProvider) {
    return new FetchArticleUseCase_Factory(repositoryProvider);
  }

  public static FetchArticleUseCase newInstance(ArticleRepository repository) {
    return new FetchArticleUseCase(repository);
  }
}
