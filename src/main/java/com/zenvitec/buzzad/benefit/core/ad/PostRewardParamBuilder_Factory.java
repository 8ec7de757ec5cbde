/*
 * Supplies PostRewardParamBuilder to Dagger. The builder has no dependencies, so the factory holds
 * no providers and every get() returns a new builder.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PostRewardParamBuilder: a new instance from the providers on each get().
 */
public final class PostRewardParamBuilder_Factory implements Factory<PostRewardParamBuilder> {

  /**
   * Holds nothing, since the builder takes no constructor arguments.
   */
  public PostRewardParamBuilder_Factory() {
  }

  @Override
  public PostRewardParamBuilder get() {
    return newInstance();
  }

  public static PostRewardParamBuilder_Factory create() {
    return new PostRewardParamBuilder_Factory();
  }

  public static PostRewardParamBuilder newInstance() {
    return new PostRewardParamBuilder();
  }
}
