package com.zenvitec.buzzad.benefit.pop.preview.domain;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CustomPreviewMessageUseCase_Factory implements Factory {
  public final Provider stringProvider;

  public final Provider repositoryProvider;

  public CustomPreviewMessageUseCase_Factory(Provider stringProvider,
      Provider repositoryProvider) {
    this.stringProvider = stringProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CustomPreviewMessageUseCase get() {
    // The String from stringProvider becomes the use case's unitId. It shares the type Provider with
    // repositoryProvider, so swapping the two in create() compiles but then fails the String cast
    // at runtime.
    return newInstance((String) stringProvider.get(), (CustomPreviewMessageRepository) repositoryProvider.get());
  }

  public static CustomPreviewMessageUseCase_Factory create(Provider stringProvider,
      Provider repositoryProvider) {
    return new CustomPreviewMessageUseCase_Factory(stringProvider, repositoryProvider);
  }

  public static CustomPreviewMessageUseCase newInstance(String unitId,
      CustomPreviewMessageRepository repository) {
    return new CustomPreviewMessageUseCase(unitId, repository);
  }
}
