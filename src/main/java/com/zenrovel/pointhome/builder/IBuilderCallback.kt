/*
 * Gives the host either the finished PointHomeSlider or the PointHomeError explaining the failure.
 */
package com.zenrovel.pointhome.builder

import com.zenrovel.pointhome.core.utils.error.PointHomeError

/** Result of PointHomeService.pointHomeBuilder / pointHomeFloatBuilder. */
interface IBuilderCallback {
    fun onBuildCompleted(builder: PointHomeSlider)
    fun onBuildFailed(reason: PointHomeError)
}
