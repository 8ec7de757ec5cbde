/*
 * Reports whether the given resources' current configuration is portrait; landscape and undefined
 * orientations both give false.
 */
package com.zenvitec.buzzad.benefit.utils

import android.content.res.Configuration
import android.content.res.Resources

object DeviceUtils {
    /**
     * @param resources resources whose current configuration is checked.
     */
    @JvmStatic
    fun isScreenOrientationPortrait(resources: Resources): Boolean {
        val orientation = resources.configuration.orientation
        return orientation == Configuration.ORIENTATION_PORTRAIT
    }
}
