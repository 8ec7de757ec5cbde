/*
 * Parses a main-screen response body, a JSON object. Its "menu" array becomes tabItems, and its
 * "mainMenuItems" array becomes menuItems sections, each holding rows built by
 * getMainMenuItemList. makeBody drives the whole parse. setViewType picks each section's list
 * orientation, and the three sticky use flags gather visibility from both arrays. Any exception
 * stops the parse, but entries already appended stay in place.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuItem
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuTabItem
import org.json.JSONArray
import org.json.JSONObject

internal class ResMain : EnvelopeSuccess() {

    // once enabled, the flag stays enabled
    var useAccumulate: Boolean = false
        set(value) {
            // The setter ORs every value assigned during makeBody, so assigning false, then true,
            // then false leaves true. Setting any flag to true from either array therefore cannot
            // be undone later in the same parse.
            field = if (field) true else value
        }
    var useCashUse: Boolean = false
        set(value) {
            field = if (field) true else value
        }
    var useRoulette: Boolean = false
        set(value) {
            field = if (field) true else value
        }

    /**
     * Every tab from "menu" is kept here, hidden ones included (use false). menuItems holds only
     * the sections that pass the isUse filter in makeBody.
     */
    var tabItems: ArrayList<MainMenuItemEntity> = ArrayList()

    var menuItems: ArrayList<MainMenuItemEntity> = ArrayList()


    /**
     * Tab entries always get viewType NONE and an empty listEntity. Only menu sections carry rows.
     */
    data class MainMenuItemEntity(
        var use: Boolean = true,
        var itemType: String,
        var viewType: MainMenuItem.ListType,
        var listEntity: ArrayList<MainMenuListItemEntity> = ArrayList()
    )

    /**
     * actionBgColor is never filled by getMainMenuItemList, so parsed rows keep the empty default.
     */
    data class MainMenuListItemEntity(
        var itemID: String = "",
        var title: String = "",
        var displayTitle: String = "",
        var description: String = "",
        var amount: Int = 0,
        var imageUrl: String = "",
        var itemType: String = "",
        var actionBgColor: String = ""
    )

    /**
     * itemID, title, amount and itemType are read with getString or getInt, which throw
     * JSONException when the key is missing. That exception reaches makeBody's catch and abandons
     * the rest of the parse. displayTitle, description and imageUrl fall back to "".
     */
    private fun getMainMenuItemList(jsonArray: JSONArray): ArrayList<MainMenuListItemEntity> {
        return ArrayList<MainMenuListItemEntity>().apply {
            jsonArray.until { jsonObject ->

                LogTracer.i { "ResMain -> " + jsonObject.toString(2) }

                val itemID = jsonObject.getString("itemID")
                val title = jsonObject.getString("title")
                val displayTitle = if (jsonObject.has("displayTitle")) jsonObject.getString("displayTitle") else ""
                val description = if (jsonObject.has("description")) jsonObject.getString("description") else ""
                val amount = jsonObject.getInt("amount")
                val itemType = jsonObject.getString("itemType")
                val imageUrl = if (jsonObject.has("imageUrl")) jsonObject.getString("imageUrl") else ""
                this.add(
                    MainMenuListItemEntity(
                        itemID = itemID,
                        title = title,
                        displayTitle = displayTitle,
                        description = description,
                        amount = amount,
                        imageUrl = imageUrl,
                        itemType = itemType,
                    )
                )
            }
        }
    }

    /**
     * Any type not listed here, including unrecognized strings, maps to NONE.
     */
    private fun setViewType(menuType: String): MainMenuItem.ListType {
        // Menu 유형에 따라 리스트 노출 방향 변경
        return when (MainMenuItem.MenuType.from(menuType)) {
            MainMenuItem.MenuType.Roulette,
            MainMenuItem.MenuType.CashExchange,
            MainMenuItem.MenuType.CashUse -> MainMenuItem.ListType.HORIZONTAL

            MainMenuItem.MenuType.Ticket,
            MainMenuItem.MenuType.News,
            MainMenuItem.MenuType.Offerwalls -> MainMenuItem.ListType.VERTICAL
            else -> MainMenuItem.ListType.NONE
        }
    }

    override fun makeBody(responseValue: String) {
        try {
            val jsonObject = JSONObject(responseValue)

            // 현금충전소 상단 Tab
            val tabMenu = jsonObject.getJSONArray("menu")
            tabMenu.until { item ->
                MainMenuItemEntity(
                    use = item.getBoolean("show"),
                    itemType = item.getString("itemType"),
                    viewType = MainMenuItem.ListType.NONE
                ).apply {
                    tabItems.add(this)
                    // Only ACCUMULATE, ROULETTE and CASH_USE tabs feed the flags. Here "show" is
                    // required, and getBoolean throws if it is missing.
                    when (MainMenuTabItem.TabType.from(itemType)) {
                        MainMenuTabItem.TabType.ACCUMULATE -> this@ResMain.useAccumulate = this.use
                        MainMenuTabItem.TabType.ROULETTE -> this@ResMain.useRoulette = this.use
                        MainMenuTabItem.TabType.CASH_USE -> this@ResMain.useCashUse = this.use
                        else -> Unit
                    }
                }
            }

            val mainMenuItems = jsonObject.getJSONArray("mainMenuItems")
            mainMenuItems.until { item ->
                // MainMenu -> 그외 메뉴 탭
                with(menuItems) {
                    // Inside this run, this is the itemType string. "itemType" and "items" are
                    // required. A missing "show" makes the section hidden (false), unlike tabs,
                    // where it is required.
                    item.getString("itemType")
                        .run {
                            val listViewType = setViewType(this)
                            // 추가 데이터
                            val mainMenuListItemEntity = item.getJSONArray("items").run {
                                getMainMenuItemList(this)
                            }

                            // Tab 공통 옵션.
                            val isUse = listViewType == MainMenuItem.ListType.NONE || mainMenuListItemEntity.size > 0
                            // show - 메뉴 아이템 Visible 설정 값
                            val use = if (item.has("show")) item.getBoolean("show") else false

                            MainMenuItemEntity(
                                use = use,
                                itemType = this,
                                viewType = listViewType,
                                listEntity = mainMenuListItemEntity
                            ).run {
                                // The flags are set before the isUse check, so a section that gets
                                // dropped still updates them. For example, a tab ROULETTE with
                                // show false followed by a Roulette section with show true ends
                                // with useRoulette true.
                                if (itemType == MainMenuItem.MenuType.Roulette.value) {
                                    useRoulette = use
                                } else if (itemType == MainMenuItem.MenuType.CashUse.value) {
                                    useCashUse = use
                                }

                                // A NONE section is always kept. A HORIZONTAL or VERTICAL section
                                // needs at least one row. For example, a News section with an
                                // empty "items" array is VERTICAL with size 0, so it is logged and
                                // left out.
                                if (isUse) {
                                    add(this)
                                } else {
                                    LogTracer.i { "ResMain -> !isUse type: $itemType}" }
                                }
                            }
                        }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
