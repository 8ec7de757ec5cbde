package com.zenvitec.buzzad.benefit.presentation.feed.container

/** Where a feed opens: Pop is the pop's content screen. */
enum class FeedContainerType {
    Pop,
}
