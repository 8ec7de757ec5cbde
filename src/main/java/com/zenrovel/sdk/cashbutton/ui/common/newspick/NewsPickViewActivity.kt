/*
 * Shows a news article in a WebView and grants a cash reward once the reader has waited out a
 * ten-second countdown and then scrolled past a configured fraction of the page. The article link
 * is fetched by news ID from the launch parcel and loaded into the WebView. Two seconds later the
 * countdown UI appears, unless that ID is already in the locally stored rewarded list. When the
 * countdown's fade-out ends, isTimeCompleted is set; after that, each scroll callback checks the
 * scroll threshold and, on the first hit, posts the reward request. Granted or already-granted
 * rewards are saved to preferences, so the countdown is skipped on later visits.
 */
package com.zenrovel.sdk.cashbutton.ui.common.newspick

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.webkit.WebView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNews
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NewsPickViewParcel
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNews
import com.zenrovel.sdk.cashbutton.core.widget.ScrollWebView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNewsPickViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class NewsPickViewActivity : AppBaseActivity<AvtcbLyNewsPickViewActivityBinding>() {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Countdown length in milliseconds, also used as the circular progress maximum, so elapsed
     * milliseconds map directly onto progress.
     */
    private val millisInFuture: Long = 10000L
    private val countDownInterval: Long = 100L
    private var countDownTimer: CountDownTimer? = null

    private var newsID: String = ""
    /**
     * Begins as the stored list of rewarded news IDs; addReward prepends to this in-memory list
     * and writes it back.
     */
    private var rewarded: MutableList<String> = PrefRepository.NewsPick.rewarded

    /**
     * Fraction of the scrollable height the reader must reach, converted in onCreate from the
     * parcel's percentage.
     */
    private var scrollOffset: Float = 0f
    private var isScrollCompleted = false
    private var rewardCash = 0
    private var isTimeCompleted = false

    private val callbackScroll = object : ScrollWebView.IScrollComputeCallback {
        override fun onScrollCompute(view: WebView?, vx: Int, vy: Int, vh: Int) {
            with(view) {
                if (this == null) {
                    return
                }
                // The scrollable distance is content height minus viewport height; the bar uses it
                // as its maximum and vx as its current value.
                val maxVySize = vy - vh
                binding.avtCpNpvaProgressLoader.max = maxVySize
                binding.avtCpNpvaProgressLoader.progress = vx
                // Example: scrollOffset 0.8 with maxVySize 5000 gives a threshold of 4000, so vx
                // must reach 4000.
                val scrollCompleted = (scrollOffset * maxVySize).toInt()
                // Setting isScrollCompleted first keeps the request to one per screen. Because
                // this check runs only on scroll events, a reader who passes the threshold before
                // the timer ends must scroll again to trigger it.
                if (isTimeCompleted && isScrollCompleted.not() && (scrollCompleted <= vx)) {
                    isScrollCompleted = true
                    binding.avtCpNpvaTvRewardCashText.setTextColor(Color.parseColor("#0091EA"))
                    binding.avtCpNpvaIvRewardCashIcon.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                    requestReward()
                }
            }
        }
    }

    //region implements
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setting
        binding.avtCpNpvaTvBubble.setText(getInAppPointName(getString(R.string.zenrovel_string_news_pick_tips)))
        with(binding.avtCpNpvaWvView.settings) {
            javaScriptEnabled = true
        }
        binding.avtCpNpvaIvRewardCashIcon.setFillPointIcon(R.color.avt_theme_CCCCCC, R.color.avt_theme_FFFFFF)

        // binding
        binding.avtCpNpvaHeader.actionBack {
            finish()
        }
        binding.avtCpNpvaIvBubbleClose.setOnClickListener {
            binding.avtCpNpvaLyBubbleTips.toVisible(false)
            PrefRepository.Tips.showNewsPickTips = false
        }

        // news extra parcel
        val parcel: NewsPickViewParcel? = extraParcel(KEY_PARCEL)
        // Without a parcel there is no news ID, so an error snackbar closes the screen and the
        // return skips the content request.
        if (parcel == null) {
            showSnackBar(R.string.zenrovel_string_message_error_common) {
                finish()
            }
            return
        }
        newsID = parcel.newsID
        rewardCash = parcel.rewardCash
        // Example: a parcel value of 80 becomes 0.8.
        scrollOffset = parcel.scrollOffeset * 0.01f

        // Already-rewarded news never shows the countdown group.
        binding.avtCpNpvaLyRewardProgress.visibility = if (isRewarded()) View.GONE else View.VISIBLE
        binding.avtCpNpvaTvRewardCashText.text = "${rewardCash}"

        requestNewsContent()
    }

    private fun showRewardAfterLoad() {
        // The loading dialog is dismissed here, two seconds after loadUrl, rather than when the
        // page reports it has loaded. This happens even for rewarded news.
        loadingDialog.dismiss()

        if (isRewarded()) {
            return
        }
        with(AnimationExtension) {
            // The countdown and bubble tips start only after the scale-in animation completes.
            binding.avtCpNpvaLyRewardProgressAnimationGroup.scaleIn {
                animateProgress()
                showBubbleTips()
            }
        }
    }

    private fun animateProgress() {
        // 1. Progress 애니메이션
        binding.avtCpNpvaRewardProgress.apply {
            progressMin = 0f
            progressMax = millisInFuture
        }
        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                try {
                    // Progress is elapsed time: with 9,950 ms left it is 50.
                    val progressValue = (millisInFuture - millisUntilFinished)
                    // The shown seconds round up: 9,950 ms left shows 10, and 950 ms left shows 1;
                    // onFinish then sets 0.
                    val timerValue = (millisUntilFinished / 1000).toInt() + 1
                    binding.avtCpNpvaRewardProgress.updateSmoothProgressValue(progressValue)
                    binding.avtCpNpvaTvRewardTimeText.text = "${timerValue}"
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFinish() {
                try {
                    binding.avtCpNpvaTvRewardTimeText.text = "0"
                    with(AnimationExtension) {
                        binding.avtCpNpvaLyRewardProgressAnimationGroup.fadeOut(
                            callback = object : AnimationEventCallback() {
                                override fun onAnimationEnd(animation: Animation?) {
                                    // The reward becomes reachable only when this fade-out ends,
                                    // not at the moment the timer finishes.
                                    isTimeCompleted = true
                                    binding.avtCpNpvaLyRewardProgressAnimationGroup.toVisible(false)
                                    binding.avtCpNpvaLyRewardCashInfo.fadeIn()
                                }
                            },
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.also {
            it.start()
        }
    }

    private fun showBubbleTips() {
        // Tips are skipped for rewarded news or once the user has closed them, since closing
        // stores false in preferences.
        if (isRewarded() || !PrefRepository.Tips.showNewsPickTips) {
            return
        }
        binding.avtCpNpvaLyBubbleTips.alpha = 0f
        binding.avtCpNpvaLyBubbleTips.toVisible(true)
        // Alpha fades in while both scales go 0.8 to 1.2 to 1. The set runs for 250 ms after a 250
        // ms delay with an overshoot.
        ObjectAnimator.ofFloat(binding.avtCpNpvaLyBubbleTips, "alpha", 0f, 1f).also { alpha ->
            ObjectAnimator.ofFloat(binding.avtCpNpvaLyBubbleTips, "scaleX", 0.8f, 1.2f, 1f).also { scaleX ->
                ObjectAnimator.ofFloat(binding.avtCpNpvaLyBubbleTips, "scaleY", 0.8f, 1.2f, 1f).also { scaleY ->
                    AnimatorSet().also { animatorSet ->
                        animatorSet.duration = 250
                        animatorSet.startDelay = 250
                        animatorSet.interpolator = OvershootInterpolator()
                        animatorSet.playTogether(alpha, scaleX, scaleY)
                        animatorSet.start()
                    }
                }
            }
        }
    }

    private fun requestNewsContent() {
        loadingDialog.show()
        ApiNews.getNews(
            newsID = newsID,
            callback = object : IEnvelopeCallback<ResNews> {
                override fun onSuccess(success: ResNews) {
                    // A response with no news item shows an error and closes the screen, while a
                    // request failure only shows a toast and leaves the screen open.
                    success.newsItem?.let {
                        loadUrl(it.link)
                    } ?: run {
                        loadingDialog.dismiss()
                        this@NewsPickViewActivity.showSnackBar(R.string.zenrovel_string_message_error_common) {
                            finish()
                        }
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showToast(this@NewsPickViewActivity)
                }
            },
        )
    }

    private fun loadUrl(url: String) {
        binding.avtCpNpvaWvView.loadUrl(url)
        // The scroll callback is attached after loading starts, so it only reports scrolling of
        // this article.
        binding.avtCpNpvaWvView.setScrollCallback(callbackScroll)
        // The fixed two-second delay stands in for a page-load signal before the reward UI is
        // shown.
        binding.avtCpNpvaWvView.postDelayed({
            showRewardAfterLoad()
        }, 2000L)
    }
    //endregion

    //region finish
    override fun finish() {
        // Teardown of the WebView and of the timer sits in separate try blocks, so a failure in
        // one still lets the other run and super.finish still be reached.
        try {
            with(binding.avtCpNpvaWvView) {
                this.loadUrl("about:blank")
                clearCache(true)
                removeAllViews()
                destroy()
            }
        } catch (e: Exception) {
            LogTracer.e { "${this.NAME} -> finish -> e:$e" }
        }
        try {
            // Cancelling stops onTick and onFinish from touching views after the activity
            // finishes.
            countDownTimer?.cancel()
            countDownTimer = null
        } catch (e: Exception) {
            LogTracer.e { "${this.NAME} -> finish -> e:$e" }
        }
        super.finish()
    }
    //endregion

    //region WebView back
    override fun onBackPressed() {
        // Back steps through the WebView's history first and leaves the screen only when there is
        // no page to return to.
        if (binding.avtCpNpvaWvView.canGoBack()) {
            binding.avtCpNpvaWvView.goBack()
        } else {
            super.onBackPressed()
        }
    }
    //endregion

    private fun isRewarded(): Boolean {
        return rewarded.contains(newsID)
    }

    private fun addReward(newsID: String) {
        // Newest IDs go to the front, so trimming keeps the most recent ones.
        rewarded.add(0, newsID)
        // Example: when a prepend makes 501 entries, only the first 300 are saved. The in-memory
        // list keeps all 501 for the rest of this screen.
        if (rewarded.size > 500) {
            rewarded.subList(0, 300).also {
                PrefRepository.NewsPick.rewarded = it
            }
            return
        }
        PrefRepository.NewsPick.rewarded = rewarded
    }

    // 리워드 지급 API 호출
    private fun requestReward() {
        ApiNews.postNewsReward(
            newsID = newsID,
            callback = object : IEnvelopeCallback<ResNews> {
                override fun onSuccess(success: ResNews) {
                    // The ID is recorded immediately, without waiting for the cash
                    // synchronization, whose callback then hides the tips and shows the credited
                    // amount.
                    LogTracer.i {
                        "NewsPickMainFragment -> requestReward -> onSuccess"
                    }
                    // 1. 캐시가 적립되었다고 팝업이 보여야함
                    AppDataStore.Cash.synchronization() { _, _ ->
                        binding.avtCpNpvaLyBubbleTips.toVisible(false)
                        this@NewsPickViewActivity.showSnackBar(getInAppPointName("${rewardCash}캐시 적립되었습니다."))
                    }
                    // 2. 적립한 newsID를 저장해두어야한다.
                    addReward(newsID)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.e {
                        "NewsPickMainFragment -> requestReward -> onFailure $failure"
                    }
                    binding.avtCpNpvaLyBubbleTips.toVisible(false)
                    // A failed request turns the reward text and icon back to the inactive colors
                    // set in onCreate.
                    binding.avtCpNpvaTvRewardCashText.setTextColor(Color.parseColor("#757575"))
                    binding.avtCpNpvaIvRewardCashIcon.setFillPointIcon(R.color.avt_theme_CCCCCC, R.color.avt_theme_FFFFFF)
                    // 1. 이미 적립
                    if (failure.serverCode.contains("err_not_already_reward")) {
                        // A failure whose server code contains this marker is still recorded as
                        // rewarded, so later visits hide the countdown.
                        addReward(newsID)
                    }
                    failure.showToast(this@NewsPickViewActivity)
                }
            },
        )
    }

    companion object {
        const val NAME = "NewsPickViewActivity"

        fun start(activity: Activity, simpleParcel: NewsPickViewParcel, animated: Boolean = false) {
            Intent(activity, NewsPickViewActivity::class.java).also { intent ->
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.putExtra(KEY_PARCEL, simpleParcel)
                activity.start(
                    intent = intent,
                    transition = ActivityTransitionType.NONE.value,
                )
            }
        }

        /**
         * Extra key shared by start, which writes the parcel, and onCreate, which reads it back.
         */
        private const val KEY_PARCEL = "parcel:news-pick-view"

        const val CODE = "00000"
    }
}
