/*
 * Coordinators keep AdvertiseLoader's request and lifecycle calls and override only its log tag,
 * so their log lines read apart.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader

/** A coordinator tries its placement's loaders in turn and reports one result. */
abstract class BaseCoordinator : AdvertiseLoader {
    override val TAG: String get() = "ADCoordinator"
}
