/*
 * Shows the detail screen for one offer wall ad and drives its participation flow through the
 * advertising API. The screen is started for a result with an OfferWallParcel. It first paints the
 * parcel's title and reward, then posts an impression and rebinds the whole view from the
 * response. The user's buttons lead to the click, close and conversion requests. On success, each
 * of these puts an OfferWallActionParcel under "parcel:offerwall-action-result" and sets RESULT_OK
 * so the caller can update its list. The isRequestClicked flag is set when the landing page opens,
 * and it makes the next onResume fetch the impression again.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallProductType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising.ReqOfferWallConversion
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallClick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallImpression
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallActionParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getStrokePointIconDrawable
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyOfferwallViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.contact.ContactInquiryActivity
import com.bumptech.glide.request.RequestOptions
import org.joda.time.DateTime
import com.bumptech.glide.load.resource.bitmap.CircleCrop

internal class OfferWallViewActivity : AppBaseActivity<AvtcbLyOfferwallViewActivityBinding>() {

    companion object {
        const val NAME = "OfferWallViewActivity"
        const val CODE = "00000"
        /**
         * The caller gets this screen's result back under this request code.
         */
        const val REQUEST_CODE = 11001

        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and clears the activities
         * above it. The parcel key must match the one onCreate reads. The intent is handed to
         * startResult with REQUEST_CODE, no transition and the optional bundle.
         */
        fun start(activity: Activity, parcel: OfferWallParcel, bundle: Bundle?) {
            val intent = Intent(activity, OfferWallViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:offerwall-view", parcel)
            }
            activity.startResult(intent, REQUEST_CODE, ActivityTransitionType.NONE.value, bundle)
        }
    }

    /**
     * Stays null until onCreate reads the extra. Every result parcel takes currentPos from here
     * and falls back to 0 when it is missing.
     */
    private var parcel: OfferWallParcel? = null
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Set only after a successful click opens the landing page. onResume clears it and fetches the
     * impression again so the returned state is shown.
     */
    private var isRequestClicked: Boolean = false
    /**
     * Assigned in onCreate before any request reads it. It is an empty string when the parcel has
     * no id.
     */
    private lateinit var advertiseID: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parcel = extraParcel<OfferWallParcel>("parcel:offerwall-view")
        this.advertiseID = this.parcel?.advertiseID ?: ""
        // A missing or empty advertiseID stops the setup: the dialog finishes the activity, and
        // the return skips the header, the placeholder binding and the impression request.
        if (this.parcel?.advertiseID.isNullOrEmpty()) {
            MessageDialogHelper.confirm(this, getString(R.string.zenrovel_string_failed_to_participate_please_try_again)) {
                finish()
            }.show()
            return
        }
        this.binding.avtCpOvaHeader.actionBack {
            onBackPressed()
        }
        // The placeholder title and reward are shown first, and bindView overwrites them when the
        // impression response arrives.
        this.bindViewBefore()
        this.requestImpression()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the banner at the end of the pause/resume forwarding done below.
        this.binding.avtCpFmfLinearBannerView.release()
    }

    override fun onBackPressed() {
        // No result is set here, so the caller sees whatever an earlier step set, or
        // RESULT_CANCELED if nothing did.
        supportFinishAfterTransition()
    }

    override fun onPause() {
        super.onPause()
        this.binding.avtCpFmfLinearBannerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        this.binding.avtCpFmfLinearBannerView.onResume()
        if (isRequestClicked) {
            // The flag is cleared before the request, so later resumes do not fetch again unless
            // another click sets it.
            this.isRequestClicked = false
            this.requestImpression()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. Of the rest, only request code 11002 triggers a fresh
        // impression; any other code is ignored.
        if (resultCode == Activity.RESULT_CANCELED) return
        if (requestCode == 11002) {
            this@OfferWallViewActivity.requestImpression()
        }
    }

    //  체크 오퍼월
    private fun requestImpression() {
        // On failure the loading dialog is dismissed and an error dialog finishes the screen. On
        // success the view is bound at once, but the dialog is dismissed one second later, and
        // only if the activity is not finishing by then.
        this.loadingDialog.show()
        ApiAdvertising.postOfferwallImpression(advertiseID = this.advertiseID, callback = object : IEnvelopeCallback<ResOfferWallImpression> {
            override fun onFailure(failure: EnvelopeFailure) {
                this@OfferWallViewActivity.loadingDialog.dismiss()
                failure.showDialog(activity = this@OfferWallViewActivity) { this@OfferWallViewActivity.finish() }
            }

            override fun onSuccess(success: ResOfferWallImpression) {
                this@OfferWallViewActivity.postMainLooper(delayMillis = 1000L) {
                    if (this@OfferWallViewActivity.isFinishing.not()) {
                        this@OfferWallViewActivity.loadingDialog.dismiss()
                    }
                }
                // Each impression rebinds every view. setOnClickListener replaces the old
                // listeners, so repeated refreshes do not stack handlers.
                this@OfferWallViewActivity.bindView(impression = success)
            }
        })
    }

    /**
     * 오퍼월 뷰
     */
    private fun bindView(impression: ResOfferWallImpression) {
        //  오퍼월 헤더
        this.glider.load(impression.iconUrl)
            .apply(RequestOptions().transform(CircleCrop()))
            .placeholder(this.binding.avtCpOvaIvImage.getStrokePointIconDrawable(R.color.avt_theme_212121, R.color.avt_theme_FFFFFF))
            .into(this.binding.avtCpOvaIvImage)
        // displayTitle wins when it is non-empty. For example, displayTitle "" with title "Quiz"
        // shows "Quiz".
        this.binding.tvOfferwallTitle.text = if (impression.displayTitle.isNotEmpty()) impression.displayTitle else impression.title
        this.binding.avtCpOvaTvReward.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
        this.binding.avtCpOvaTvReward.text = impression.reward.toLocale
        //  오퍼월 바디
        this.binding.avtCpOvaTvActionType.text = impression.actionName
        this.binding.avtCpOvaTvDescription.text = impression.actionGuide
        this.binding.avtCpOvaTvDetailDescription.text = impression.userGuide
        //  오퍼월 푸터
        this.binding.avtCpOvaTvHide.toVisible(true)
        this.binding.avtCpOvaTvHide.setOnClickListener {
            MessageDialog.create(activity = this@OfferWallViewActivity).apply {
                cancelable(false)
                message(R.string.zenrovel_string_do_you_want_to_hide_from_the_participating_list)
                positive(textResId = R.string.zenrovel_string_button_confirm) {
                    // The hidden-id list is only rewritten for an id not already in it. When the
                    // list already holds 1000 ids, the oldest one is dropped before the new id is
                    // appended, so a full list of 1000 stays at 1000.
                    val items = PrefRepository.OfferWall.hiddenItems.toMutableList()
                    if (items.contains(impression.advertiseID).not()) {
                        if (items.size >= 1000) {
                            items.removeFirst()
                        }
                        items.add(impression.advertiseID)
                        PrefRepository.OfferWall.hiddenItems = items.toTypedArray()
                    }
                    //  부모 액티비티에 숨김 처리 결과를 전달한다.
                    val parcel = OfferWallActionParcel(
                        currentPos = this@OfferWallViewActivity.parcel?.currentPos ?: 0,
                        journeyState = OfferWallJourneyType.NONE,
                        hidden = true,
                    )
                    val intent = Intent().apply {
                        putExtra("parcel:offerwall-action-result", parcel)
                    }
                    // The result carries hidden = true with journeyState NONE and this screen's
                    // currentPos, which lets the caller remove the row.
                    setResult(RESULT_OK, intent)
                    it.dismiss()
                    this@OfferWallViewActivity.finish()
                }
                negative(textResId = R.string.zenrovel_string_button_cancel) { it.dismiss() }
            }.show()
        }
        //  오퍼월 참여중인 경우만 뱃지를 노출 해준다.
        if (impression.journeyState == OfferWallJourneyType.PARTICIPATE) {
            this.binding.avtCpOvaIvBadge.toVisible(true)
        } else {
            this.binding.avtCpOvaIvBadge.toVisible(false)
        }
        // The close action starts hidden, so checkCloseStatus is the only place that shows it.
        // Both checks must run after the hide action is made visible above, or their toggles would
        // be overwritten.
        this.binding.avtCpOvaTvClose.toVisible(false)
        this.checkCloseStatus(impression)
        this.checkInquiryStatus(impression)
        //  오퍼월 버튼
        this.binding.avtCpOvaButtonConfirm.text = when (impression.productID == OfferWallProductType.CPI) {
            true -> "참여하기"
            false -> getString(R.string.zenrovel_string_button_offerwall_confirm).format(impression.reward)
        }.inAppPointName
        this.binding.avtCpOvaButtonConfirm.setOnClickListener {
            this@OfferWallViewActivity.requestOfferWallClick(impression)
        }
        // The validate button exists only for CPI. It checks whether the ad's package is installed
        // before asking for a conversion.
        this.binding.avtCpOvaButtonValidate.toVisible(impression.productID == OfferWallProductType.CPI)
        this.binding.avtCpOvaButtonValidate.text = getString(R.string.zenrovel_string_button_offerwall_validate).format(impression.reward).inAppPointName
        this.binding.avtCpOvaButtonValidate.setOnClickListener {
            val installed = this@OfferWallViewActivity.isInstalled(impression.packageName)
            LogTracer.i { "$NAME -> bindView -> button_validate -> getLaunchIntentForPackage -> install package name -> ${impression.packageName} $installed" }
            // An installed package goes straight to the conversion request. Otherwise the dialog
            // offers the click flow, which opens the landing page for installing.
            if (installed) {
                this@OfferWallViewActivity.requestConversion(impression)
            } else {
                MessageDialog.create(this@OfferWallViewActivity).apply {
                    cancelable(false)
                    message(R.string.zenrovel_string_not_installed_click_after_installation)
                    positive(textResId = R.string.zenrovel_string_button_offerwall_install) { dialog ->
                        dialog.dismiss()
                        this@OfferWallViewActivity.requestOfferWallClick(impression)
                    }
                    negative(textResId = R.string.zenrovel_string_button_cancel) {
                        it.dismiss()
                    }
                }.show()
            }
        }
    }

    //  노출 정보 요청 전, 전달 받은 parcel 의 제목과 리워드를 먼저 표시한다.
    private fun bindViewBefore() {
        // Falls back to "-" when the parcel is null. The reward text becomes null when either the
        // parcel or its reward is null.
        this.binding.tvOfferwallTitle.text = this.parcel?.title ?: "-"
        this.binding.avtCpOvaTvReward.text = this.parcel?.reward?.toLocale
    }

    /**
     * PARTICIPATE and COMPLETED_NOT_REWARDED replace the hide action with a close action.
     * Confirming the close starts requestOfferWallClose before the dialog is dismissed. Every
     * other state keeps the close action hidden.
     */
    private fun checkCloseStatus(impression: ResOfferWallImpression) {
        when (impression.journeyState) {
            OfferWallJourneyType.PARTICIPATE, OfferWallJourneyType.COMPLETED_NOT_REWARDED -> {
                this.binding.avtCpOvaTvHide.toVisible(false)
                this.binding.avtCpOvaTvClose.toVisible(true)
                this.binding.avtCpOvaTvClose.setOnClickListener {
                    MessageDialog.create(activity = this@OfferWallViewActivity).apply {
                        cancelable(false)
                        message(getString(R.string.zenrovel_string_do_you_want_to_remove_from_the_participating_list).inAppPointName)
                        positive(textResId = R.string.zenrovel_string_button_remove) {
                            this@OfferWallViewActivity.requestOfferWallClose()
                            it.dismiss()
                        }
                        negative(textResId = R.string.zenrovel_string_button_cancel) {
                            it.dismiss()
                        }
                    }.show()
                }
            }

            else -> {
                this.binding.avtCpOvaTvClose.toVisible(false)
            }
        }
    }

    /**
     * 적립 문의, 미재화된 상태 및 참여/적립실패 만 가능하도록 한다.
     */
    private fun checkInquiryStatus(impression: ResOfferWallImpression) {
        // The inquiry entry is hidden first, then shown only in the two participating states and
        // only when a click time exists.
        this.binding.avtCpOvaTvRewardInquiry.toVisible(false)
        if (impression.journeyState == OfferWallJourneyType.PARTICIPATE
            || impression.journeyState == OfferWallJourneyType.COMPLETED_NOT_REWARDED
        ) {
            // This null check is what lets executeRewardInquiry use clickDateTime!! safely when it
            // is reached through this button.
            if (impression.clickDateTime == null) return
            this.binding.avtCpOvaTvRewardInquiry.toVisible(true)
            this.binding.avtCpOvaTvRewardInquiry.setOnClickListener {
                val callback = {
                    this@OfferWallViewActivity.executeRewardInquiry(impression = impression)
                }
                // verifyAccount runs with the CONTACT_REWARD action type and is given a block that
                // calls executeRewardInquiry.
                VerifyAccountLinkHelper.verifyAccount(activity = this@OfferWallViewActivity, actionType = VerifyAccountActionType.CONTACT_REWARD) { callback.invoke() }
            }
        }
    }

    // 리워드 문의 상태 분석
    internal fun executeRewardInquiry(impression: ResOfferWallImpression) {
        // contactState values 8 and 9 each have their own message, while 0, 1 and 5 share one
        // message. Any other value moves on to the waiting-time check below.
        when (impression.contactState) {
            0, 1, 5, 8, 9 -> {
                val messageResID = when (impression.contactState) {
                    8 -> R.string.zenrovel_string_offerwall_reward_contact_has_answer
                    9 -> R.string.zenrovel_string_offerwall_reward_contact_complete
                    else -> R.string.zenrovel_string_offerwall_reward_contact_ing
                }
                MessageDialogHelper.confirm(activity = this@OfferWallViewActivity, message = messageResID).show()
            }

            else -> {
                // The wait is counted from the click time: 24 hours for CPFL and CPIF, 40 minutes
                // for any other product. For example, a CPI click at 10:00 gives to = 10:40. At
                // 10:39 the 40-minute dialog is shown; from 10:40 on, the inquiry screen opens.
                val now = DateTime().millis
                val to = when (impression.productID) {
                    OfferWallProductType.CPFL,
                    OfferWallProductType.CPIF,
                    -> {
                        //  24시간
                        impression.clickDateTime!!.plusHours(24).millis
                    }

                    else -> {
                        //  40분
                        impression.clickDateTime!!.plusMinutes(40).millis
                    }
                }
                if (now >= to) {
                    // The inquiry parcel carries the ad id and title, with ageRange null and point
                    // 0.
                    val parcel = RewardInquiryParcel(
                        advertiseID = impression.advertiseID,
                        ageRange = null,
                        title = impression.title,
                        point = 0,
                    )
                    ContactInquiryActivity.startForResult(this@OfferWallViewActivity, parcel)
                } else {
                    when (impression.productID) {
                        OfferWallProductType.CPFL,
                        OfferWallProductType.CPIF,
                        -> {
                            //  24시간
                            MessageDialogHelper.confirm(activity = this@OfferWallViewActivity, message = R.string.zenrovel_string_reward_inquiry_message_time_24_hour_not_yet).show()
                        }

                        else -> {
                            //  40분
                            MessageDialogHelper.confirm(activity = this@OfferWallViewActivity, message = R.string.zenrovel_string_reward_inquiry_message_time_40_minute_not_yet).show()
                        }
                    }
                }
            }
        }
    }

    // 오퍼월 클릭 시점
    private fun requestOfferWallClick(impression: ResOfferWallImpression) {
        // The loading dialog shown here is dismissed only in clickAPiCall's callbacks. The order
        // is age verification first, then the device ADID lookup, then the click request.
        this.loadingDialog.show()
        AgeVerifyHelper.ageVerify(
            activity = this@OfferWallViewActivity,
            callback = {
                PlatformDeviceManager.requestDeviceADID(
                    activity = this@OfferWallViewActivity,
                    callback = {
                        clickAPiCall(impression, it)
                    },
                )
            },
        )
    }

    // 광고 클릭 요청
    internal fun clickAPiCall(impression: ResOfferWallImpression, adId: String) {
        // The click request pairs the ad and impression ids with the device ADID obtained by
        // requestOfferWallClick.
        val param = ReqOfferWallClick(
            advertiseID = impression.advertiseID,
            impressionID = impression.impressionID,
            deviceADID = adId,
        )
        ApiAdvertising.postOfferwallClick(param, object : IEnvelopeCallback<ResOfferWallClick> {
            override fun onFailure(failure: EnvelopeFailure) {
                this@OfferWallViewActivity.loadingDialog.dismiss()
                // The server code is matched by substring against this fixed set. On a match, the
                // caller receives hidden = true with currentPos 0 rather than this screen's
                // position. Every failure, matched or not, ends in a dialog that finishes the
                // screen.
                if (failure.serverCode.contains("err_fail_click_not_exists")
                    || failure.serverCode.contains("err_fail_click_invalid")
                    || failure.serverCode.contains("err_fail_click_closed")
                    || failure.serverCode.contains("err_fail_click_exhausted")
                    || failure.serverCode.contains("err_fail_click_already")
                    || failure.serverCode.contains("err_fail_click_not_target")
                ) {
                    val parcel = OfferWallActionParcel(
                        currentPos = 0,
                        journeyState = OfferWallJourneyType.NONE,
                        hidden = true,
                    )
                    val intent = Intent().apply {
                        putExtra("parcel:offerwall-action-result", parcel)
                    }
                    setResult(RESULT_OK, intent)
                }
                failure.showDialog(activity = this@OfferWallViewActivity) {
                    this@OfferWallViewActivity.finish()
                }
            }

            override fun onSuccess(success: ResOfferWallClick) {
                this@OfferWallViewActivity.loadingDialog.dismiss()
                // On success the ad is removed from the dashboard cache, the refresh flag is set
                // and a PARTICIPATE result is stored. Then landingUrl is opened with ACTION_VIEW.
                // If any step throws, for example ActivityNotFoundException when no app handles
                // the URL, the flag is reset and a confirm dialog finishes the screen. A RESULT_OK
                // already set by then stays in place.
                try {
                    //  오퍼월 광고 요청이 정상적으로 되면, 대시보드에서 삭제해 준다.
                    PrefRepository.DashBoard.removeOfferWalls(impression.advertiseID)
                    //  화면 복귀 시 노출 정보를 다시 요청하도록 체크한다
                    this@OfferWallViewActivity.isRequestClicked = true
                    //  부모 액티비티에 참여중 업데이트를 위해 리저트 코드 전달
                    val parcel = OfferWallActionParcel(
                        currentPos = this@OfferWallViewActivity.parcel?.currentPos ?: 0,
                        journeyState = OfferWallJourneyType.PARTICIPATE,
                        hidden = false,
                    )
                    val intent = Intent().apply {
                        putExtra("parcel:offerwall-action-result", parcel)
                    }
                    setResult(RESULT_OK, intent)
                    val intentForLanding = Intent(Intent.ACTION_VIEW, Uri.parse(success.landingUrl))
                    this@OfferWallViewActivity.startActivity(intentForLanding)
                } catch (ex: Exception) {
                    this@OfferWallViewActivity.isRequestClicked = false
                    MessageDialogHelper.confirm(this@OfferWallViewActivity, this@OfferWallViewActivity.getString(R.string.zenrovel_string_failed_to_participate_please_try_again)) {
                        this@OfferWallViewActivity.finish()
                    }.show()
                }
            }
        })
    }

    /**
     * A failed close keeps the screen open and only shows a snackbar. A successful close reports
     * COMPLETED_FAILED with this screen's currentPos and finishes.
     */
    private fun requestOfferWallClose() {
        this.loadingDialog.show()
        ApiAdvertising.postOfferwallClose(advertiseID = this.advertiseID, callback = object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                this@OfferWallViewActivity.loadingDialog.dismiss()
                this@OfferWallViewActivity.showSnackBar(R.string.zenrovel_string_advertise_remove_failed_try_again_in_a_few_minute)
            }

            override fun onSuccess(success: ResVoid) {
                this@OfferWallViewActivity.loadingDialog.dismiss()
                //  부모 액티비티에 참여까지 열었다가 닫기 처리리 완료되었으니, 업데이트를 위해 리저트 코드 전달
                val intent = Intent().apply {
                    putExtra(
                        "parcel:offerwall-action-result",
                        OfferWallActionParcel(
                            currentPos = this@OfferWallViewActivity.parcel?.currentPos ?: 0,
                            journeyState = OfferWallJourneyType.COMPLETED_FAILED,
                        )
                    )
                }
                setResult(RESULT_OK, intent)
                this@OfferWallViewActivity.finish()
            }
        })
    }

    /**
     * The conversion needs the device ADID, so it is requested first and the API call follows in
     * the callback.
     */
    private fun requestConversion(impression: ResOfferWallImpression) {
        PlatformDeviceManager.requestDeviceADID(
            activity = this,
            callback = {
                // the lookup calls back on its own thread: the dialog and the request go on on the main thread
                this.runOnUiThread { this.requestConversionApiCall(this, impression, it) }
            },
        )
    }

    //  ConversionAPI 요청
    private fun requestConversionApiCall(activity: OfferWallViewActivity, impression: ResOfferWallImpression, adId: String) {
        // The conversion uses the clickID from the latest impression together with the ADID. The
        // activity is passed in explicitly so that the callbacks use it directly.
        activity.loadingDialog.show()
        val param = ReqOfferWallConversion(
            advertiseID = impression.advertiseID,
            clickID = impression.clickID,
            deviceADID = adId
        )
        ApiAdvertising.postOfferwallConversion(
            reqEntity = param,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    activity.loadingDialog.dismiss()
                    // A failed conversion shows the error dialog, and closing it finishes the
                    // screen without setting a result.
                    failure.showDialog(activity) {
                        activity.finish()
                    }
                }

                override fun onSuccess(success: ResVoid) {
                    activity.loadingDialog.dismiss()
                    // The COMPLETED_REWARDED result is set, and the screen finished, only when the
                    // user confirms the success dialog.
                    MessageDialogHelper.confirm(activity, activity.getString(R.string.zenrovel_string_cash_has_been_earned_please_check_your_accumulation_details)) {
                        val intent = Intent().apply {
                            putExtra(
                                "parcel:offerwall-action-result",
                                OfferWallActionParcel(
                                    currentPos = activity.parcel?.currentPos ?: 0,
                                    journeyState = OfferWallJourneyType.COMPLETED_REWARDED,
                                )
                            )
                        }
                        activity.setResult(RESULT_OK, intent)
                        activity.finish()
                    }.show()
                }
            },
        )
    }

    /**
     * A launch intent proves the package is installed. Packages without a launcher entry fall back
     * to scanning getInstalledPackages(0) for an exact name match. The method returns false only
     * when both checks fail.
     */
    private fun isInstalled(packageName: String): Boolean {
        val launchIntentForPackage = this@OfferWallViewActivity.packageManager.getLaunchIntentForPackage(packageName)
        if (launchIntentForPackage == null) {
            val packages = packageManager.getInstalledPackages(0)
            for (pack in packages) {
                if (pack.packageName == packageName) {
                    LogTracer.i { "$NAME -> isInstalled -> $" + (pack.packageName == packageName) }
                    return true
                }
            }
            return false
        } else {
            LogTracer.i { "$NAME -> isInstalled -> $launchIntentForPackage" }
            return true
        }
    }
}
