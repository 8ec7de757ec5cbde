package com.zenrovel.sdk.cashbutton.ui.common.feed

import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter

/**
 * The article rows of the cash button's feed (ZenviTecHelper.getFeedConfig): the feed's own rows, an
 * article's image and title that open it on a tap.
 */
internal class CustomArticleAdapter : ArticlesAdapter()
