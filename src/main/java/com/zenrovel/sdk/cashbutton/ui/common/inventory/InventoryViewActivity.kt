/*
 * Shows a single inventory voucher and lets the user reveal its barcode and then mark it complete.
 * onCreate reads the launch parcel into storeID, which every server call uses, then
 * requestInventoryItem fetches the item and bindView draws it. Tapping the barcode cover runs
 * account verification and then putItemUse. It sets RESULT_OK and fetches the item again, so
 * bindView runs a second time with the revealed state. The confirm button asks for confirmation,
 * calls putItemUseComplete and finishes with RESULT_OK. Any request failure shows a dialog that
 * finishes the screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.inventory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItem
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInventoryViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException

internal class InventoryViewActivity : AppBaseActivity<AvtcbLyInventoryViewActivityBinding>() {

    companion object {
        const val CODE: String = "00000"
        const val NAME: String = "InventoryViewActivity"

        /**
         * Opens the screen with startResult and REQUEST_CODE, so the caller receives the RESULT_OK
         * that the use and complete calls set. The parcel goes under the key
         * "parcel:inventory-view", the same key that onCreate and bindView read back.
         */
        fun start(activity: Activity, parcel: InventoryDetailParcel, bundle: Bundle? = null) {
            val intent = Intent(activity, InventoryViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:inventory-view", parcel)
            }
            activity.startResult(intent, REQUEST_CODE, ActivityTransitionType.NONE.value, bundle)
        }

        const val REQUEST_CODE = 20001
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Stays empty until onCreate copies it from the parcel; onCreate sends no request while it is
     * empty.
     */
    var storeID: String = ""

    /**
     * Can run more than once on the same views (after the use call it runs again), so each branch
     * sets or clears every filter, text and listener it depends on instead of assuming a fresh
     * layout.
     */
    fun bindView(item: ResInventoryItem) {
        glider.load(item.imageUrl)
            .into(binding.avtCpIvaIvImage)

        binding.avtCpIvaTvTitle.text = item.name
        item.apply {
            voucherEntity?.let { entity ->
                binding.avtCpIvaTvItemShop.text = entity.usage
                binding.avtCpIvaTvDetailDescription.text = entity.description
                binding.avtCpIvaTvDetailDescription.movementMethod = ScrollingMovementMethod()
                // Only a provisional value: when isUsed is false, the else branch further down
                // runs later and disables the button again.
                binding.avtCpIvaButtonConfirm.isEnabled = entity.voucherUsed.not()

                // A voucher flagged voucherUsed is shown in grayscale at 0.2 alpha; otherwise the
                // filter is reset to null so a grey state from an earlier bind does not stay.
                val alpha = if (entity.voucherUsed) {
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)
                    val filter = ColorMatrixColorFilter(matrix)
                    binding.avtCpIvaIvImage.colorFilter = filter
                    binding.avtCpIvaIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)

                    0.2f
                } else {
                    binding.avtCpIvaIvImage.colorFilter = null
                    // The parcel's adapterPosition parity picks the background, for example
                    // position 3 gives 3 % 2 = 1 and so t02; a missing parcel counts as 0 and
                    // gives t01.
                    val adapterPosition = extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.adapterPosition ?: 0
                    binding.avtCpIvaIvImage.setBackgroundResource(
                        if (adapterPosition % 2 == 0) {
                            R.drawable.avtcb_shp_rt_pick_item_t01
                        } else {
                            R.drawable.avtcb_shp_rt_pick_item_t02
                        }
                    )
                    1f
                }
                binding.avtCpIvaIvImage.alpha = alpha
                binding.avtCpIvaIvBarcodeBigOpen.alpha = alpha

                binding.avtCpIvaTvBarcodePinBigNumber.alpha = alpha
                binding.avtCpIvaLyBarcode.alpha = alpha
                binding.avtCpIvaTvTitle.alpha = alpha
                binding.avtCpIvaTvExpireDatetime.alpha = alpha
                binding.avtCpIvaTvItemShop.alpha = alpha
            }
        }
        item.apply {
            // When expireDateTime is null the text is left as it was, which on a second bind keeps
            // the earlier value.
            expireDateTime?.let {
                binding.avtCpIvaTvExpireDatetime.text = it.toString(getString(R.string.zenrovel_string_inventory_expire_datetime_pattern))
            }
        }
        // When isUsed is true the barcode is shown directly; otherwise a cover is shown whose tap
        // starts the use request.
        if (item.isUsed) {
            // Captured by the click listener below, so it stays empty if voucherEntity is null.
            var pinNumber = ""
            visibleAnim(binding.avtCpIvaTvBarcodeCover, false)
            visibleAnim(binding.avtCpIvaIvBarcodeOpen, true)
            item.apply {
                voucherEntity?.let {
                    // the pin number itself is kept out of the log
                    LogTracer.i { "$NAME -> it.pinNumber -> ****" }
                    pinNumber = it.pinNumber
                    createBarCode(pinNumber, binding.avtCpIvaIvBarcodeOpen)
                    binding.avtCpIvaTvBarcodePinNumber.text = pinNumber
                }
            }
            binding.avtCpIvaIvBarcodeOpen.setOnClickListener {
                binding.avtCpIvaTvBarcodePinBigNumber.text = pinNumber

                // The large barcode is drawn only after the fade-in ends and is posted again,
                // because createBarCode sizes the bitmap from the view's measured width and
                // height.
                visibleAnim(binding.avtCpIvaLyBigBarcode, true, object : Animation.AnimationListener {
                    override fun onAnimationStart(a: Animation?) = Unit

                    override fun onAnimationEnd(a: Animation?) {
                        binding.avtCpIvaLyBigBarcode.post {
                            createBarCode(pinNumber, binding.avtCpIvaIvBarcodeBigOpen)
                        }
                    }

                    override fun onAnimationRepeat(a: Animation) = Unit
                })
            }
        } else {
            binding.avtCpIvaButtonConfirm.isEnabled = false
            visibleAnim(binding.avtCpIvaTvBarcodeCover, true)
            visibleAnim(binding.avtCpIvaIvBarcodeOpen, false)
            binding.avtCpIvaTvBarcodeCover.text = getString(R.string.zenrovel_string_inventory_barcode_cover)
            // Only the cover text changes here; the revealed barcode appears when the refetch
            // after putItemUse calls bindView again.
            binding.avtCpIvaTvBarcodeCover.setOnClickListener {
                binding.avtCpIvaTvBarcodeCover.text = getString(R.string.zenrovel_string_inventory_barcode_check)
                requestInventoryUseItem()
            }
        }
        // Tapping the enlarged barcode fades it out, and visibleAnim sets it to GONE when the fade
        // ends.
        binding.avtCpIvaLyBigBarcode.setOnClickListener {
            visibleAnim(binding.avtCpIvaLyBigBarcode, false)
        }
        binding.avtCpIvaButtonConfirm.setOnClickListener {
            // A revealed item asks for confirmation in a dialog that cannot be cancelled by back
            // or outside touch; an unrevealed item only gets a snackbar.
            when (item.isUsed) {
                true -> {
                    MessageDialog.create(this@InventoryViewActivity).apply {
                        cancelable(false)
                        message(getString(R.string.zenrovel_string_inventory_voucher_use_complete_info))
                        positive(textResId = R.string.zenrovel_string_button_confirm, callback = object : MessageDialog.IDialogEvent {
                            override fun onCallback(dialog: DialogInterface) {
                                dialog.dismiss()
                                requestInventoryUseCompleted()
                            }
                        })
                        negative(textResId = R.string.zenrovel_string_button_cancel, callback = object : MessageDialog.IDialogEvent {
                            override fun onCallback(dialog: DialogInterface) {
                                dialog.dismiss()
                            }
                        })
                    }.show()
                }
                else -> {
                    showSnackBar(getString(R.string.zenrovel_string_inventory_use_confirm_info))
                }
            }
        }
    }

    /**
     * Both hooks default to doing nothing. afterResponse runs before bindView or the failure
     * dialog, so a loading dialog is already dismissed when the result is shown.
     */
    private fun requestInventoryItem(beforeRequest: () -> Unit = {}, afterResponse: () -> Unit = {}) {
        beforeRequest()
        ApiInventory.getItem(storeID, object : IEnvelopeCallback<ResInventoryItem> {
            override fun onSuccess(success: ResInventoryItem) {
                afterResponse()
                bindView(success)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                afterResponse()
                failure.showDialog(this@InventoryViewActivity) { finish() }
            }
        })
    }

    /**
     * The API call runs inside the callback passed to verifyAccount, so nothing is sent unless
     * that callback is invoked.
     */
    private fun requestInventoryUseItem() {
        VerifyAccountLinkHelper.verifyAccount(this@InventoryViewActivity, VerifyAccountActionType.BARCODE, {
            loadingDialog.show()
            ApiInventory.putItemUse(storeID, object : IEnvelopeCallback<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    // The result is set before the refetch, so the caller still sees RESULT_OK if
                    // the refetch fails and the screen closes. The loading dialog stays up through
                    // the refetch and is dismissed in its afterResponse.
                    setResult(Activity.RESULT_OK)
                    requestInventoryItem(
                        afterResponse = {
                            loadingDialog.dismiss()
                        }
                    )
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@InventoryViewActivity) { finish() }
                }
            })
        })
    }

    /**
     * On success the screen closes with RESULT_OK; on failure the dialog's close action also
     * finishes it, but without setting a result.
     */
    fun requestInventoryUseCompleted() {
        loadingDialog.show()
        ApiInventory.putItemUseComplete(storeID, object : IEnvelopeCallback<ResVoid> {
            override fun onSuccess(success: ResVoid) {
                loadingDialog.dismiss()
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                failure.showDialog(this@InventoryViewActivity) { finish() }
            }
        })
    }

    /**
     * Sets the end alpha and VISIBLE at once and fades from the opposite alpha over 100 ms. For
     * example, isVisible = false sets alpha 0 and animates 1 to 0, then the wrapped listener sets
     * GONE at the end before forwarding each event to the optional listener.
     */
    private fun visibleAnim(view: View, isVisible: Boolean, listener: Animation.AnimationListener? = null) {
        val anim = AlphaAnimation(if (isVisible) 0f else 1f, if (isVisible) 1f else 0f)
        anim.duration = 100
        view.alpha = if (isVisible) 1f else 0f
        view.visibility = View.VISIBLE
        view.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(a: Animation) {
                listener?.onAnimationStart(a)
            }

            override fun onAnimationEnd(a: Animation) {
                view.visibility = if (isVisible) View.VISIBLE else View.GONE
                listener?.onAnimationEnd(a)
            }

            override fun onAnimationRepeat(a: Animation) {
                listener?.onAnimationRepeat(a)
            }
        })
    }

    /**
     * Posted so the view has been laid out. The Code 128 bit matrix is requested at the view's own
     * size and copied pixel by pixel, so a 300 by 100 view needs 30,000 setPixel calls. Encoding
     * or bitmap errors, such as a zero size, are only printed, and the view keeps its previous
     * image.
     */
    fun createBarCode(barcodeStr: String, imageView: ImageView) {
        imageView.post {
            val width: Int = imageView.width
            val height: Int = imageView.height
            try {
                val multiFormatWriter = MultiFormatWriter()
                val bitMatrix = multiFormatWriter.encode(barcodeStr, BarcodeFormat.CODE_128, width, height)
                val bmp: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                for (i in 0 until width) {
                    for (j in 0 until height) {
                        bmp.setPixel(i, j, if (bitMatrix[i, j]) Color.BLACK else Color.WHITE)
                    }
                }
                imageView.setImageBitmap(bmp)
            } catch (e: WriterException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title falls back to a string resource and storeID falls back to an empty string when
        // the parcel or its field is missing.
        val title: String = extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.title ?: getString(R.string.zenrovel_string_inventory_detail_title)
        storeID = extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.storeID ?: ""
        binding.avtCpIvaHeader.updateTitleText(title)
        binding.avtCpIvaHeader.actionBack {
            onBackPressed()
        }
        // Without an id there is nothing to fetch, so a confirm dialog finishes the screen and no
        // request is made.
        if (storeID.isEmpty()) {
            MessageDialogHelper.confirm(
                this@InventoryViewActivity,
                getString(R.string.zenrovel_string_inventory_detail_id_is_null),
                { finish() }
            ).show()
            return
        }
        requestInventoryItem(
            beforeRequest = {
                loadingDialog.show()
            },
            afterResponse = {
                loadingDialog.dismiss()
            }
        )
    }

    //region [Base]

    override fun onBackPressed() {
        // The header back action also comes here. supportFinishAfterTransition plays a reverse
        // shared-element transition if one is set, and otherwise just finishes.
        return supportFinishAfterTransition()
    }

    //endregion
}
