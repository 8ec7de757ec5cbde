/*
 * Shows a supplied ad view inside an AlertDialog whose layout has a container and a close button.
 * `create` builds the viewer, and `init` places the ad view into the container. `show` then opens
 * the dialog and reports success or failure through `blockCallback`. A close-button tap, a cancel,
 * or a failed show each invoke the dismiss callback.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad

import android.app.Activity
import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.R
import com.zenrovel.cashblock.library.component.adsvise.databinding.AcbLibraryComponentAdsviseViewerInterstitialBinding

class InterstitialViewer private constructor(
    private val activity: Activity,
    adView: View,
    private val actionDismiss: DismissActionCallback
) {
    private val sourceName = "InterstitialViewer"

    private val vb: AcbLibraryComponentAdsviseViewerInterstitialBinding by lazy {
        AcbLibraryComponentAdsviseViewerInterstitialBinding.inflate(LayoutInflater.from(activity))
    }
    /**
     * The dialog is built lazily on first use by `show`, `dismiss` or `isAppeared`, all after
     * `init` has filled the container.
     */
    private val builder: AlertDialog by lazy {
        AlertDialog.Builder(
            activity,
            R.style.AdsviseContainer
        ).setView(vb.root).create()
    }

    init {
        // Clears whatever the inflated layout holds in the container, so only `adView` remains.
        vb.adsviseContainer.removeAllViews()
        vb.adsviseContainer.addView(adView)
        vb.adsviseContainerClose.setOnClickListener { dismiss() }
    }

    fun dismiss() {
        // `dismiss` does not trigger the cancel listener, so the callback runs once here.
        this.actionDismiss.onDismiss()
        this.builder.dismiss()
    }

    val isAppeared: Boolean get() = builder.isShowing

    fun show(cancelable: Boolean, blockCallback: (Boolean) -> Unit) {
        try {
            builder.setCancelable(cancelable)
            builder.setOnCancelListener { actionDismiss.onDismiss() }
            builder.show()
            blockCallback(true)
        } catch (exception: Exception) {
            // A failed show still reports dismissal, so the caller can clean up as if the dialog
            // closed.
            actionDismiss.onDismiss()
            AdsviseSettings.pixel.error(exception, sourceName) { "show { cancelable: $cancelable }" }
            blockCallback(false)
        }
    }

    interface DismissActionCallback {
        fun onDismiss()
    }

    companion object {
        fun create(activity: Activity, adView: View, actionDismiss: DismissActionCallback): InterstitialViewer {
            return InterstitialViewer(activity, adView, actionDismiss)
        }
    }
}
