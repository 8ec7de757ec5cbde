package com.zenvitec.buzzad.benefit.pop.navigation

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Class for constructing [CustomInAppLandingFragment]. This can be used as a parameter when calling [PopNavigator.launchCustomFragment]
 *
 * @property fragment Fragment to display. It will be shown in the content area.
 * @property titleResId Title string resource id. Pass 0 to not set the title, which is default value
 * @property showToolbar Whether toolbar should be shown. Default value is true
 */
class CustomInAppLandingInfo @JvmOverloads constructor(
    val fragment: Fragment,
    @StringRes val titleResId: Int = 0,
    val showToolbar: Boolean = true,
)
