/*
 * Holds the in-app pop settings read by BuzzAdInAppPop. The preview interval and the anonymous
 * message view class go into PopConfig, and a null feedConfig makes BuzzAdInAppPop fall back to
 * the global FeedConfig. Values are copied from the Builder at build time, so later Builder
 * changes don't affect a built config.
 */
package com.zenvitec.buzzad.benefit.pop.inapppop

import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAnonymousMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopAnonymousMessageView
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

class InAppPopConfig(
  builder: Builder,
) {
  val previewIntervalInMillis: Long = builder.previewIntervalInMillis // default: 30분
  val popAnonymousMessageViewClass: Class<out PopAnonymousMessageView> = builder.popAnonymousMessageViewClass
  val feedConfig: FeedConfig? = builder.feedConfig

  class Builder {
    /**
     * No bounds are checked here; the value reaches PopConfig as given.
     */
    internal var previewIntervalInMillis: Long = 1800000
    internal var popAnonymousMessageViewClass: Class<out PopAnonymousMessageView> = DefaultPopAnonymousMessageView::class.java
    internal val feedConfig: FeedConfig?

    constructor(feedConfig: FeedConfig) {
      this.feedConfig = feedConfig
    }

    constructor() {
      this.feedConfig = null
    }

    fun previewIntervalInMillis(previewIntervalInMillis: Long): Builder {
      this.previewIntervalInMillis = previewIntervalInMillis
      return this
    }

    fun popAnonymousMessageViewClass(popAnonymousMessageViewClass: Class<out PopAnonymousMessageView>): Builder {
      this.popAnonymousMessageViewClass = popAnonymousMessageViewClass
      return this
    }

    fun build(): InAppPopConfig = InAppPopConfig(this)
  }
}
