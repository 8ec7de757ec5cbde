/*
 * Holds string constants only: each banner surface (Pop, feed) has an enabled switch and a bridge
 * switch, and each bottom banner also has a placement id key.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

/** The remote-config keys of the feed's and the Pop's banners. */
object BuzzadConfigKeys {
    const val POP_BOTTOM_ENABLED = "buzzad_pop_bottom_banner_enabled"
    const val POP_BRIDGE_ENABLED = "buzzad_pop_bridge_banner_enabled"
    const val POP_BOTTOM_PLACEMENT_ID = "buzzad_pop_bottom_banner_placement_id"
    const val FEED_BRIDGE_ENABLED = "buzzad_feed_bridge_banner_enabled"
    const val FEED_BOTTOM_ENABLED = "buzzad_feed_bottom_banner_enabled"
    const val FEED_BOTTOM_PLACEMENT_ID = "buzzad_feed_bottom_banner_placement_id"
}
