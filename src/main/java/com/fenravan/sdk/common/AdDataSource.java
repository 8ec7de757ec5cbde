package com.fenravan.sdk.common;

/**
 * What MraidCommandHandler takes an ad's controller and data from (AdDataHolder).
 */
public interface AdDataSource {
}
