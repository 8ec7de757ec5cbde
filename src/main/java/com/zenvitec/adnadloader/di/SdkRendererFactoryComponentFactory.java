/*
 * Creates the generated Dagger renderer component from a context and load data, and rejects a null
 * argument up front.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;

/** Builds a renderer component for one context and one set of load data. */
final class SdkRendererFactoryComponentFactory implements SdkRendererFactoryComponent.Factory {
  @Override
  public SdkRendererFactoryComponent create(Context context, AdnAdLoadData adnAdLoadData) {
    // A null fails here at once with this message instead of being passed into the component.
    if (context == null || adnAdLoadData == null) {
      throw new NullPointerException("context and adnAdLoadData are required");
    }
    return new DaggerSdkRendererFactoryComponent(context, adnAdLoadData);
  }
}
