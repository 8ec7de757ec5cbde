/*
 * Hosts the offer wall screen: a row of equal-width tab buttons above a pager with one list page
 * per tab, plus floating buttons for an external offer wall and an attendance box. After view
 * binding completes, the tab list is synchronized from AppDataStore, the buttons and pager are
 * built, and the offer walls are fetched through ApiAdvertising. The response is kept in the inner
 * pager adapter, which derives the item list for whichever tab currentPagePosition points at. Tab
 * clicks, page changes, activity results and broadcast actions all route back into that adapter to
 * rebuild or reload the current page. The external offer wall flag is fetched separately and
 * stored in PrefRepository.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResExternal
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallActionParcel
import com.zenrovel.sdk.cashbutton.core.extension.getFillPointIconDrawable
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AttendanceBoxPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyOfferwallMainFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment

class OfferWallMainFragment : MainBaseFragment<AvtcbLyOfferwallMainFragmentBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "OfferwallMainFragment"

        /**
         * Lives in the companion, so it is shared by every instance rather than passed as an
         * argument; createInstance sets it before the fragment exists, and showAttendanceBoxDialog
         * clears it so the dialog opens only once per request.
         */
        private var isClickMainAttendanceBox: Boolean = false
        fun createInstance(isClickMainAttendanceBox: Boolean): OfferWallMainFragment {
            this.isClickMainAttendanceBox = isClickMainAttendanceBox
            return OfferWallMainFragment()
        }
    }

    /**
     * Index of the page the pager last selected, written only by onPageSelected; the adapter reads
     * it to pick both the current list fragment and the tab whose items it shows.
     */
    private var currentPagePosition = 0
    lateinit var offerWallListPagerAdapter: OfferWallListPagerAdapter

    /**
     * Replaced inside the AppDataStore synchronization callback before initOfferWallList runs; the
     * pager count, offscreen limit and per-tab list building all read it, so it must be set before
     * the pager is attached.
     */
    var tabList: List<OfferWallTabEntity> = emptyList()
    /**
     * Holds one button per tab in the same order as tabList, so a button's position equals its tab
     * index; setTabBackground relies on this.
     */
    private val sectionButtonList = ArrayList<Button>()
    /**
     * Null when the parent activity has no landing ad ID or it is empty, otherwise that ID.
     */
    var advertiseID: String? = null

    private fun addTapButton(context: Context, clickIndex: Int, tabName: String) {
        val wrapping = ContextThemeWrapper(context, R.style.Zenrovel_Widget_Button)
        Button(wrapping).apply {
            // Width 0 with weight 1 makes every tab share the row equally; for example, 4 tabs
            // each take a quarter of the layout width.
            layoutParams = LinearLayout.LayoutParams(0, 36.toPX.toInt(), 1.0f)
            setPadding(5.toPX.toInt(), 0, 5.toPX.toInt(), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
            text = tabName
            setTextColor(ContextCompat.getColorStateList(context, R.color.avtcb_color_button_0091ea_99a6b6))
            stateListAnimator = null
            setOnClickListener {
                binding.avtCpOmfVpContent.setCurrentItem(clickIndex, true)
                // Rebuilds and redraws the list for the page at currentPagePosition from the
                // already-fetched data, so no network call is made on a tab click.
                offerWallListPagerAdapter.setListNotifyData()
            }
            sectionButtonList.add(this)
            binding.avtCpOmfLyTab.addView(this)
        }
    }

    private fun checkExternalOfferwall() {
        // The request runs if external offer walls are already enabled in preferences or the user
        // has levelled up; otherwise the external button keeps its layout default visibility.
        if (PrefRepository.OfferWall.useExternal) {
            LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall PrefRepository.Offerwall.useExternal -> ${PrefRepository.OfferWall.useExternal}" }
            requestExternal()
        } else if (PrefRepository.Account.userLevelUp) {
            LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall -> PrefRepository.Account.userLevelUp -> ${PrefRepository.Account.userLevelUp}" }
            requestExternal()
        }
    }

    private fun initOfferWallList() {
        LogTracer.i {
            """
            OfferwallMainFragment -> initOfferWallList -> {
                isAvailable: ${isAvailable()},
                tabList.size: ${tabList.size}
            }
        """.trimIndent()
        }
        // Both conditions are required: without tabs there is nothing to page, and isAvailable
        // guards against building views for a fragment that is no longer usable. Either failure
        // shows a common error and closes the whole activity.
        if (tabList.isNotEmpty() && this.isAvailable()) {
            tabList.forEachIndexed { index, tabInfo ->
                context?.let {
                    addTapButton(it, index, tabInfo.tabName)
                }
            }
            // The first tab is styled as selected to match the pager, which starts at position 0.
            setTabBackground(0)
            initViewPager()
            // Fetched only after the pager has its adapter, so that setData can find the current
            // list fragment.
            requestOfferWalls()
        } else {
            MessageDialogHelper.confirm(parentActivity, R.string.zenrovel_string_message_error_common) {
                parentActivity.finish()
            }.show()
        }
    }

    private fun initViewPager(swipePagingEnabled: Boolean = false) {
        binding.avtCpOmfVpContent.apply {
            adapter = offerWallListPagerAdapter
            // Keeps every page other than the visible one alive, so with 4 tabs the limit is 3;
            // the adapter's fragment map can then keep serving all of them.
            offscreenPageLimit = tabList.size - 1
            // Defaults to false, so pages change only through the tab buttons.
            setSwipePagingEnabled(swipePagingEnabled)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageSelected(position: Int) {
                    // Updates the tab styling before recording the new position, keeping buttons
                    // and pager in step for both clicks and programmatic changes.
                    setTabBackground(position)
                    currentPagePosition = position
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }
            })
        }
    }

    /**
     * Selected tab: left shape at 0, right shape at the last index, centre shape otherwise. Its
     * direct neighbours get the centre unselected shape, earlier tabs the left shape and later
     * tabs the right shape. With 5 tabs and index 2: left, centre, centre (selected), centre,
     * right. Index 0 also touches button 1 when that button exists.
     */
    private fun setTabBackground(index: Int) {

        // Only backgrounds depend on the context; if it is null, the enabled states below are
        // still updated.
        context?.let {
            when (index) {
                0 -> {
                    sectionButtonList[index].background = ContextCompat.getDrawable(it, R.drawable.avtcb_shp_left_select_tab_background)
                    sectionButtonList.getOrNull(index + 1)?.background = ContextCompat.getDrawable(it, R.drawable.avtcb_shp_center_unselect_tab_background)
                }
                // The first branch is checked first, so with a single tab index 0 takes the
                // left-select shape and this branch is never reached.
                sectionButtonList.size - 1 -> {
                    sectionButtonList[index - 1].background = ContextCompat.getDrawable(it, R.drawable.avtcb_shp_center_unselect_tab_background)
                    sectionButtonList[index].background = ContextCompat.getDrawable(it, R.drawable.avtcb_shp_right_select_tab_background)
                }
                else -> {
                    sectionButtonList[index - 1].background = ContextCompat.getDrawable(it, R.drawable.avtcb_shp_center_unselect_tab_background)
                    sectionButtonList[index].background = ContextCompat.getDrawable(it, R.drawable.avtcb_shp_center_select_tab_background)
                    sectionButtonList[index + 1].background = ContextCompat.getDrawable(it, R.drawable.avtcb_shp_center_unselect_tab_background)
                }
            }

            // Covers tabs more than one step before the selected one; for index 0 or 1 the range
            // is empty.
            for (i in 0 until index - 1) {
                sectionButtonList[i].background = ContextCompat.getDrawable(it, R.drawable.avtcb_shp_left_unselect_tab_background)
            }

            // Covers tabs more than one step after the selected one; for the last or second-last
            // index the range is empty.
            for (i in (index + 2) until sectionButtonList.size) {
                sectionButtonList[i].background = ContextCompat.getDrawable(it, R.drawable.avtcb_shp_right_unselect_tab_background)
            }
        }

        repeat(sectionButtonList.size) {
            // The selected button is disabled so it cannot be clicked again, and all others are
            // enabled.
            sectionButtonList[it].isEnabled = index != it
        }
        binding.avtCpOmfLyTab.requestLayout()
    }

    private fun showAttendanceBoxDialog() {
        AttendanceBoxPopupDialog().apply { show(parentActivity.supportFragmentManager, tag) }
        // Cleared on every show, whether it came from the creation flag or from a button click.
        isClickMainAttendanceBox = false
    }

    /**
     * Slides the floating buttons off screen over 500 ms: the external offer wall button down by
     * the bottom layout's height and the attendance box button right by its own width. Each
     * animation starts from the view's current translation, and hidden buttons are skipped.
     */
    fun hideBottomButton() {
        // ExternalOfferwallButtonView
        if (binding.avtCpOmfButtonOpenExternalOfferwall.visibility == View.VISIBLE) {
            AnimatorSet().apply {
                duration = 500L
                interpolator = AccelerateInterpolator()
                playTogether(
                    ObjectAnimator.ofFloat(
                        binding.avtCpOmfButtonOpenExternalOfferwall,
                        "translationY", binding.avtCpOmfButtonOpenExternalOfferwall.translationY, binding.avtCpOmfLyBottom.height.toFloat()
                    )
                )
                start()
            }
        }

        // AttendanceBox Button
        if (binding.avtCpOmfBaseAttendanceBoxButton.visibility == View.VISIBLE) {
            AnimatorSet().apply {
                duration = 500L
                interpolator = AccelerateInterpolator()
                playTogether(
                    ObjectAnimator.ofFloat(
                        binding.avtCpOmfBaseAttendanceBoxButton,
                        "translationX", binding.avtCpOmfBaseAttendanceBoxButton.translationX, binding.avtCpOmfBaseAttendanceBoxButton.width.toFloat()
                    )
                )
                start()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        when (requestCode) {
            // Only this request code is handled; the result carries an OfferWallActionParcel
            // describing what happened to one offer.
            11001 -> {
                intent?.extras?.getParcelable<OfferWallActionParcel>("parcel:offerwall-action-result")?.let {
                    when (it.journeyState) {
                        OfferWallJourneyType.NONE -> {
                            // A NONE journey reloads from the server only when the ad was hidden.
                            if (it.hidden) {
                                requestOfferWalls(isRetry = false, IsForced = false)
                            }
                        }
                        else -> {
                            // Updates just the affected item in the cached response and redraws
                            // the current list, avoiding a full reload unless the position is out
                            // of range.
                            offerWallListPagerAdapter.changeSection(it.currentPos, it.journeyState)
                        }
                    }
                }
            }
        }
    }

    override fun onCompleteViewBinding() {
        LogTracer.i { "OfferwallMainFragment -> onCompleteViewBinding()" }
        // Created before synchronization so that tab clicks, results and broadcasts arriving
        // afterwards always find the adapter initialized.
        offerWallListPagerAdapter = OfferWallListPagerAdapter(childFragmentManager)
        binding.avtCpOmfHeader.actionClose { parentActivity.actionClose() }
        // The tab list and all tab-dependent setup run inside this callback, so nothing else in
        // this method may assume tabs or pages exist yet.
        AppDataStore.OfferwallTab.synchronization {
            tabList = AppDataStore.OfferwallTab.tabList
            initOfferWallList()
        }

        // Runs independently of tab synchronization; its result only affects the external offer
        // wall button.
        checkExternalOfferwall()

        if (isClickMainAttendanceBox) {
            showAttendanceBoxDialog()
        }

        binding.avtCpOmfBaseAttendanceBoxButton.action {
            // The dialog opens only when the store reports it available; otherwise a snackbar
            // explains why nothing opened.
            if (AppDataStore.AttendanceBox.isAvailable) {
                showAttendanceBoxDialog()
            } else {
                parentActivity.showSnackBar(R.string.zenrovel_string_attendance_box_toast_is_not_available_info_message)
            }
        }

        // externalOfferWallButton Image
        context?.let {
            // The left icon is a filled point icon built from two theme colours at scale 1.2, and
            // the right icon is an arrow; intrinsic bounds keep their own sizes.
            val leftDrawable: Drawable? = getFillPointIconDrawable(it, R.color.avt_theme_F8F8F8, R.color.avt_theme_0091EA, 1.2f)
            val rightDrawable = ContextCompat.getDrawable(it, R.drawable.avtcb_vd_arrow_right_white_3x6)
            binding.avtCpOmfButtonOpenExternalOfferwall.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null)
        }

        // ATTENDANCE_BOX 버튼은 항상 활성화
        binding.avtCpOmfBaseAttendanceBoxButton.updateAttendanceBoxAvailable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        advertiseID = parentActivity.landingAdvertiseID.takeIf { !it.isNullOrEmpty() }?.let { parentActivity.landingAdvertiseID }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Refreshes only when the fragment becomes visible and the parent asked for it, then
        // clears the flag so the next reveal does not refresh again.
        if (!hidden && parentActivity.isRefreshOfferwallList) {
            offerWallListPagerAdapter.listRefresh()
            parentActivity.isRefreshOfferwallList = false
        }
    }

    override fun onPause() {
        super.onPause()
        // Starts animating any slid-away floating buttons back to their resting position when the
        // fragment pauses.
        showBottomButton()
    }

    override fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        when (action) {
            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                LogTracer.i { "OfferwallMainFragment -> receiveFlowerObserver -> ACTION_NAME_CASH_UPDATE" }
                // Only the header balance is refreshed; the offer list is left as is.
                binding.avtCpOmfHeader.refreshBalance()
            }
            FlowerAction.ACTION_NAME_MENU_ON_MARK -> {
                try {
                    LogTracer.i { "OfferwallMainFragment -> receiveFlowerObserver -> ACTION_NAME_MENU_ON_MARK" }
                    // Starts a full reload of the offer walls; exceptions thrown while starting it
                    // are logged instead of propagating out of the observer.
                    requestOfferWalls()
                } catch (exception: Exception) {
                    LogTracer.e {
                        buildString {
                            "OfferwallMainFragment -> receiveOnMark -> Exception { ".let { append(it) }
                            append(exception.message)
                            append(" }")
                        }
                    }
                }
            }
            FlowerAction.ACTION_NAME_ATTENDANCE_BOX_AVAILABLE -> {
                LogTracer.i { "OfferwallMainFragment -> receiveFlowerObserver -> ACTION_NAME_ATTENDANCE_BOX_AVAILABLE" }
                // Marks the attendance box button as available, the same state
                // onCompleteViewBinding sets at start.
                binding.avtCpOmfBaseAttendanceBoxButton.updateAttendanceBoxAvailable(true)
            }
            else -> {}
        }

    }

    /**
     * Shows the loading dialog and fetches all offer walls. On success it invokes callback before
     * handing the data to the adapter, whose setData passes isRetry on to the current list's
     * advertise ID check. On failure the current list shows its error status. Both callbacks skip
     * all work, including dismissing the dialog, once isAvailable is false.
     */
    fun requestOfferWalls(isRetry: Boolean = false, IsForced: Boolean = true, callback: () -> Unit = {}) {
        loadingDialog.show()
        LogTracer.i { "OfferwallMainFragment -> reqeustOfferWalls -> isRetry: $isRetry" }
        ApiAdvertising.getOfferwalls(object : IEnvelopeCallback<ResOfferWallList> {
            override fun onSuccess(data: ResOfferWallList) {
                if (isAvailable()) {
                    callback.invoke()
                    offerWallListPagerAdapter.setData(isRetry, data)
                    loadingDialog.dismiss()
                }
            }

            override fun onFailure(envelope: EnvelopeFailure) {
                if (isAvailable()) {
                    offerWallListPagerAdapter.setListStatus(ComplexListView.ComplexStatus.ERROR)
                    loadingDialog.dismiss()
                }
            }
        })
    }

    /**
     * Reverses hideBottomButton over 500 ms, animating each visible button back to translation 0;
     * a button already at 0 is left alone, so repeated calls start no animations.
     */
    fun showBottomButton() {

        // ExternalOfferwallButtonView
        if (binding.avtCpOmfButtonOpenExternalOfferwall.visibility == View.VISIBLE && binding.avtCpOmfButtonOpenExternalOfferwall.translationY != 0f) {
            AnimatorSet().apply {
                duration = 500L
                interpolator = AccelerateInterpolator()
                playTogether(
                    ObjectAnimator.ofFloat(
                        binding.avtCpOmfButtonOpenExternalOfferwall,
                        "translationY", binding.avtCpOmfButtonOpenExternalOfferwall.translationY, 0f
                    )
                )
                start()
            }
        }

        // AttendanceBox Button
        if (binding.avtCpOmfBaseAttendanceBoxButton.visibility == View.VISIBLE && binding.avtCpOmfBaseAttendanceBoxButton.translationX != 0f) {
            AnimatorSet().apply {
                duration = 500L
                interpolator = AccelerateInterpolator()
                playTogether(
                    ObjectAnimator.ofFloat(
                        binding.avtCpOmfBaseAttendanceBoxButton,
                        "translationX", binding.avtCpOmfBaseAttendanceBoxButton.translationX, 0f
                    )
                )
                start()
            }
        }
    }

    private fun requestExternal() {
        ApiAdvertising.getExternal(object : IEnvelopeCallback<ResExternal> {
            override fun onSuccess(success: ResExternal) {
                if (isAvailable()) {
                    success.useExternal.let {
                        // The stored flag is what checkExternalOfferwall reads, so once the server
                        // enables external offer walls later screens request them without needing
                        // a level up.
                        PrefRepository.OfferWall.useExternal = it
                        LogTracer.i { "OfferwallMainFragment -> checkExternalOfferwall -> requestExternal() -> useExternal : $it" }
                    }
                    // The stored list is overwritten only when the response includes a data
                    // string; a null keeps the previous value.
                    success.dataString?.run {
                        PrefRepository.OfferWall.outList = this
                    }
                    // The button's visibility follows the server flag, and each click broadcasts a
                    // landing to the external offer wall page.
                    binding.avtCpOmfButtonOpenExternalOfferwall.toVisible(success.useExternal).let {
                        binding.avtCpOmfButtonOpenExternalOfferwall.setOnClickListener {
                            FlowerBroadcast.landingExternalPage("page_external_offerwall")
                        }
                    }
                }
            }

            // Failures are ignored, leaving both the stored preferences and the button unchanged.
            override fun onFailure(failure: EnvelopeFailure) {}
        })
    }

    /**
     * 탭마다 오퍼월 리스트 화면을 하나씩 두는 페이저 어댑터
     */
    inner class OfferWallListPagerAdapter(fm: FragmentManager) : androidx.fragment.app.FragmentStatePagerAdapter(fm) {

        /**
         * One page per tab, read live from the fragment's tabList.
         */
        override fun getCount(): Int {
            return tabList.size
        }

        /**
         * Returns null when no fragment has been created for the current position yet, which makes
         * each caller below skip its work.
         */
        private fun getCurrentFragment(): OfferWallListFragment? {
            return fragmentList[currentPagePosition]
        }

        /**
         * The last full response; every tab's list is derived from it on demand.
         */
        private var offerWallData: ResOfferWallList = ResOfferWallList()
        /**
         * Items of the tab last built by listRefresh or setListNotifyData, so changeSection's
         * index is a position within the currently shown tab.
         */
        private var offerWalls: List<OfferWallItemEntity> = ArrayList()

        /**
         * Maps page position to the fragment getItem last created for it; a new fragment for the
         * same position replaces the old entry.
         */
        private val fragmentList = java.util.HashMap<Int, OfferWallListFragment>()
        override fun getItem(position: Int): Fragment {
            return OfferWallListFragment.createInstance(position).also {
                fragmentList[position] = it
            }
        }

        /**
         * Updates one item's journey state in the cached response and redraws the current list.
         * With 3 items and index 3, the check 2 < 3 is true, so the whole list is fetched again
         * instead.
         */
        fun changeSection(index: Int, journeyType: OfferWallJourneyType) {
            if (offerWalls.size - 1 < index) {
                requestOfferWalls()
                return
            }
            offerWallData.changeSection(offerWalls[index], journeyType)
            listRefresh()
        }

        /**
         * Rebuilds the current tab's items from the cached response and asks the list adapter to
         * refresh, passing the content height and force flag through unchanged.
         */
        fun listRefresh(currentContentHeight: Int = 0, isForce: Boolean = false) {
            getCurrentFragment()?.let { fragment ->
                offerWalls = offerWallData.makeOfferwallList(tabList[currentPagePosition])
                fragment.offerWallAdapter.setOfferWalls(offerWalls)
                fragment.offerWallAdapter.refresh(currentContentHeight, isForce)
            }
        }

        /**
         * Replaces the whole cached response and redraws the current tab before running the
         * advertise ID check on the new data.
         */
        fun setData(isRetry: Boolean = false, data: ResOfferWallList) {
            offerWallData = data
            setListNotifyData()
            getCurrentFragment()?.offerWallAdapter?.checkAdvertiseID(isRetry)
        }

        /**
         * Like listRefresh, but redraws through notifyDataSetChanged instead of refresh, so no
         * content height or force flag is involved.
         */
        fun setListNotifyData() {
            getCurrentFragment()?.let { fragment ->
                offerWalls = offerWallData.makeOfferwallList(tabList[currentPagePosition])
                fragment.offerWallAdapter.setOfferWalls(offerWalls)
                fragment.offerWallAdapter.notifyDataSetChanged()
            }
        }

        /**
         * Affects only the current page's list wrapper; other pages keep their previous status.
         */
        fun setListStatus(status: ComplexListView.ComplexStatus) {
            getCurrentFragment()?.binding?.avtCpOlfWrapList?.status = status
        }
    }
}
