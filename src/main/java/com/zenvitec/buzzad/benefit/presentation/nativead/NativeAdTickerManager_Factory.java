/*
 * Supplies NativeAdTickerManager objects through Dagger's Factory interface. get and newInstance
 * build a new manager on every call, while create returns one shared factory held lazily in
 * InstanceHolder.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead;

import dagger.internal.Factory;

public final class NativeAdTickerManager_Factory implements Factory<NativeAdTickerManager> {

    @Override
    public NativeAdTickerManager get() {
        return newInstance();
    }

    public static NativeAdTickerManager_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static NativeAdTickerManager newInstance() {
        return new NativeAdTickerManager();
    }

    private static final class InstanceHolder {
        static final NativeAdTickerManager_Factory INSTANCE = new NativeAdTickerManager_Factory();
    }
}
