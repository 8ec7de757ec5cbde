/*
 * Three autoplay choices; CreativeVideoSdkCovi reads a missing autoplay value as ENABLED.
 */
package com.zenvitec.buzzad.benefit.core.models

enum class AutoplayType {
    ENABLED,
    ON_WIFI,
    DISABLED,
}
