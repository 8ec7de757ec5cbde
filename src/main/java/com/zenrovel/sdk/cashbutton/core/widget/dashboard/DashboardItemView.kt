/*
 * Builds a vertical tile of picture, name and amount. It keeps the type and code from the last
 * setUI so a tap can report them through one IDashboardItemCallback. setUI fills the views and
 * then calls updateBalance, which makes a DEFAULT_CASH tile show AppDataStore.Cash.balance instead
 * of an earn amount. destroy drops the listener but leaves the views intact.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.DashboardItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.toLocale

/** One tile of the dashboard: picture, name and the amount to earn (the balance on the spend tile); a tap reports it. */
open class DashboardItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    var itemType: DashboardItemType = DashboardItemType.OFFERWALL
        private set
    /**
     * Empty until setUI supplies one; a tap before that reports an empty code.
     */
    private var itemCode: String = ""
    private var callback: IDashboardItemCallback? = null
    protected val image = ImageView(context)
    protected val name = TextView(context).apply { gravity = Gravity.CENTER }
    protected val amount = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(image, LayoutParams(96, 96))
        addView(name)
        addView(amount)
        setOnClickListener { callback?.onSelected(itemType, itemCode) }
    }

    fun setUI(itemType: DashboardItemType, itemAmount: Int = -1, itemCode: String = "", itemImageUrl: String = "") {
        this.itemType = itemType
        this.itemCode = itemCode
        name.text = itemType.value.getInAppPointName()
        // A negative amount, such as the default -1, blanks the text; 0 still shows with a plus
        // sign.
        amount.text = if (itemAmount >= 0) "+${itemAmount.toLocale}" else ""
        // With an empty URL no load starts, so a picture from an earlier setUI stays in place.
        if (itemImageUrl.isNotEmpty()) Glide.with(context.applicationContext).load(itemImageUrl).into(image)
        // Must run after the amount line, or the earn amount would overwrite the balance.
        updateBalance()
    }

    fun setUI(entity: DashboardItemEntity) = setUI(entity.itemType, entity.cash, entity.id, entity.imageUrl)

    fun setCallbackItemSelected(callback: IDashboardItemCallback) {
        this.callback = callback
    }

    /** The spend tile shows the user's cash. */
    fun updateBalance() {
        if (itemType == DashboardItemType.DEFAULT_CASH) amount.text = AppDataStore.Cash.balance.toLocale
    }

    fun destroy() {
        callback = null
        setOnClickListener(null)
    }
}
