/*
 * The contract every unit configuration implements: it gives its unit id, supplies the Launcher
 * that opens it, and is told when initialization is done.
 */
package com.zenvitec.buzzad.benefit.config;

import android.content.Context;

import com.zenvitec.buzzad.benefit.presentation.Launcher;

/**
 * One unit's configuration (feed, pop, push...), added to BuzzAdBenefitConfig and kept by unit id.
 */
public interface UnitConfig {
    String getUnitId();

    Launcher getLauncher();

    /**
     * Called once BuzzAdBenefit is initialized with this config.
     */
    void onInitialized(Context context);
}
