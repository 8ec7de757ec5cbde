/*
 * Creates the base component after checking its required instances. feedLink alone goes through
 * unchecked and may be null.
 */
package com.zenvitec.buzzad.benefit.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;
import com.zenvitec.lib.apiclient.ApiClientModule;
import com.zenvitec.lib.session.SessionModule;
import com.zenvitec.lib.unit.UnitModule;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Dagger's factory of DaggerBuzzAdBenefitBaseComponent: every bound instance but the feed link is required.
 */
final class DaggerBuzzAdBenefitBaseComponentFactory implements BuzzAdBenefitBaseComponent.Factory {
  @Override
  public BuzzAdBenefitBaseComponent create(ApiClientModule apiClientModule, SessionModule sessionModule,
      UnitModule unitModule, Context context, String appId, BuzzAdBenefitBaseConfig config, Retrofit retrofit,
      BuzzAdNavigator feedLink) {
    // Preconditions.checkNotNull throws NullPointerException on null. A missing module, context,
    // app id, config or Retrofit therefore fails here at creation, not later inside the graph.
    Preconditions.checkNotNull(apiClientModule);
    Preconditions.checkNotNull(sessionModule);
    Preconditions.checkNotNull(unitModule);
    Preconditions.checkNotNull(context);
    Preconditions.checkNotNull(appId);
    Preconditions.checkNotNull(config);
    Preconditions.checkNotNull(retrofit);
    // Arguments reach the component in the order the factory method declares them.
    return new DaggerBuzzAdBenefitBaseComponent(apiClientModule, sessionModule, unitModule, context, appId, config, retrofit, feedLink);
  }
}
