/*
 * Shows a row of dashboard tiles and builds them once, from a server dashboard response, from a
 * fixed fallback set, or from a local list when cash use is not allowed. loadDashboard drives the
 * flow: the first call clears the row, shows the progress bar and requests data, and the progress
 * bar's fade-out then adds the tiles. For network-built tiles, a posted step then refreshes
 * balances and reports onLoaded. Later calls only report onLoaded and rebind paired tiles.
 * Offerwall tiles are filled from offerwall data stored in preferences, chosen at random.
 * onDestroy clears isInitialized so the next load rebuilds the row.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.view.iterator
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResDashboard
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.DashboardItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentDashboardBinding

internal class DashboardView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    companion object {
        /**
         * Used as the prefix of this view's log messages.
         */
        const val NAME = "Dashboard#View"
    }

    /**
     * Every tile's selection is forwarded here through callbackItemSelected, and onLoaded is
     * reported here once tiles exist or when an already-built dashboard is loaded again.
     */
    var callbackDashboard: IDashboardCallback? = null

    private val binding = AvtcbLyComponentDashboardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set only when the server returns a non-empty list; refreshViewBind searches it for
     * replacement entities.
     */
    private var dashboardItems: List<DashboardItemEntity>? = null

    /**
     * A null or empty list gives four default tiles in fixed order: cash, news pick, offerwall,
     * inventory. A non-empty list adds one tile per entry, with duplicates of the paired types
     * skipped.
     */
    private fun addDashboardItems(dashboardItems: List<DashboardItemEntity>? = null) {
        if (dashboardItems.isNullOrEmpty()) {
            // fallback items when no dashboard data is available
            for (index in 0 until 4) {
                val itemType = when (index) {
                    0 -> DashboardItemType.DEFAULT_CASH
                    1 -> DashboardItemType.DEFAULT_NEWS_PICK
                    2 -> DashboardItemType.DEFAULT_OFFERWALL
                    3 -> DashboardItemType.DEFAULT_INVENTORY
                    else -> DashboardItemType.DEFAULT_OFFERWALL
                }
                this.binding.dashboardContent.addView(getDashItemView(itemType))
            }
        } else {
            this.dashboardItems = dashboardItems
            // These hold the first type seen in each pair. With [BANKING, NAVERPAY, PICK], BANKING
            // is added and sets viewExchange, NAVERPAY hits continue and is skipped, and PICK is
            // added.
            var viewNews: DashboardItemType? = null
            var viewExchange: DashboardItemType? = null
            for (dashboardItem in dashboardItems) {
                when (dashboardItem.itemType) {
                    // viewNews is only set further down when invites are enabled, so with invites
                    // off every PICK and PURCHASE entry gets its own tile.
                    DashboardItemType.PICK, DashboardItemType.PURCHASE -> {
                        if (viewNews != null) {
                            continue
                        }
                    }

                    DashboardItemType.BANKING, DashboardItemType.NAVERPAY -> {
                        if (viewExchange != null) {
                            continue
                        }
                        viewExchange = dashboardItem.itemType
                    }

                    else -> {

                    }
                }
                when (dashboardItem.itemType) {
                    DashboardItemType.OFFERWALL -> {
                        // The offerwall tile starts as a default placeholder worth 100 and is kept
                        // in a field, so showOfferWallItem can later replace its content once
                        // offerwall data has been synced.
                        offerWallItemView = getDashItemView(
                            itemType = DashboardItemType.DEFAULT_OFFERWALL,
                            itemAmount = 100
                        )
                        requestDashboardOfferWall()
                        this.binding.dashboardContent.addView(offerWallItemView)
                    }
                    else -> this.binding.dashboardContent.addView(getDashItemView(dashboardItem))
                }
                // Marking happens after the tile is added, so the first PICK or PURCHASE entry
                // still gets a tile and only later ones are skipped.
                if (AppConstants.Setting.App.invite.useInvite) {
                    if (dashboardItem.itemType == DashboardItemType.PICK || dashboardItem.itemType == DashboardItemType.PURCHASE) {
                        if (viewNews == null) {
                            viewNews = dashboardItem.itemType
                        }
                    }
                }
            }
            // The invite tile is always appended last, with a fixed amount of 500.
            if (AppConstants.Setting.App.invite.useInvite) {
                this.binding.dashboardContent.addView(
                    getDashItemView(
                        itemType = DashboardItemType.DEFAULT_FRIEND_INVITE,
                        itemAmount = 500
                    )
                )
            }
        }
        // post defers this until the added children are in the hierarchy. isInitialized is already
        // true by then, because loadDashboard sets it before any posted block runs, unless
        // onDestroy has cleared it in between.
        this.post {
            this.updateBalance()
            if (isInitialized) {
                this.callbackDashboard?.onLoaded()
            }
        }
    }

    /**
     * Builds the cash-more style tiles used when cash use is off. A null list adds nothing and
     * only logs. This path neither updates balances nor calls onLoaded.
     */
    private fun addNewDashboardItems(dashboardItems: List<DashboardItemEntity>?) {

        if (dashboardItems != null) {
            for (item in dashboardItems) {
                val dashboardItemView = getMoreDashItemView(
                    itemType = item.itemType,
                    itemAmount = item.cash,
                    itemCode = item.id,
                    itemImageUrl = item.imageUrl
                )
                if (item.itemType == DashboardItemType.OFFERWALL) {
                    moreOfferWallItemView = dashboardItemView
                    requestDashboardOfferWall()
                }
                this.binding.dashboardContent.addView(dashboardItemView)
            }
        } else {
            LogTracer.e { "$NAME -> dashboardItems is null!" }
        }
    }

    /**
     * Copies the entity's type, cash, id and image URL into the parameter-based builder.
     */
    private fun getDashItemView(dashboardItemEntity: DashboardItemEntity): DashboardItemView {
        return getDashItemView(
            itemType = dashboardItemEntity.itemType,
            itemAmount = dashboardItemEntity.cash,
            itemCode = dashboardItemEntity.id,
            itemImageUrl = dashboardItemEntity.imageUrl
        )
    }

    /**
     * Tiles without data keep amount -1 and empty code and image URL. A width of 0 with weight 1
     * makes all tiles share the row width equally.
     */
    private fun getDashItemView(
        itemType: DashboardItemType,
        itemAmount: Int = -1,
        itemCode: String = "",
        itemImageUrl: String = ""
    ): DashboardItemView {
        return DashboardItemView(context = this.context).apply {
            this.setUI(
                itemType = itemType,
                itemAmount = itemAmount,
                itemCode = itemCode,
                itemImageUrl = itemImageUrl
            )
            // callbackItemSelected is declared further down, but these builders only run after
            // construction, so it is already initialized here.
            this.setCallbackItemSelected(this@DashboardView.callbackItemSelected)
            this.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        }
    }

    private fun getMoreDashItemView(
        itemType: DashboardItemType,
        itemAmount: Int = -1,
        itemCode: String = "",
        itemImageUrl: String = ""
    ): CashMoreDashboardItemView {
        return CashMoreDashboardItemView(context = this.context).apply {
            this.setUI(
                itemType = itemType,
                itemAmount = itemAmount,
                itemCode = itemCode,
                itemImageUrl = itemImageUrl
            )
            this.setCallbackItemSelected(this@DashboardView.callbackItemSelected)
            this.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
        }
    }

    /**
     * The callback only runs at the end of the fade-out. If the progress bar is not visible when
     * this is called, no fade starts and the callback never runs, so no tiles are added.
     */
    private fun progressDismiss(callback: () -> Unit) {
        if (this.binding.dashboardProgressbar.visibility == View.VISIBLE) {
            with(AnimationExtension) {
                this@DashboardView.binding.dashboardProgressbar.fadeOut(
                    callback = object : AnimationEventCallback() {
                        override fun onAnimationEnd(animation: Animation?) {
                            this@DashboardView.binding.dashboardProgressbar.visibility = View.GONE
                            callback()
                        }
                    })
            }
        }
    }

    /**
     * Relays each tile's selection to callbackDashboard, which may be null.
     */
    private val callbackItemSelected = object : IDashboardItemCallback {
        override fun onSelected(itemType: DashboardItemType, itemCode: String) {
            this@DashboardView.callbackDashboard?.onSelected(itemType, itemCode)
        }
    }

    /**
     * Only runs when invites are enabled. It rebinds each NAVERPAY, BANKING, PURCHASE or PICK tile
     * to the last stored entity of its paired type, then refreshes the offerwall tile. A tile
     * whose paired type is absent from the list keeps its content.
     */
    private fun refreshViewBind() {
        if (AppConstants.Setting.App.invite.useInvite) {
            for (view in this.binding.dashboardContent) {
                when ((view as? DashboardItemView)?.itemType) {
                    DashboardItemType.NAVERPAY -> {
                        this@DashboardView.dashboardItems?.findLast { it.itemType == DashboardItemType.BANKING }?.let {
                            (view as DashboardItemView).setUI(it)
                        }
                    }

                    DashboardItemType.PURCHASE -> {
                        this@DashboardView.dashboardItems?.findLast { it.itemType == DashboardItemType.PICK }?.let {
                            (view as DashboardItemView).setUI(it)
                        }
                    }

                    DashboardItemType.BANKING -> {
                        this@DashboardView.dashboardItems?.findLast { it.itemType == DashboardItemType.NAVERPAY }?.let {
                            (view as DashboardItemView).setUI(it)
                        }
                    }

                    DashboardItemType.PICK -> {
                        this@DashboardView.dashboardItems?.findLast { it.itemType == DashboardItemType.PURCHASE }?.let {
                            (view as DashboardItemView).setUI(it)
                        }
                    }

                    else -> {

                    }
                }
            }
            this.showOfferWallItem()
        }
    }


    /**
     * The progress bar shows until the outcome is known. A network failure falls back to the
     * default tiles. Without cash use, four local entities (offerwall, feed, exchange, more menu)
     * go through addNewDashboardItems.
     */
    private fun requestDashboard() {
        this.binding.dashboardProgressbar.toVisible(true)
        if (ZenrovelSDK.allowCashUse) {
            ApiApp.getDashboard(callback = object : IEnvelopeCallback<ResDashboard> {
                override fun onFailure(failure: EnvelopeFailure) {
                    progressDismiss(
                        callback = {
                            this@DashboardView.addDashboardItems()
                        }
                    )


                }

                override fun onSuccess(success: ResDashboard) {
                    progressDismiss(
                        callback = {
                            this@DashboardView.addDashboardItems(dashboardItems = success.dashboardItems)
                        }
                    )
                }
            })
        } else {
            val newDashboardItems = arrayListOf<DashboardItemEntity>()
            newDashboardItems.add(DashboardItemEntity(itemType = DashboardItemType.OFFERWALL))
            newDashboardItems.add(DashboardItemEntity(itemType = DashboardItemType.FEED))
            newDashboardItems.add(DashboardItemEntity(itemType = DashboardItemType.EXCHANGE))
            newDashboardItems.add(DashboardItemEntity(itemType = DashboardItemType.MENU_MORE))
            progressDismiss(
                callback = {
                    this@DashboardView.addNewDashboardItems(dashboardItems = newDashboardItems)
                }
            )
        }
    }

    /**
     * Hold the offerwall tiles so that showOfferWallItem, which may run after a sync or on resume,
     * can update them in place.
     */
    private var offerWallItemView: DashboardItemView? = null
    private var moreOfferWallItemView: CashMoreDashboardItemView? = null
    /**
     * Empty stored offerwall data is reset, and either a sync is requested or the tile returns to
     * the 100 placeholder. After a sync, the synchronization callback's argument becomes retry,
     * which decides whether another round is started.
     */
    private fun showOfferWallItem(
        retry: Boolean = true
    ) {
        if (offerWallItemView == null) {
            // If loading has not created the tile yet, this creates a placeholder that is not
            // added to the layout.
            offerWallItemView = getDashItemView(
                itemType = DashboardItemType.DEFAULT_OFFERWALL,
                itemAmount = 100
            )
        }
        val offerWalls = ResDashboardOfferWall()
        val userPreference = PrefRepository.DashBoard
        offerWalls.parser(userPreference.offerWalls)

        if (offerWalls.dashboardOfferWallItems.size == 0) {
            userPreference.resetOfferwalls()
            if (retry) requestDashboardOfferWall() else offerWallItemView?.setUI(
                itemType = DashboardItemType.DEFAULT_OFFERWALL,
                itemAmount = 100
            )

        } else {
            // Math.random() is in [0, 1), so the index is in [0, size). For example, size 3 and
            // 0.7 give 2.1, which becomes 2. Both offerwall tiles show the same pick.
            val nextPosition = (Math.random() * offerWalls.dashboardOfferWallItems.size).toInt()
            val offerWallItem = offerWalls.dashboardOfferWallItems[nextPosition]
            LogTracer.i {
                "$NAME -> showOfferWallItem -> size = ${offerWalls.dashboardOfferWallItems.size} $nextPosition ${offerWallItem.title} checkAdvertiseID"
            }
            offerWallItemView?.setUI(
                itemType = DashboardItemType.OFFERWALL,
                itemAmount = offerWallItem.amount,
                itemCode = offerWallItem.itemID,
                itemImageUrl = offerWallItem.imageUrl
            )

            moreOfferWallItemView?.setUI(
                itemType = DashboardItemType.OFFERWALL,
                itemAmount = offerWallItem.amount,
                itemCode = offerWallItem.itemID,
                itemImageUrl = offerWallItem.imageUrl
            )
        }
    }

    private fun requestDashboardOfferWall() {
        AppDataStore.DashBoard.synchronization(callback = {
            this.showOfferWallItem(it)
        })
    }

    /**
     * Set by loadDashboard, cleared by onDestroy, and checked by the posted step in
     * addDashboardItems.
     */
    private var isInitialized = false
    /**
     * The first call builds the row. Later calls skip the request, report onLoaded at once and
     * rebind existing tiles.
     */
    fun loadDashboard() {
        if (this.isInitialized) {
            this.callbackDashboard?.onLoaded()
            this.refreshViewBind()
        } else if (this.isInitialized == false) {
            // Clearing the row first means a rebuild never stacks new tiles after old ones.
            this.binding.dashboardContent.removeAllViews()
            this.requestDashboard()
            this.isInitialized = true
        }
    }

    /**
     * Each tile is destroyed now, while removal is posted so it runs after the current pass.
     * Clearing the flag makes the next loadDashboard request the data again.
     */
    fun onDestroy() {
        for (view in this.binding.dashboardContent) {
            (view as? DashboardItemView)?.destroy()
        }
        this.post {
            this.binding.dashboardContent.removeAllViews()
        }
        this.isInitialized = false
    }

    /**
     * Shows a new random offerwall pick each time the host resumes.
     */
    fun onResume() {
        this.showOfferWallItem()
    }

    /**
     * Each DashboardItemView child refreshes its own balance; children of any other type are
     * skipped.
     */
    fun updateBalance() {
        for (view in this.binding.dashboardContent) {
            (view as? DashboardItemView)?.updateBalance()
        }
    }
}
