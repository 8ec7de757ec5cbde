/*
 * Holds banner settings; the id, type and size have defaults, while the app details, the host
 * ViewGroup and the three integer codes must be supplied.
 */
package com.zenrovel.cashblock.domain.model.connector.block.mezzo

import android.graphics.Point
import android.view.ViewGroup

data class MezzoMediaProxyProperty(
    val appName: String,
    val appStoreUrl: String,
    val appPackageName: String,
    val bannerId: String = "main_view_banner",
    val bannerType: String = "0",
    val bannerSize: Point = Point(320, 50),
    val bannerViewGroup: ViewGroup,
    val publisherCode: Int,
    val mediaCode: Int,
    val sectionCode: Int
)
