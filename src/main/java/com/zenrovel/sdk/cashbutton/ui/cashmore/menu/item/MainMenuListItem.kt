/*
 * Builds one dashboard menu entry by inflating the given layout into this frame and filling its
 * icon, amount, title and description from the entity. Several steps branch on the item type
 * string or on the list position. A tap passes an identifier to MainMenuHelper.landingTab, and
 * pressing shrinks the icon. A host drives onScrollOffset with a menu type and offset. At position
 * 3 this spins the roulette icon or rolls the cash ticker up to the real amount, and the shared
 * isAnimated flag stops either animation from restarting until the offset falls back.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.menu.item

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getStrokePointIconDrawable
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView
import com.zenrovel.sdk.cashbutton.ui.cashmore.MainMenuHelper
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

@SuppressLint("ClickableViewAccessibility")
internal class MainMenuListItem(
    context: Context, attrs: AttributeSet? = null, val position: Int = 0, val itemEntity: ResMain.MainMenuListItemEntity, val layoutResID: Int
) : FrameLayout(context, attrs) {

    companion object {
        private const val NAME = "MainMenuListItem"
    }

    val itemType = itemEntity.itemType
    /**
     * Reused for every roulette spin; onScrollOffset cancels it when the offset moves away from 1.
     */
    val animationSet = AnimatorSet()
    /**
     * Shared guard for both the roulette and cash-use paths: set when an animation starts and
     * cleared when the offset retreats, so each plays once per reveal.
     */
    var isAnimated = false
    var iconView: ImageView? = null
    var amountTickerView: TickerView? = null

    init {
        LogTracer.i { "MainMenuListItem -> init $itemType" }
        val inflater = LayoutInflater.from(context)
        // Inflating with a null parent drops the root's layout_ attributes from XML, and addView
        // then gives it this frame's default params.
        val rootView = inflater.inflate(layoutResID, null)
        addView(rootView)
        // top margin
        val topMarginView = rootView.findViewById<View>(R.id.avtCmMmTopMarginView)
        // Hides the spacer only on the first entry, so the list starts flush and later entries are
        // separated.
        topMarginView?.let { marginView ->
            marginView.visibility = if (position == 0) {
                GONE
            } else {
                VISIBLE
            }
        }
        // Items after the first take weight 1 so a LinearLayout parent splits its leftover space
        // evenly among them; position 0 keeps whatever params its parent assigns.
        if (position > 0) {
            val layoutParams = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            layoutParams.weight = 1f
            this.layoutParams = layoutParams
        }
        // item image
        val itemIcon = rootView.findViewById<ImageView?>(R.id.avtCmMmItemIvIcon)?.also {
            iconView = it
        }
        if (itemIcon != null) {
            // Remote images are circle-cropped and fall back to a grey stroke point icon if
            // loading fails. With no URL, only Ticket entries get a local drawable (touch ticket
            // at position 0, video ticket elsewhere), and other types keep the layout's image.
            if (itemEntity.imageUrl.isNotEmpty()) {
                Glide.with(context).load(itemEntity.imageUrl).apply(RequestOptions().transform(CircleCrop())).error(itemIcon.getStrokePointIconDrawable(R.color.avt_theme_CCCCCC)).into(itemIcon)
            } else {
                if (itemType == MainMenuItem.MenuType.Ticket.value) {
                    if (position == 0) {
                        itemIcon.setImageResource(R.drawable.avt_cm_ic_touch_ticket)
                    } else {
                        itemIcon.setImageResource(R.drawable.avt_cm_ic_video_ticket)
                    }
                }
            }
        }
        // item amount
        val amountTickerTextView = rootView.findViewById<View?>(R.id.avtCmMmItemTvAmount)
        // An amount of zero or less leaves the layout's default text. Only a TickerView is kept,
        // so setCashUseAnimation can roll it later.
        if (itemEntity.amount > 0) {
            when (amountTickerTextView) {
                is TickerView -> {
                    amountTickerView = amountTickerTextView
                    amountTickerTextView.setText(amountStr)
                }

                is TextView -> {
                    amountTickerTextView.text = amountStr
                }
            }
        }
        // Adds the point icon to the amount view for CashExchange even when the amount text was
        // not set.
        if (itemType == MainMenuItem.MenuType.CashExchange.value) {
            (amountTickerTextView as? TextView)?.setFillPointIcon(
                R.color.avt_theme_F8F8F8, R.color.avt_theme_0091EA, 0.8f
            )
        }
        // title
        if (itemEntity.title.isNotEmpty()) {
            rootView.findViewById<TextView?>(R.id.avtCmMmItemTvTitle)?.apply {
                // An empty title leaves the layout text, Roulette included; otherwise Roulette
                // shows displayTitle and the others show the title after getInAppPointName.
                this.text = if (itemType == MainMenuItem.MenuType.Roulette.value) {
                    itemEntity.displayTitle
                } else {
                    itemEntity.title.getInAppPointName()
                }
            }
        }
        // description
        rootView.findViewById<TextView?>(R.id.avtCmMmItemTvDescription)?.apply {
            if (itemEntity.description.isNotEmpty()) {
                this.text = itemEntity.description
            }
            if (itemType == MainMenuItem.MenuType.Offerwalls.value && itemEntity.actionBgColor.isNotEmpty()) {
                // Expects the description background to be a GradientDrawable and the color string
                // to be in a form Color.parseColor accepts, such as #RRGGBB.
                val bg = this.background as GradientDrawable
                bg.setColor(Color.parseColor(itemEntity.actionBgColor))
            }
        }
        // Custom ICON
        if (itemEntity.itemType == DashboardItemType.BANKING.typeName) {
            // Banking CUSTOM ICON
            rootView.findViewById<ImageView>(R.id.avtCmMmItemIconIv)?.apply {
                this.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF, 0.6f)
            }
        }
        if (itemEntity.itemType == DashboardItemType.NAVERPAY.typeName) {
            // NAVERPAY CUSTOM ICON
            rootView.findViewById<ImageView>(R.id.avtCmMmItemIconIv)?.apply {
                this.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF, 0.6f)
            }
        }
        // landingTab needs an Activity, so in any other context the item gets no click or press
        // handling.
        if (context is Activity) {
            this.setOnClickListener(clickListener(context))
            this.setOnTouchListener(onTouchListener())
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        LogTracer.i { "MainMenuListItem -> onFinishInflate" }
    }

    /**
     * The formatted amount from toLocale, with the point-name suffix added for Offerwalls only and
     * nothing added for other types.
     */
    private val amountStr: String
        get() = "${itemEntity.amount.toLocale}${if (itemType == MainMenuItem.MenuType.Offerwalls.value) "캐시".getInAppPointName() else ""}"

    private fun setCashUseAnimation() {
        if (isAnimated) return
        // Only the entry at position 3 animates. It first shows a placeholder and then, 600 ms
        // later, sets the real amount so the ticker rolls from the placeholder to the value.
        if (position == 3) {
            isAnimated = true
            amountTickerView?.let { textView ->
                textView.setText("0,000")
                textView.postDelayed({ setAmountText(textView, this) }, 600)
            }

        }
    }

    /**
     * For Roulette, an offset of exactly 1f starts the spin. Any other value turns the position-3
     * icon by offset times 360 degrees (0.25 gives 90), stops a running spin and clears the flag.
     * For CashUse, an offset above 0.1 starts the roll and 0.1 or less re-arms it.
     */
    fun onScrollOffset(menuType: MainMenuItem.MenuType, offset: Float) {
        LogTracer.i { "MainMenuListItem -> itemType : ${menuType.value} $position $offset" }
        if (menuType == MainMenuItem.MenuType.Roulette) {
            if (offset == 1f) {
                setRoulletAnimation()
            } else {
                if (position == 3) {
                    iconView?.rotation = (offset * 360)
                    if (animationSet.isRunning) {
                        animationSet.cancel()
                    }
                    isAnimated = false
                }
            }
        } else if (menuType == MainMenuItem.MenuType.CashUse) {
            if (offset > 0.1f) {
                setCashUseAnimation()
            } else {
                isAnimated = false
            }
        }

    }

    private fun setRoulletAnimation() {
        if (isAnimated) return
        iconView?.apply {
            // A zero delay still defers the spin to a later pass of the message loop instead of
            // running it inline.
            postDelayed({
                runRouletteAnimation(this)
            }, 0)
        }
    }

    private fun runRouletteAnimation(imageView: ImageView) {
        // The flag is set even away from position 3, so those items only reset their rotation once
        // and never spin.
        isAnimated = true
        imageView.rotation = 0f
        // startanimation
        if (position == 3) {
            // Goes from 0 to 1800 degrees, which is five full turns in 2000 ms.
            val myAnimator = ValueAnimator.ofFloat(0f, 360 * 5f).setDuration(2000).apply {
                this.addUpdateListener { animation -> updateRouletteRotation(imageView, animation) }
            }
            // An interpolator set on the AnimatorSet is applied to its child animators, so the
            // spin slows toward the end.
            animationSet.interpolator = DecelerateInterpolator()
            animationSet.play(myAnimator)
            animationSet.start()
        }

    }

    private fun updateRouletteRotation(imageView: ImageView, animation: ValueAnimator) {
        imageView.rotation = animation.animatedValue as Float
        imageView.requestLayout()
    }

    private fun setAmountText(itemAmount: TickerView, item: MainMenuListItem) {
        itemAmount.setText(item.amountStr)
    }

    private fun clickListener(activityContext: Context): OnClickListener {
        return OnClickListener {
            // BANKING sends its amount as text; other entries send itemID if it is non-empty, else
            // their position (empty itemID at position 2 gives "2").
            val bannerModel: String = when {
                itemEntity.itemType == DashboardItemType.BANKING.typeName -> "${itemEntity.amount}"
                itemEntity.itemID.isNotEmpty() -> itemEntity.itemID
                else -> "$position"
            }
            MainMenuHelper.landingTab(activityContext as Activity, itemType, bannerModel)
        }
    }

    private fun onTouchListener(): OnTouchListener {
        // Returns false so the event still reaches the click handling. The icon shrinks to 90% on
        // DOWN and returns to full size on UP or CANCEL.
        return OnTouchListener { _, ev ->
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    iconView?.scaleX = 0.9f
                    iconView?.scaleY = 0.9f
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    iconView?.scaleX = 1f
                    iconView?.scaleY = 1f
                }
            }
            false
        }
    }
}
