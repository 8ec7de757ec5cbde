/*
 * Pairs each dashboard menu entry with a display label (value) and a type key (typeName), and
 * resolves a type key back to an entry through from.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

import com.zenrovel.sdk.cashbutton.core.AppConstants

enum class DashboardItemType(val value: String, val typeName: String = "") {
    PURCHASE("구매", "purchase"),
    PICK("뽑기", "pick"),
    OFFERWALL("적립", "offerwall"),
    BANKING("계좌이체", "banking"),
    /**
     * The label is built from AppConstants currencyName plus a suffix, and it is read once when
     * the enum class is initialized.
     */
    EXCHANGE("${AppConstants.Setting.AppInfo.currencyName}전환", "exchange"),
    NAVERPAY("전환", "naverpay"),
    FEED("피드적립", "feed"),
    NEWS("뉴스적립", "news"),
    MENU_MORE("더보기", "menu_more"),

    /**
     * These DEFAULT_ entries reuse typeName keys from the entries above, so typeName is not unique
     * across the enum.
     */
    DEFAULT_OFFERWALL("캐시적립", "offerwall"),
    DEFAULT_NEWS_PICK("뉴스적립", "news"),
    DEFAULT_CASH("캐시사용", "cashUse"),
    DEFAULT_INVENTORY("보관함", "inventory"),
    DEFAULT_FRIEND_INVITE("친구초대", "invite"),
    ;

    companion object {

        // Case-insensitive lookup; unknown names fall back to OFFERWALL
        fun from(typeName: String): DashboardItemType {
            // Branches are checked top to bottom, so "offerwall" and "news" resolve to OFFERWALL
            // and NEWS and never to their DEFAULT_ twins. "cashUse" and "inventory" have no branch
            // of their own and come back as OFFERWALL.
            return when {
                typeName.equals("purchase", ignoreCase = true) -> PURCHASE
                typeName.equals("pick", ignoreCase = true) -> PICK
                typeName.equals("offerwall", ignoreCase = true) -> OFFERWALL
                typeName.equals("banking", ignoreCase = true) -> BANKING
                typeName.equals("exchange", ignoreCase = true) -> EXCHANGE
                typeName.equals("naverpay", ignoreCase = true) -> NAVERPAY
                typeName.equals("feed", ignoreCase = true) -> FEED
                typeName.equals("news", ignoreCase = true) -> NEWS
                typeName.equals("menu_more", ignoreCase = true) -> MENU_MORE
                typeName.equals("invite", ignoreCase = true) -> DEFAULT_FRIEND_INVITE
                else -> OFFERWALL
            }
        }

    }
}
