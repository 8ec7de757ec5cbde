/*
 * A clickable menu tile built from a server menu entry. During construction the entry's itemType
 * string is mapped once to a TabType, and that type's title and icon are bound into the inflated
 * layout in init. A click passes the type's value to MainMenuHelper.landingTab, but only when the
 * view's context is an Activity. In any other context the click is only logged.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.menu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtCmMainMenuItemTabBinding
import com.zenrovel.sdk.cashbutton.ui.cashmore.MainMenuHelper

@SuppressLint("ViewConstructor")
internal class MainMenuTabItem
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    val tabItemEntity: ResMain.MainMenuItemEntity
) : BaseFrameLayout<AvtCmMainMenuItemTabBinding>(context, attrs) {

    // This is resolved once at construction, so the tile never changes type afterwards, and a
    // string that matches no entry yields NONE.
    val itemType = TabType.from(value = tabItemEntity.itemType)

    // Each entry pairs a wire value with a display title and an icon. Entries that pass no icon
    // fall back to the external offerwall drawable, and NONE also keeps an empty title.
    enum class TabType(
        val value: String,
        val title: String = "",
        val iconResID: Int = R.drawable.avt_cm_ir_menu_external_offerwall
    ) {
        NONE(value = "none"),
        FEED(value = "feed", title = "피드적립", iconResID = R.drawable.avt_cm_ir_menu_feed),
        NEWS(value = "news", title = "뉴스적립", iconResID = R.drawable.avt_cm_ir_menu_news),
        INVITE(value = "invite", title = "친구초대", iconResID = R.drawable.avt_cm_ir_menu_invite),
        CASH_USE(value = "cashUse", title = getInAppPointName("캐시사용"), iconResID = R.drawable.avt_cm_ir_menu_use),
        EXCHANGE(value = "exchange", title = "${AppConstants.Setting.AppInfo.currencyName} 전환", iconResID = R.drawable.avt_cm_dashboard_exchange),
        ROULETTE(value = "roulette", title = "룰렛", iconResID = R.drawable.avt_cm_ir_menu_roulette),
        OFFER_WALL(value = "offerwall", title = "충전소", iconResID = R.drawable.avt_cm_ir_menu_external_offerwall),
        ACCUMULATE(value = "cashAccumulate", title = getInAppPointName("캐시적립"), iconResID = R.drawable.avt_cm_ir_menu_accumulate),
        INVENTORY(value = "inventory", title = "보관함", iconResID = R.drawable.avt_cm_ir_menu_inventory)
        ;

        companion object {
            /**
             * The search is linear and case-sensitive, so "Feed" or "cashuse" resolve to NONE.
             */
            fun from(value: String): TabType {
                return TabType.values().find {
                    it.value == value
                } ?: NONE
            }
        }

        // This is case-insensitive, unlike from(), so "CashUse" matches CASH_USE here. Because the
        // parameter is a String, it overloads Any.equals rather than overriding it.
        fun equals(other: String): Boolean {
            return value.equals(other, ignoreCase = true)
        }
    }

    init {
        LogTracer.i { "$NAME -> init ${itemType.value} // ${itemType.title}" }
        with(binding) {
            avtCmMiTvMenuItemName.text = itemType.title
            avtCmMiIvMenuItemIcon.setImageResource(itemType.iconResID)
        }
        // The click is handled by this view itself, so a listener set later by a parent would
        // replace it.
        setOnClickListener(::onItemClicked)
    }

    private fun onItemClicked(view: View) {
        LogTracer.i { "$NAME -> ${itemType.value} -> setOnClickListener ${context is Activity}" }
        (context as? Activity)?.let {
            // This passes the enum's value rather than the entity string, so an unrecognised
            // server type reaches the helper as "none".
            MainMenuHelper.landingTab(activity = it, type = itemType.value)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LogTracer.i { "$NAME -> onFinishInflate" }
    }

    companion object {
        private const val NAME = "MainMenuTabItem"
    }

}
