/*
 * Rolls a single winner line in and out vertically, one RankingEntity at a time, looping over
 * winnerList. When the list is empty, load() fills it with two fixed placeholder entries and sets
 * isEmpty, which makes bindItem pick a different format string. load() runs once in init and again
 * after each successful request(). Each run cancels the previous AnimatorSet and builds a new one
 * whose end listener binds the next entry and restarts the set. destroy() stops further loops by
 * clearing isRepeatAnimation.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.toFeedTime
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtSpComponentWinnerDisplayBinding

internal class WinnerRollingView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtSpComponentWinnerDisplayBinding>(
    context = context,
    attrs = attrs
) {
    /**
     * Replaced on every load(); the old set's listeners are removed first, so only one rolling
     * loop advances the text.
     */
    var animatorSet: AnimatorSet? = null
    /**
     * Read when each cycle ends; once false, the set is not restarted and the current entry stays
     * shown.
     */
    var isRepeatAnimation: Boolean = true
    var winnerList: MutableList<RankingEntity> = mutableListOf()
    /**
     * True only while the list holds the placeholders added by load(); it selects the null-display
     * string in bindItem.
     */
    private var isEmpty: Boolean = false

    init {
        load()
    }

    /**
     * The flagged overload is used from API 24, and the single-argument form on older versions.
     */
    private fun getToHtml(data: String): Spanned {
        return when {
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) -> Html.fromHtml(data, Html.FROM_HTML_MODE_LEGACY)
            else -> Html.fromHtml(data)
        }
    }

    private fun bindItem(entity: RankingEntity) {
        // Empty nickname takes a fixed string; otherwise placeholder mode or real data picks the
        // format, both filled with the nickname and getInAppPointName of rewardText. A missing
        // string resource yields "-".
        binding.avtSuptLrwdlTvTitle.text = when {
            entity.nickname.isEmpty() -> context?.getString(R.string.zenrovel_string_who_won_null)?.let { getToHtml(it) } ?: "-"
            isEmpty -> context?.getString(R.string.zenrovel_string_who_won_null_display)?.let { getToHtml(String.format(it, entity.nickname, getInAppPointName(entity.rewardText))) } ?: "-"
            else -> context?.getString(R.string.zenrovel_string_who_won_display)?.let { getToHtml(String.format(it, entity.nickname, getInAppPointName(entity.rewardText))) } ?: "-"
        }
        when (val createDateTime = entity.createDateTime) {
            null -> {
                binding.avtSuptLrwdlTvDatetime.text = ""
                binding.avtSuptLrwdlTvDatetime.visibility = View.GONE
            }
            else -> {
                binding.avtSuptLrwdlTvDatetime.text = createDateTime.toFeedTime()
                // The time is shown only with a non-null date and a non-empty nickname; the
                // placeholders have null dates, so it stays hidden for them.
                binding.avtSuptLrwdlTvDatetime.visibility = when {
                    (entity.nickname.length > 0) -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }
    }

    private fun load() {
        when {
            // placeholder entries shown while no winners are available
            this@WinnerRollingView.winnerList.isEmpty() -> {
                this@WinnerRollingView.winnerList.add(
                    RankingEntity(
                        nickname = "1시간에 2장씩",
                        rewardText = " 티켓을 모아",
                        createDateTime = null
                    )
                )
                this@WinnerRollingView.winnerList.add(
                    RankingEntity(
                        nickname = getInAppPointName("꽝 없는 캐시뽑기"),
                        rewardText = "에서 대박을 노려보세요!",
                        createDateTime = null
                    )
                )
                isEmpty = true
            }
            else -> {
                isEmpty = false
            }
        }
        // Slides in from 120 px above to rest, then, after the 5000 ms start delay, slides 120 px
        // down.
        val translateUpAnimation = ObjectAnimator.ofFloat(this@WinnerRollingView, "translationY", -120F, 0F)
        val translateDownAnimation = ObjectAnimator.ofFloat(this@WinnerRollingView, "translationY", 0F, 120F)

        // Captured by the listener below, so each new load() restarts from the first entry.
        var currentIndex = 0
        bindItem(this@WinnerRollingView.winnerList[currentIndex])

        translateDownAnimation.apply {
            startDelay = 5000
            duration = 500
            interpolator = LinearInterpolator()
        }
        translateUpAnimation.apply {
            duration = 500
            interpolator = LinearInterpolator()
        }
        this@WinnerRollingView.animatorSet?.removeAllListeners()
        this@WinnerRollingView.animatorSet?.cancel()
        this@WinnerRollingView.animatorSet = null
        this@WinnerRollingView.animatorSet = AnimatorSet().apply {
            playSequentially(translateUpAnimation, translateDownAnimation)
            // On an AnimatorSet this duration applies to each child, so it is the value each child
            // runs with.
            duration = 200
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    when {
                        !this@WinnerRollingView.isRepeatAnimation -> return
                    }
                    // advance to the next entry, wrapping around after the last one
                    val prevIndex = currentIndex
                    val lastIndex = this@WinnerRollingView.winnerList.lastIndex
                    // With two entries lastIndex is 1: index 0 goes to 1, then 1 wraps to 0. The
                    // list is read again on each cycle.
                    val nextIndex = when {
                        (lastIndex == prevIndex) -> 0
                        else -> prevIndex + 1
                    }
                    currentIndex = nextIndex
                    bindItem(this@WinnerRollingView.winnerList[currentIndex])
                    // Restarts the same set, so the start delay plays again before each
                    // slide-down.
                    animation.start()
                }
            })
        }
        this@WinnerRollingView.animatorSet?.start()
    }

    fun destroy() {
        this@WinnerRollingView.isRepeatAnimation = false
        // Only the repeat flag stops the loop; the running cycle still finishes.
        this@WinnerRollingView.clearAnimation()
    }

    fun request() {
        ApiRoulette.getRanking(object : IEnvelopeCallback<ResRanking> {
            override fun onSuccess(success: ResRanking) {
                try {
                    LogTracer.i { "WinnerRollingView -> ${success.rawValue}" }
                    // An empty ranking list leads load() to add the placeholders again. Exceptions
                    // are discarded, and on failure the current entries keep rolling.
                    this@WinnerRollingView.winnerList = success.rankingList
                    load()
                } catch (_: Exception) {
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
            }
        })
    }
}
