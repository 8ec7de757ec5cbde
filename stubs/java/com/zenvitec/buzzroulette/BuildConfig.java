/*
 * Stand-in for the roulette game module (com.zenvitec.buzzroulette), which Maven Central doesn't
 * serve: its build constants, whose presence tells the benefit SDK the module is part of the app.
 */
package com.zenvitec.buzzroulette;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.zenvitec.buzzroulette";
}
