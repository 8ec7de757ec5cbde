/*
 * A popup layer that shows an attendance guide over a parent view group and tells its caller,
 * through callback, whether the cash button action should follow. The constructor inflates one of
 * two layouts depending on ZenrovelSDK.useCustomCashButton and adds itself to parentView hidden.
 * show() then waits the given delay, asks ApiMission for the popup data and, only when the
 * response says to show it and has an image URL, loads the image, fades in and wires the clicks in
 * bindView(). hide() fades out, detaches from the parent and passes needButtonAction to callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiMission
import com.zenrovel.sdk.cashbutton.core.widget.CashButtonView
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import com.bumptech.glide.Glide

/**
 * 출석 사용자 가이드(팝업)
 */
@SuppressLint("ViewConstructor")
internal class AttendanceUserGuidePopupLayout(
    context: Context,
    private val parentView: ViewGroup,
    customCashButtonView: View? = null,
    val callback: (needButtonAction: Boolean) -> Unit = {},
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), View.OnClickListener {
    companion object {
        const val NAME: String = "AttendanceUserGuidePopupLayout"
    }

    var testCount = 0
    // Notice opened when the contents image is tapped; it stays empty until a successful response
    // sets it, and while empty the tap does nothing.
    var noticeID: String = ""
    // inflate() with this as root attaches the layout and returns this layout itself, so lookups
    // through mRootView search the popup's own children.
    lateinit var mRootView: View   // UI용 RootView
    // Set to true only when the init block finishes without throwing; show() does nothing while it
    // is false.
    var isInitialize = false


    // Runs from show() right after the fade-in, so the show date is recorded only once the popup
    // is actually displayed.
    fun bindView() {
        AttendanceMissionHelper.setGuideShowDate()
        // A tap only opens the notice screen and hides the popup when a notice id is present and
        // the context is an Activity.
        mRootView.findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_contents).setOnClickListener {
            val activity = this@AttendanceUserGuidePopupLayout.context
            if (noticeID.isNotEmpty() && activity is Activity) {
                NoticeViewActivity.start(activity, NoticeParcel(noticeID))
                this@AttendanceUserGuidePopupLayout.hide()
            }
        }
        // The refresh runs only with the default layout, because the custom layout is inflated
        // when this flag is true.
        if (false == ZenrovelSDK.useCustomCashButton) {
            mRootView.findViewById<CashButtonView>(R.id.avt_cagp_cashbutton).requestRefresh()
        }
        // The safe calls let the same wiring serve both layouts; whichever button id the inflated
        // layout lacks yields null and is skipped.
        mRootView.findViewById<CashButtonView>(R.id.avt_cagp_cashbutton)?.setOnClickListener {
            hide(needButtonAction = true)
        }
        mRootView.findViewById<ImageView>(R.id.avt_cagp_custom_cashbutton)?.setOnClickListener {
            hide(needButtonAction = true)
        }
    }

    init {
        try {
            // Starts hidden so nothing appears until show() fades it in.
            visibility = View.GONE
            mRootView = LayoutInflater.from(context).inflate(
                if (ZenrovelSDK.useCustomCashButton) {
                    R.layout.avtcb_ly_component_custom_attendance_guide_popup
                } else R.layout.avtcb_ly_component_attendance_guide_popup, this
            )
            if (ZenrovelSDK.useCustomCashButton) {
                if (customCashButtonView != null) {
                    LogTracer.e { "CustomCashButtonView!!!" }
                    // The custom view is copied into a bitmap at its current size; if it has not
                    // been laid out yet, a zero width or height makes createBitmap throw, which
                    // the catch below handles.
                    val bitmap: Bitmap = Bitmap.createBitmap(customCashButtonView.width, customCashButtonView.height, Bitmap.Config.ARGB_8888)
                    val canvas: Canvas = Canvas(bitmap)
                    customCashButtonView.draw(canvas)

                    mRootView.findViewById<ImageView>(R.id.avt_cagp_custom_cashbutton).setImageBitmap(bitmap)
                } else {
                    Log.e("ZenrovelSDK", "****************************${AttendanceUserGuidePopupLayout.NAME}*************************************")
                    LogTracer.e { "CustomCashButtonView is not set" }
                    LogTracer.e { "please call function => cashButtonLayout.setCustomCashButton(targetView)" }
                    Log.e("ZenrovelSDK", "****************************${AttendanceUserGuidePopupLayout.NAME}*************************************")
                }
            } else {
                mRootView.findViewById<CashButtonView>(R.id.avt_cagp_cashbutton).requestRefresh()
            }
            mRootView.findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_close).setOnClickListener(this@AttendanceUserGuidePopupLayout)
            // Inserts just below the last existing child, e.g. with 3 children the index is 2 so
            // the old top child stays on top; with an empty parent the index is -1, which addView
            // treats as append.
            parentView.addView(this@AttendanceUserGuidePopupLayout, if (parentView.childCount < 0) 0 else parentView.childCount - 1)
            isInitialize = true
        } catch (e: Exception) {
            LogTracer.e { "${AttendanceUserGuidePopupLayout::class.java.simpleName} --> ${e.message}" }
            AttendanceMissionHelper.setGuideShowDate()
            isInitialize = false
            callback.invoke(false)
        }
    }


    override fun onClick(view: View?) {
        when (view?.id ?: return) {
            R.id.avt_cp_cagp_iv_attendance_close -> hide()
        }
    }

    // Does nothing when the popup is not visible, in which case callback is not invoked either.
    fun hide(needButtonAction: Boolean = false) {
        if (this@AttendanceUserGuidePopupLayout.visibility == View.VISIBLE) {
            with(AnimationExtension) { this@AttendanceUserGuidePopupLayout.fadeOut(callback = object : AnimationEventCallback() {
                override fun onAnimationEnd(animation: Animation?) {
                    try {
                        // Hiding and removal wait for the fade-out to end; errors here are
                        // swallowed so callback below still fires.
                        this@AttendanceUserGuidePopupLayout.toVisible(false)
                        this@AttendanceUserGuidePopupLayout.parentView.removeView(this@AttendanceUserGuidePopupLayout)
                    } catch (e: Exception) {

                    }
                    // needButtonAction is true only for taps on either cash button and false for
                    // the close button.
                    callback.invoke(needButtonAction)
                }
            }) }
        }
    }

    fun show(delay: Long = 0) {
        LogTracer.i { "${NAME} --> avt_cp_base_attendance_guide_popup.show($delay) --> ${AttendanceMissionHelper.hasGuidePopup} isInitialize: $isInitialize" }
        if (AttendanceMissionHelper.hasGuidePopup && isInitialize) {
            // The delay is in milliseconds and is scheduled on this view's message queue.
            postDelayed({
                ApiMission.getMissionUserPopup(object : IEnvelopeCallback<ResMission> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i { "${NAME} --> ApiMission.getMissionUserPopup() --> ${failure.serverMessage}" }
                        AttendanceMissionHelper.setGuideShowDate()
                        callback.invoke(false)
                    }

                    override fun onSuccess(success: ResMission) {
                        val activity = this@AttendanceUserGuidePopupLayout.context
                        // If the context is not an Activity or is finishing, nothing happens and
                        // callback is not invoked.
                        if (activity is Activity && false == activity.isFinishing) {
                            LogTracer.i { "${NAME} --> ApiMission.getMissionUserPopup() --> isShow : ${success.show}, has event Image : ${success.popupImgUrl.isNotEmpty()}" }
                            if (success.show) {
                                // A response that says to show but has no image URL is treated
                                // like a hidden popup: date recorded and false reported.
                                if (success.popupImgUrl.isNotEmpty()) {
                                    Glide.with(this@AttendanceUserGuidePopupLayout).load(success.popupImgUrl).into(
                                        mRootView.findViewById<ImageView>(R.id.avt_cp_cagp_iv_attendance_contents_event_item)
                                    )
                                    this@AttendanceUserGuidePopupLayout.noticeID = success.noticeID
                                    with(AnimationExtension) { this@AttendanceUserGuidePopupLayout.fadeIn() }
                                    bindView()
                                } else {
                                    AttendanceMissionHelper.setGuideShowDate()
                                    callback.invoke(false)
                                }
                            } else {
                                AttendanceMissionHelper.setGuideShowDate()
                                callback.invoke(false)
                            }
                        }
                    }
                })
            }, delay)
        }
    }
}
