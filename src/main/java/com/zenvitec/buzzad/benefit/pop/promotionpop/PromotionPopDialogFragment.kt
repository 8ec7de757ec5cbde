/*
 * A bottom sheet that promotes the pop. It tracks show and click events, and when the enable
 * button is pressed it either asks for overlay permission or shows the pop at once. The caller
 * sets the unit id and pop name with init before show, and they survive recreation through the
 * saved state. onViewCreated builds the BuzzAdPop and the event tracker from the unit id. The
 * button click sets the shared ViewModel's enablePopPressed flag, and this fragment's own observer
 * reacts to it. Dismissal, continue and cancel are reported through the same ViewModel to the host
 * activity.
 */
package com.zenvitec.buzzad.benefit.pop.promotionpop

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PromotionPopDialogFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so the host observes the same LiveData this fragment writes.
     */
    private lateinit var viewModel: PromotionPopViewModel

    /**
     * Both fields are set by init() before show() and restored on recreation; otherwise they keep 0 and "".
     */
    private var popName: Int = 0

    /**
     * Set only by this instance's click and not saved in the state. A true value already stored in
     * the shared ViewModel therefore cannot start a request from a newly created fragment.
     */
    private var enablePopClicked = false

    private var unitId: String = ""

    /**
     * Assigned only in onViewCreated when unitId is non-empty. Reading either one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var buzzAdPop: BuzzAdPop
    private lateinit var popEventTracker: PopEventTracker

    private fun showPop() {
        // Without an attached activity, nothing is shown.
        if (activity != null) {
            buzzAdPop.preloadAndShowPop()
        }
    }

    private fun expandSheetOnShow(dialog: Dialog) {
        dialog.setOnShowListener(DialogShowListener(dialog))
    }

    // Expands the bottom sheet once the dialog is shown
    private class DialogShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            // design_bottom_sheet is the sheet container. If it is not found, the sheet stays in
            // its default state.
            val bottomSheet = dialog.findViewById<FrameLayout>(com.zenvitec.buzzad.benefit.pop.R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    /**
     * Used as the theme argument when onCreateDialog builds the BottomSheetDialog.
     */
    override fun getTheme(): Int {
        return R.style.RoundCornerBottomSheetDialog
    }

    @JvmOverloads
    fun init(unitId: String, popName: Int = R.string.bz_pop_in_app_pop_pop_name) {
        this.popName = popName
        this.unitId = unitId
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BuzzLog.d(TAG, "onCreate")
        savedInstanceState?.let {
            // Saved values win. A missing key keeps the value init already set.
            unitId = it.getString(KEY_UNIT_ID, unitId)
            popName = it.getInt(KEY_POP_NAME, popName)
        }

        // The ViewModel must share the activity scope, so a fragment without an activity fails
        // here.
        activity?.let {
            viewModel = ViewModelProvider(it, PromotionPopViewModelFactory()).get(PromotionPopViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_UNIT_ID, unitId)
        outState.putInt(KEY_POP_NAME, popName)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        expandSheetOnShow(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_promotion_pop_dialog, container, false)
    }

    /**
     * Every dismissal reports here: button, swipe, back or the direct pop path. The host then
     * decides whether to finish from enablePopPressed and the permission state.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.onPromotionPopFragmentDismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Values delivered before the enable button is pressed here are ignored. Only true after
        // the press starts the permission request.
        viewModel.getEnablePopPressed().observe(viewLifecycleOwner, Observer { enablePop ->
                if (enablePop && enablePopClicked) {
                    popEventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK, PopEventTracker.EventName.POP_PROMOTION)
                    requestPermissionWithDialog()
                }
        })

        if (!TextUtils.isEmpty(unitId)) {
            buzzAdPop = BuzzAdPop(requireContext(), unitId)
            popEventTracker = PopEventTracker(unitId, AttributeMapBuilderImpl())
        }

        // This runs on each view creation, including after recreation.
        popEventTracker.trackEvent(PopEventTracker.EventType.FEED_SHOW, PopEventTracker.EventName.POP_PROMOTION)

        val btn = requireView().findViewById<Button>(R.id.enablePop)

        btn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Order matters. The flag is set first so the observer accepts the value. setValue
                // on the main thread runs the active observer synchronously, which starts the
                // permission request. dismiss() comes last, when the host already sees
                // enablePopPressed as true.
                enablePopClicked = true
                viewModel.onPromotePopClicked()
                dismiss()
            }
        })
    }

    fun requestPermissionWithDialog() {
        activity?.let {
            // The permission dialog is used only on API 23 and above and when permission is
            // missing. Below 23, or when permission is already granted, the pop is shown and the
            // sheet dismissed.
            if (!BuzzAdPop.hasPermission(it) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val overlayPermissionUseCase = OverlayPermissionUseCase(popEventTracker)
                // The request code 100 comes back in the settings result that the host checks in
                // isSettingsResultOk. Continue marks settings as shown, so the host finishes on
                // its next resume. Cancel makes the host finish right away.
                val overlayPermissionConfig = PopOverlayPermissionConfig.Builder(popName)
                    .settingsIntent(io.mattcarroll.hover.overlay.OverlayPermission.createIntentToRequestOverlayPermission(it))
                    .requestCode(REQUEST_CODE_SHOW_POP)
                    .setOnContinueListener(object: PopOverlayPermissionConfig.OnContinueListener {
                        override fun onContinue() {
                            viewModel.onPermissionPopupContinue()
                        }
                    })
                    .setOnCancelListener(object: PopOverlayPermissionConfig.OnCancelListener {
                        override fun onCancel() {
                            viewModel.onPermissionPopupCancel()
                        }
                    })
                    .build()
                overlayPermissionUseCase.requestPermissionWithDialog(it, overlayPermissionConfig)
            } else {
                showPop()
                dismiss()
            }
        }
    }

    companion object {
        private const val TAG = "PromotionPopDialogFragment"
        private const val KEY_UNIT_ID = "unitId"
        private const val KEY_POP_NAME = "popName"
        /**
         * Public because PromotionPopActivity compares the settings-result request code against
         * it.
         */
        const val REQUEST_CODE_SHOW_POP = 100
    }
}
