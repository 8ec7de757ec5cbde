/*
 * Dagger factory for SessionRemoteDataSource: it holds five providers and, on each get(), takes
 * one value from every provider and passes them to newInstance, which calls the constructor with
 * the API, the I/O scheduler, the two mappers and the params builder in that order. The factory
 * keeps no built instance, so each get() makes a new data source; whether its parts are shared is
 * up to the providers.
 */
package com.zenvitec.lib.session.data.source;

import com.zenvitec.lib.apiclient.api.SessionServiceApi;
import com.zenvitec.lib.session.data.mapper.ParamsBuilder;
import com.zenvitec.lib.session.data.mapper.SessionMapper;
import com.zenvitec.lib.session.data.mapper.SessionRequestMapper;
import io.reactivex.Scheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionRemoteDataSource_Factory implements Factory<SessionRemoteDataSource> {
  /**
   * The wildcard bounds accept a provider of any subtype, such as a provider of a class
   * implementing SessionServiceApi.
   */
  private final Provider<? extends SessionServiceApi> sessionServiceApiProvider;

  private final Provider<? extends Scheduler> ioSchedulerProvider;

  private final Provider<? extends SessionMapper> sessionMapperProvider;

  private final Provider<? extends SessionRequestMapper> sessionRequestMapperProvider;

  private final Provider<? extends ParamsBuilder> paramsBuilderProvider;

  public SessionRemoteDataSource_Factory(Provider<? extends SessionServiceApi> sessionServiceApiProvider, Provider<? extends Scheduler> ioSchedulerProvider, Provider<? extends SessionMapper> sessionMapperProvider, Provider<? extends SessionRequestMapper> sessionRequestMapperProvider, Provider<? extends ParamsBuilder> paramsBuilderProvider) {
    this.sessionServiceApiProvider = sessionServiceApiProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.sessionMapperProvider = sessionMapperProvider;
    this.sessionRequestMapperProvider = sessionRequestMapperProvider;
    this.paramsBuilderProvider = paramsBuilderProvider;
  }

  @Override
  public SessionRemoteDataSource get() {
    // The providers are asked in the constructor's argument order, so any provider that builds on
    // demand runs in that order.
    return newInstance(sessionServiceApiProvider.get(), ioSchedulerProvider.get(), sessionMapperProvider.get(), sessionRequestMapperProvider.get(), paramsBuilderProvider.get());
  }

  public static SessionRemoteDataSource_Factory create(Provider<? extends SessionServiceApi> sessionServiceApiProvider, Provider<? extends Scheduler> ioSchedulerProvider, Provider<? extends SessionMapper> sessionMapperProvider, Provider<? extends SessionRequestMapper> sessionRequestMapperProvider, Provider<? extends ParamsBuilder> paramsBuilderProvider) {
    return new SessionRemoteDataSource_Factory(sessionServiceApiProvider, ioSchedulerProvider, sessionMapperProvider, sessionRequestMapperProvider, paramsBuilderProvider);
  }

  /**
   * The static builder that get() uses; calling it directly skips the providers.
   */
  public static SessionRemoteDataSource newInstance(SessionServiceApi sessionServiceApi, Scheduler ioScheduler, SessionMapper sessionMapper, SessionRequestMapper sessionRequestMapper, ParamsBuilder paramsBuilder) {
    return new SessionRemoteDataSource(sessionServiceApi, ioScheduler, sessionMapper, sessionRequestMapper, paramsBuilder);
  }
}
