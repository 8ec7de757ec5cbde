/*
 * Only holds the Importance levels, declared from Low to High; the class keeps no state.
 */
package com.zenvitec.buzzad.benefit.core.models

/**
 * A notification the SDK posts; its importance picks the channel (and, before API 26, the
 * priority).
 */
class Notification {
    enum class Importance {
        Low,
        Default,
        High,
    }
}
