package com.zenvitec.buzzad.benefit.core.models;

/**
 * A banner that an ad network's SDK fills (the feed's SDK banner rows), named like the SDK native
 * creative it extends.
 */
public class CreativeBannerSdk extends CreativeSdk {
}
