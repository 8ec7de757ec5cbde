/*
 * Exposes the RxJava Scheduler from ConfigModule.provideMainScheduler as a Dagger Factory.
 * DaggerConfigComponent passes it to ConfigRemoteDataSource as that source's second constructor
 * argument.
 */
package com.zenvitec.lib.config.domain;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import dagger.internal.Factory;

public final class ConfigModule_ProvideMainSchedulerFactory implements Factory<Scheduler> {
  private final ConfigModule module;

  public ConfigModule_ProvideMainSchedulerFactory(ConfigModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideMainScheduler(module);
  }

  public static ConfigModule_ProvideMainSchedulerFactory create(ConfigModule module) {
    return new ConfigModule_ProvideMainSchedulerFactory(module);
  }

  public static Scheduler provideMainScheduler(ConfigModule instance) {
    Scheduler scheduler = instance.provideMainScheduler();
    // A null Scheduler throws at this check rather than later inside the data source.
    Preconditions.checkNotNullFromProvides(scheduler);
    return scheduler;
  }
}
