package com.zenvitec.buzzad.benefit.pop.preview.domain;

import tf.b_2;

import th.a_2;

public final class CustomPreviewMessageUseCase_Factory implements b_2 {
  public final a_2 stringProvider;

  public final a_2 repositoryProvider;

  public CustomPreviewMessageUseCase_Factory(a_2 stringProvider,
      a_2 repositoryProvider) {
    this.stringProvider = stringProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CustomPreviewMessageUseCase get() {
    // The String from stringProvider becomes the use case's unitId. It shares the type a_2 with
    // repositoryProvider, so swapping the two in create() compiles but then fails the String cast
    // at runtime.
    return newInstance((String) stringProvider.get(), (CustomPreviewMessageRepository) repositoryProvider.get());
  }

  public static CustomPreviewMessageUseCase_Factory create(a_2 stringProvider,
      a_2 repositoryProvider) {
    return new CustomPreviewMessageUseCase_Factory(stringProvider, repositoryProvider);
  }

  public static CustomPreviewMessageUseCase newInstance(String unitId,
      CustomPreviewMessageRepository repository) {
    return new CustomPreviewMessageUseCase(unitId, repository);
  }
}
