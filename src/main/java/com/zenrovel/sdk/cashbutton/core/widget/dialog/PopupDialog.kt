/*
 * Shows a full-screen, non-cancelable notice popup whose image and button set come from a
 * PopupItemEntity. Callers go through createDialog, which fetches the image with Glide first and
 * builds the dialog only once the image is ready, passing null if the load fails. On show, the
 * display type picks which button group is visible, and all clickable views share one click
 * handler. Each click reports DISMISS or LANDING to the IPopupAction and closes the dialog, and
 * some buttons record the popup ID in PrefRepository first.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.PopupItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupDialogBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class PopupDialog private constructor(
    private val activity: Activity,
    private val popupItemEntity: PopupItemEntity,
    private val popupAction: IPopupAction,
) : BaseCustomDialog<AvtcbLyComponentPopupDialogBinding>(
    activity,
    R.style.Zenrovel_Widget_Dialog_Popup
), View.OnClickListener {

    companion object {

        const val NAME = "PopupDialog"

        /** Preloads the popup image; the callback receives a dialog on success or null on failure. */
        fun createDialog(
            activity: Activity,
            popupItemEntity: PopupItemEntity,
            popupAction: IPopupAction,
            callback: (PopupDialog?) -> Unit,
        ) {
            // On success the dialog is built inside runOnUiThread. On failure the callback
            // receives null directly and no dialog is created. Both methods return false, which
            // leaves Glide's default handling of the result in place.
            val gliderListener = object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    activity.runOnUiThread { callback(PopupDialog(activity, popupItemEntity, popupAction)) }
                    return false
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    callback(null)
                    return false
                }
            }

            // submit() loads the image without a target view. Using the application context means
            // this preload is not tied to the activity's lifecycle, and the later load of the same
            // URL in onPreDialogShow can be served from Glide's cache.
            Glide.with(ZenrovelSDK.appContext)
                .load(popupItemEntity.imageUrl)
                .listener(gliderListener)
                .submit()
        }
    }

    interface IPopupAction {
        fun onAction(type: PopupActionType)
    }

    enum class PopupActionType {
        DISMISS,
        LANDING,
    }

    /**
     * This is bound to the application context, so image loads into the dialog are not managed by
     * the activity's lifecycle.
     */
    private val glider = Glide.with(ZenrovelSDK.appContext)

    init {
        // Copies the current window attributes, then overrides dim, size and animation so the
        // dialog covers the whole screen behind a 0.8 dim.
        window?.apply {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(attributes)
            layoutParams.dimAmount = 0.8f
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            attributes = layoutParams
        }
        // Back press and outside touches cannot close the dialog, so onClick is the only way out,
        // and every handled click there reports an action to popupAction.
        setCancelable(false)
    }

    private fun onPreDialogShow() {
        // Each display type shows exactly one of the three button groups. Any other type leaves
        // all three at their layout defaults.
        when (popupItemEntity.displayType) {
            PopupNoticeType.ONETIME -> {
                binding.avtCpCpdlLyPopupNoticeButtonClose.toVisible(true)
                binding.avtCpCpdlLyPopupNoticeButtonNever.toVisible(false)
                binding.avtCpCpdlLyPopupNoticeButtonToday.toVisible(false)
            }

            PopupNoticeType.NEVER -> {
                binding.avtCpCpdlLyPopupNoticeButtonClose.toVisible(false)
                binding.avtCpCpdlLyPopupNoticeButtonNever.toVisible(true)
                binding.avtCpCpdlLyPopupNoticeButtonToday.toVisible(false)
            }

            PopupNoticeType.TODAY -> {
                binding.avtCpCpdlLyPopupNoticeButtonClose.toVisible(false)
                binding.avtCpCpdlLyPopupNoticeButtonNever.toVisible(false)
                binding.avtCpCpdlLyPopupNoticeButtonToday.toVisible(true)
            }

            else -> {

            }
        }

        // All six clickable views share this dialog as their listener, and onClick tells them
        // apart by view ID.
        binding.avtCpCpdlIvPopupNoticeContent.setOnClickListener(this)

        binding.avtCpCpdlTvPopupNoticeClose.setOnClickListener(this)
        binding.avtCpCpdlTvPopupNoticeToday.setOnClickListener(this)
        binding.avtCpCpdlTvPopupNoticeNever.setOnClickListener(this)
        binding.avtCpCpdlTvPopupNoticeTodayClose.setOnClickListener(this)
        binding.avtCpCpdlTvPopupNoticeNeverClose.setOnClickListener(this)

        binding.avtCpCpdlIvPopupNoticeContent.clipToOutline = true
        // Loads the URL that createDialog already fetched into the content image view.
        glider.load(popupItemEntity.imageUrl).into(binding.avtCpCpdlIvPopupNoticeContent)
    }

    override fun onClick(view: View?) {
        // The close, never and today buttons each store the popup ID through a different
        // PrefRepository.PopupNotice method, then report DISMISS. The two *_close buttons only
        // report DISMISS, and the image reports LANDING. In every branch the action is reported
        // before the dialog is dismissed, and a view with any other ID does nothing.
        when (view?.id) {
            R.id.avt_cp_cpdl_tv_popup_notice_close -> {
                PrefRepository.PopupNotice.addOneTime(popupItemEntity.popupID)
                popupAction.onAction(PopupActionType.DISMISS)
                super.dismiss()
            }

            R.id.avt_cp_cpdl_tv_popup_notice_never -> {
                PrefRepository.PopupNotice.addAllDays(popupItemEntity.popupID)
                popupAction.onAction(PopupActionType.DISMISS)
                super.dismiss()
            }

            R.id.avt_cp_cpdl_tv_popup_notice_today -> {
                PrefRepository.PopupNotice.addOneDays(popupItemEntity.popupID)
                popupAction.onAction(PopupActionType.DISMISS)
                super.dismiss()
            }

            R.id.avt_cp_cpdl_tv_popup_notice_never_close -> {
                popupAction.onAction(PopupActionType.DISMISS)
                super.dismiss()
            }

            R.id.avt_cp_cpdl_tv_popup_notice_today_close -> {
                popupAction.onAction(PopupActionType.DISMISS)
                super.dismiss()
            }

            R.id.avt_cp_cpdl_iv_popup_notice_content -> {
                popupAction.onAction(PopupActionType.LANDING)
                super.dismiss()
            }
        }
    }

    /**
     * Binds button visibility, listeners and the image before the window is shown, and does this
     * again on every call to show.
     */
    override fun show() {
        this.onPreDialogShow()
        super.show()
    }
}
