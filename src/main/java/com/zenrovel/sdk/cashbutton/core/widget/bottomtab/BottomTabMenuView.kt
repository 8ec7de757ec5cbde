/*
 * Builds a row of equal-width text tabs from a fixed, ordered label map and keeps one current tab,
 * shown by text colour. A tap highlights its tab and then reports it through the single registered
 * IBottomTabCallback. setCurrentTab changes the highlight silently, so a host can sync the bar
 * without looping back into its own handler. bindTabOnMark reads PrefRepository.IsNew.cashBalance
 * only when called, so it must be called again after that flag changes.
 */
package com.zenrovel.sdk.cashbutton.core.widget.bottomtab

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/** The dashboard's bottom bar: one tab per menu; the chosen one is highlighted and reported. */
class BottomTabMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Insertion order sets the tab order, left to right.
     */
    private val labels = linkedMapOf(
        BottomTabMenuType.FEED to "피드",
        BottomTabMenuType.OFFERWALL to "적립",
        BottomTabMenuType.NEWS to "뉴스",
        BottomTabMenuType.USE to "사용",
        BottomTabMenuType.INVENTORY to "보관함",
        BottomTabMenuType.MORE to "더보기"
    )
    private val tabs = hashMapOf<BottomTabMenuType, TextView>()
    /**
     * NONE at start, so render leaves every tab grey until one is set or tapped.
     */
    private var currentTab = BottomTabMenuType.NONE
    private var callback: IBottomTabCallback? = null

    init {
        orientation = HORIZONTAL
        labels.forEach { (type, label) ->
            val tab = TextView(context).apply {
                text = label
                gravity = Gravity.CENTER
                setPadding(0, 24, 0, 24)
                setOnClickListener { select(type) }
            }
            tabs[type] = tab
            // Zero width with weight 1 gives each of the six tabs an equal sixth of the row.
            addView(tab, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
        render()
    }

    fun setCallback(activity: Activity?, callback: IBottomTabCallback) {
        this.callback = callback
    }

    fun getCurrentTab(): BottomTabMenuType = currentTab

    /** Highlights a tab (NONE: none) without reporting it; a tap reports its tab. */
    fun setCurrentTab(type: BottomTabMenuType) {
        currentTab = type
        render()
    }

    /** The spend tab carries a mark while a new balance waits to be seen. */
    fun bindTabOnMark() {
        // The label is rebuilt from labels each time, so repeated calls never stack marks.
        tabs[BottomTabMenuType.USE]?.text = labels[BottomTabMenuType.USE] + if (PrefRepository.IsNew.cashBalance) " •" else ""
    }

    private fun select(type: BottomTabMenuType) {
        setCurrentTab(type)
        // Reported after the highlight, and even when the tapped tab was already current.
        callback?.onSelected(type)
    }

    private fun render() {
        tabs.forEach { (type, tab) -> tab.setTextColor(if (type == currentTab) Color.parseColor("#0091EA") else Color.parseColor("#99A6B6")) }
    }
}
