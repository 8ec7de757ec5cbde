package com.zenrovel.sdk.cashbutton.core.entity.base

/** The built-in point themes: cash (default), points, mileage. */
enum class PointThemeType { CASH, POINT, MILEAGE }
