/*
 * Plays a two-phase fly animation on a coin view and its reward text, and separately invokes a
 * callback after a configured interval. requestFlyCoin hides the base coin and shows the flying
 * coin on the UI thread. It then plays a start set that lifts, enlarges and spins the coin while
 * fading the text in. When that set ends, startEndAnimationSet plays the reverse set, and its end
 * or cancel restores the views through resetCoinPosition. Every ObjectAnimator is built once per
 * instance and reused by every run, so each new run cancels the previous sets first.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.os.CountDownTimer
import android.view.View
import android.view.animation.DecelerateInterpolator
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible

class CoinFlyAnimator(
    private val activity: Activity,
    private val coinText: View,
    private val flyCoinView: View,
    private val baseCoinView: View? = null
) {
    companion object {
        const val NAME: String = "CoinFlyAnimator"
    }


    // 동전기본값
    private val scaleValue = 1.0f
    // 동전 Max값
    private val maxScaleValue = 1.2f
    // 동전 Min값
    private val minScaleValue = 0.7f
    // 동전이 올라가는 Y값
    private val yTopValue = 45.toPX.toFloat() * -1f
    // 동전이 내려오는 Y값
    private val yBottomValue = 15.toPX.toFloat() * -1f
    // 보상금액 텍스트 ▲
    private val yTextTopValue = 25.toPX.toFloat() * -1f
    // 보상금액 텍스트 ▼
    private val yTextBottomValue = 15.toPX.toFloat() * -1f
    // 0.35 초
    private val animDuration = 350L


    // 애니메이션을 담을 Set 객체
    private var startAnimationSet: AnimatorSet? = null
    private var endAnimationSet: AnimatorSet? = null

    /**
     * Checks the sixteen shared ObjectAnimators, not the two sets, so it reports true while any
     * single property animation of either phase is still running.
     */
    val isRunning: Boolean
        get() = (this.animatorCoinUpMove.isRunning
                || this.animatorCoinDownMove.isRunning
                || this.animatorCoinUpScaleX.isRunning
                || this.animatorCoinDownScaleX.isRunning
                || this.animatorCoinUpScaleY.isRunning
                || this.animatorCoinDownScaleY.isRunning
                || this.animatorCoinUpRotationX.isRunning
                || this.animatorCoinDownRotationX.isRunning
                || this.animatorCoinFlyTextUp.isRunning
                || this.animatorCoinFlyTextDown.isRunning
                || this.animatorCoinFlyTextTo.isRunning
                || this.animatorCoinFlyTextFrom.isRunning
                || this.animatorCoinFlyTextUpScaleX.isRunning
                || this.animatorCoinFlyTextDownScaleX.isRunning
                || this.animatorCoinFlyTextUpScaleY.isRunning
                || this.animatorCoinFlyTextDownScaleY.isRunning)

    /**
     * Starts true, becomes false on every timer tick, and becomes true again right after the
     * callback runs, so it reads false while a request's interval is pending.
     */
    var intervalIsOver: Boolean = true

    /**
     * Cancels the start set before the end set. cancelAnimationSet also resets the coin whenever
     * the set it is given is non-null, so the views are restored even when nothing was running.
     */
    fun cancel() {
        this.cancelAnimationSet(this.startAnimationSet)
        this.cancelAnimationSet(this.endAnimationSet)
    }

    // 애니메이션 시작
    fun requestFlyCoin(callback: () -> Unit) {
        // The callback is driven by the interval timer in animateFlyCoin, not by the end of either
        // animation set.
        this.animateFlyCoin(callback)
    }

    /**
     * Moves the coin from its resting place up to yTopValue. animatorCoinDownMove continues from
     * yTopValue to yBottomValue, so the coin overshoots and settles 15 toPX units up before
     * resetCoinPosition zeroes it.
     */
    private val animatorCoinUpMove: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.flyCoinView,
            /* propertyName = */ "translationY",
            /* ...values = */ 0f,
            /* ...values = */ this.yTopValue
        )

    private val animatorCoinDownMove: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.flyCoinView,
            /* propertyName = */ "translationY",
            /* ...values = */ this.yTopValue,
            /* ...values = */ this.yBottomValue
        )

    private val animatorCoinUpScaleX: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.flyCoinView,
            /* propertyName = */ "scaleX",
            /* ...values = */ this.scaleValue,
            /* ...values = */ this.maxScaleValue
        )

    private val animatorCoinDownScaleX: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.flyCoinView,
            /* propertyName = */ "scaleX",
            /* ...values = */ this.maxScaleValue,
            /* ...values = */ this.scaleValue
        )

    private val animatorCoinUpScaleY: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.flyCoinView,
            /* propertyName = */ "scaleY",
            /* ...values = */ this.scaleValue,
            /* ...values = */ this.maxScaleValue
        )

    private val animatorCoinDownScaleY: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.flyCoinView,
            /* propertyName = */ "scaleY",
            /* ...values = */ this.maxScaleValue,
            /* ...values = */ this.scaleValue
        )

    /**
     * Spins the coin 0 to 800 degrees over the 370 ms start set, a little over two full turns, and
     * animatorCoinDownRotationX turns it back to 0 in the end set.
     */
    private val animatorCoinUpRotationX: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.flyCoinView,
            /* propertyName = */ "rotationX",
            /* ...values = */ 0f,
            /* ...values = */ 800f
        )

    private val animatorCoinDownRotationX: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.flyCoinView,
            /* propertyName = */ "rotationX",
            /* ...values = */ 800f,
            /* ...values = */ 0f
        )


    /**
     * Fades the text out in the end set, while animatorCoinFlyTextFrom fades it in during the
     * start set.
     */
    private val animatorCoinFlyTextTo: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.coinText,
            /* propertyName = */ "alpha",
            /* ...values = */ 1f,
            /* ...values = */ 0f
        )

    private val animatorCoinFlyTextFrom: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.coinText,
            /* propertyName = */ "alpha",
            /* ...values = */ 0f,
            /* ...values = */ 1f
        )

    private val animatorCoinFlyTextUp: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.coinText,
            /* propertyName = */ "translationY",
            /* ...values = */ 0f,
            /* ...values = */ yTextTopValue
        )

    private val animatorCoinFlyTextDown: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.coinText,
            /* propertyName = */ "translationY",
            /* ...values = */ this.yTextTopValue,
            /* ...values = */ this.yTextBottomValue
        )

    /**
     * The text grows from 0.7 to 1.0 while the coin grows from 1.0 to 1.2. The matching Down
     * animators shrink both back.
     */
    private val animatorCoinFlyTextUpScaleX: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.coinText,
            /* propertyName = */ "scaleX",
            /* ...values = */ this.minScaleValue,
            /* ...values = */ this.scaleValue
        )

    private val animatorCoinFlyTextDownScaleX: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.coinText,
            /* propertyName = */ "scaleX",
            /* ...values = */ this.scaleValue,
            /* ...values = */ this.minScaleValue
        )

    private val animatorCoinFlyTextUpScaleY: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.coinText,
            /* propertyName = */ "scaleY",
            /* ...values = */ this.minScaleValue,
            /* ...values = */ this.scaleValue
        )

    private val animatorCoinFlyTextDownScaleY: ObjectAnimator =
        ObjectAnimator.ofFloat(
            /* target = */ this.coinText,
            /* propertyName = */ "scaleY",
            /* ...values = */ this.scaleValue,
            /* ...values = */ this.minScaleValue
        )

    /**
     * Returns null when the set is null. Otherwise it resets the coin after any cancelling and
     * returns Unit.
     */
    private fun cancelAnimationSet(animatorSet: AnimatorSet?): Unit? {
        return animatorSet?.run {
            if (this.isRunning) {
                // Cancelling an Android animator also fires its onAnimationEnd. For the start set,
                // this runs startEndAnimationSet and stores a new end set, which the next line
                // then cancels.
                this.cancel()
                // The end set is cancelled whenever a running set is cancelled, including when
                // that set is the start set.
                this@CoinFlyAnimator.endAnimationSet?.cancel()
            }
            this@CoinFlyAnimator.resetCoinPosition()
        }
    }

    /**
     * Puts the flying coin back at translation 0 and hides it, and shows baseCoinView when one was
     * given. It runs from cancel, from both end-set listeners and from the down-move listener.
     */
    fun resetCoinPosition() {
        this.flyCoinView.translationY = 0F
        if (this.baseCoinView != null) {
            this.baseCoinView.toVisible(true)
        }
        this.flyCoinView.toVisible(false)
    }


    private fun animateFlyCoin(callback: () -> Unit) {
        try {
            // Animator and view changes must happen on the main thread, so the whole setup is
            // posted there. The timer below is started from the caller's thread without waiting
            // for it.
            this.activity.runOnUiThread {
                // The shared animators may still belong to a running set from an earlier request,
                // so those sets are stopped before reuse.
                this.cancel()

                // 기본적으로 떠있는 코인 View Hide
                if (this.baseCoinView != null) {
                    this.baseCoinView.toVisible(false)
                }

                // 빠져나갈 코인 (위치 초기화)
                this.flyCoinView.translationY = 0F

                // 빠져나갈 코인 View Show
                this.flyCoinView.toVisible(true)

                // flyCoinView 에 post 로 애니메이션 시작
                this.flyCoinView.post {
                    // The set's duration of 350 + 20 = 370 ms overrides the durations of all eight
                    // child animators. The interpolator applies to all of them as well.
                    val animation = AnimatorSet()
                    animation.duration = animDuration + 20
                    animation.interpolator = DecelerateInterpolator()
                    animation.playTogether(
                        this.animatorCoinUpMove,
                        this.animatorCoinUpScaleX,
                        this.animatorCoinUpScaleY,
                        this.animatorCoinUpRotationX,
                        this.animatorCoinFlyTextUp,
                        this.animatorCoinFlyTextFrom,
                        this.animatorCoinFlyTextUpScaleX,
                        this.animatorCoinFlyTextUpScaleY
                    )
                    // The end listener chains into the second phase. The start listener's cancel
                    // call resets and hides the flying coin whenever an earlier set is stored.
                    animation.addListener(object : AnimatorEventCallback() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            this@CoinFlyAnimator.cancel()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            this@CoinFlyAnimator.startEndAnimationSet()
                        }
                    })

                    // Clearing first keeps update listeners from piling up on the shared animator
                    // across runs. The listener then re-shows the flying coin and hides the base
                    // coin on each frame, undoing any reset made by cancel after the start.
                    this.animatorCoinUpMove.removeAllUpdateListeners()
                    this.animatorCoinUpMove.addUpdateListener {
                        if (this.flyCoinView.visibility != View.VISIBLE) {
                            this.flyCoinView.toVisible(true)
                        }
                        if (this.baseCoinView != null && this.baseCoinView.visibility == View.VISIBLE) {
                            this.baseCoinView.toVisible(false)
                        }
                    }
                    animation.start()
                    // The set is stored only after start(), so cancel calls made while it is
                    // starting act on the previous set.
                    this.startAnimationSet = animation
                }
            }
        } catch (_: Exception) {
        }

        try {
            // The interval is read from app settings at each request, and the ticks every 10 ms
            // only keep intervalIsOver false until it finishes.
            val interval = AppConstants.Setting.App.buttonRefresh.animationInterval
            object : CountDownTimer(interval, 10) {
                override fun onFinish() {
                    callback.invoke()
                    this@CoinFlyAnimator.intervalIsOver = true
                }

                override fun onTick(aUntilFinished: Long) {
                    this@CoinFlyAnimator.intervalIsOver = false
                }
            }.start()
        } catch (exception: Exception) {
            // Fallback when the timer cannot be created or started, for example when the calling
            // thread has no Looper for its Handler. The view's message queue delivers the same
            // callback after the same interval.
            this.flyCoinView.postDelayed({
                callback.invoke()
                this.intervalIsOver = true
            }, AppConstants.Setting.App.buttonRefresh.animationInterval)
        }
    }


    private fun startEndAnimationSet() {
        // Removes the reset listener that the previous run attached to this shared animator, so
        // each run keeps exactly one.
        this.animatorCoinDownMove.removeAllListeners()
        val animation = AnimatorSet().apply {
            // 350 ms times 0.8 gives 280 ms, so the return phase is shorter than the 370 ms rise.
            duration = (animDuration * 0.8).toLong()
            playTogether(
                this@CoinFlyAnimator.animatorCoinDownMove,
                this@CoinFlyAnimator.animatorCoinDownScaleX,
                this@CoinFlyAnimator.animatorCoinDownScaleY,
                this@CoinFlyAnimator.animatorCoinDownRotationX,
                this@CoinFlyAnimator.animatorCoinFlyTextTo,
                this@CoinFlyAnimator.animatorCoinFlyTextDown,
                this@CoinFlyAnimator.animatorCoinFlyTextDownScaleX,
                this@CoinFlyAnimator.animatorCoinFlyTextDownScaleY
            )
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                // The cancel and end handlers both reset the coin, so the views return to their
                // resting state however the end set stops.
                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    this@CoinFlyAnimator.resetCoinPosition()
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    this@CoinFlyAnimator.resetCoinPosition()
                }
            })
            start()
        }

        // Added after start(), this listener also resets the coin as soon as the downward move
        // itself ends.
        this.animatorCoinDownMove.addListener(object : AnimatorEventCallback() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                this@CoinFlyAnimator.resetCoinPosition()
            }
        })
        // Stored so that cancel and cancelAnimationSet can stop this set if a new request arrives
        // while it is still running.
        this.endAnimationSet = animation
    }
}
