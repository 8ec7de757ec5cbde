/*
 * The three container kinds a feed can open in, as plain enum constants with no data of their own.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.container

/**
 * Where a feed opens: Pop is the pop's content screen; the full-screen feed activity or the
 * bottom sheet otherwise.
 */
enum class FeedContainerType {
    Pop,
    Fullscreen,
    BottomSheet,
}
