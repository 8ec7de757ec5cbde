/*
 * Holds a context plus notification options: allowNotify defaults to false, name is optional, and
 * both drawable ids default to 0.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.content.Context
import androidx.annotation.DrawableRes

internal data class CashNotifyModel(
    val context: Context,
    val allowNotify: Boolean = false,
    val name: String? = null,
    @DrawableRes val appIconResourceId: Int = 0,
    @DrawableRes val statusIconResourceId: Int = 0
)
