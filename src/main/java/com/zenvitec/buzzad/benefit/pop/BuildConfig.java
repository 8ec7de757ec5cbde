package com.zenvitec.buzzad.benefit.pop;

/**
 * The build constants Android's build writes for the pop module; the benefit SDK loads this class to
 * tell whether the pop module is present.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.buzzad.benefit.pop";
    public static final String BUILD_TYPE = "release";
}
