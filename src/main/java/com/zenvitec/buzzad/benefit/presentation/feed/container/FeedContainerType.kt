package com.zenvitec.buzzad.benefit.presentation.feed.container

/**
 * Where a feed opens: the Pop's content screen, the full-screen feed activity or the bottom sheet.
 */
enum class FeedContainerType {
    Pop,
    Fullscreen,
    BottomSheet,
}
