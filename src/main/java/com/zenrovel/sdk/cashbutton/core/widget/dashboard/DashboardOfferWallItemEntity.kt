package com.zenrovel.sdk.cashbutton.core.widget.dashboard

/** An offer wall ad shown on the dashboard: its reward, picture and the action's label and colour. */
data class DashboardOfferWallItemEntity(
    val itemID: String,
    val title: String,
    val amount: Int,
    val imageUrl: String,
    val actionName: String,
    val actionBGColor: String
)
