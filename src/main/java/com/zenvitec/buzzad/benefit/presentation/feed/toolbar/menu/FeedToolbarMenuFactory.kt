/*
 * Maps a MenuType to a toolbar menu by pairing a layout with the use case that supplies its badge
 * count. Roulette gets a numeric-badge layout with an untinted icon. Settings and inquiry get the
 * default layout tinted with the feed theme's primary color. Any other type yields null, and
 * callers then add no button.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.DefaultToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.DefaultMenuLayout
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.NumberNotificationMenuLayout
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteGetNotificationCountUseCase
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

class FeedToolbarMenuFactory(
    private val rouletteGetNotificationBadgeCountUseCase: RouletteGetNotificationCountUseCase,
    private val settingsGetNotificationBadgeCountUseCase: SettingsGetNotificationCountUseCase,
    private val inquiryGetNotificationBadgeCountUseCase: InquiryGetNotificationCountUseCase,
) : ToolbarMenuFactory {
    /**
     * Read on each create call, so a change only affects menus created afterwards.
     */
    var buzzAdFeedTheme: ZenvitecTheme<BuzzAdFeedTheme> = BuzzAdFeedTheme.default

    override fun create(
        context: Context,
        type: MenuType,
    ): ToolbarMenu? {
        return when (type) {
            MenuType.ROULETTE ->
                DefaultToolbarMenu(
                    NumberNotificationMenuLayout(
                        context = context,
                        iconResId = R.drawable.bz_feed_toolbar_roulette,
                        tintResId = null,
                    ),
                    rouletteGetNotificationBadgeCountUseCase,
                )

            MenuType.SETTINGS ->
                DefaultToolbarMenu(
                    DefaultMenuLayout(
                        context = context,
                        iconResId = R.drawable.bzv_ic_menu_hamburger,
                        tintResId = buzzAdFeedTheme.colorPrimary(context),
                    ),
                    settingsGetNotificationBadgeCountUseCase,
                )

            MenuType.INQUIRY ->
                DefaultToolbarMenu(
                    DefaultMenuLayout(
                        context = context,
                        iconResId = R.drawable.bzv_ic_circle_question,
                        tintResId = buzzAdFeedTheme.colorPrimary(context),
                    ),
                    inquiryGetNotificationBadgeCountUseCase,
                )

            else -> null
        }
    }
}
