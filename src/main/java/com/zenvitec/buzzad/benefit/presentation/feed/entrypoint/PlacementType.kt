/*
 * Carousel is the only placement there is, so a when over this enum needs one branch.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

/** Where a feed promotion is placed in the host's screen. */
enum class PlacementType {
    CAROUSEL,
}
