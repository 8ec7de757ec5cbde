/*
 * A floating button view that turns a stream of coin states into one of three looks: loading, a
 * coin count, or an error icon. The init block collects FloatingButtonState.coinState on a
 * main-thread scope and sends each state to showLoading, showSuccess or showError. It then asks
 * the state holder for the profile. On success, the frame is tinted from a color string with a
 * fallback, and a remote center icon is fetched once through a Coil loader that can decode SVG.
 * The fetched icon is kept in customCenterIcon and reused by later successes. stopObserving
 * cancels the collecting scope.
 */
package com.zenrovel.pointhome.button

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.VectorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import coil.ImageLoader
import coil.decode.SvgDecoder
import coil.memory.MemoryCache
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.ViewSizeResolver
import coil.target.Target
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.databinding.AvtcbLyCashbuttonWidgetBinding
import com.zenrovel.pointhome.statehelper.FloatingButtonState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class CashButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseButtonView<AvtcbLyCashbuttonWidgetBinding>(context, attrs) {

    internal val floatingButtonState = FloatingButtonState()
    /**
     * The Main dispatcher keeps every collector callback on the UI thread, where views may be
     * touched. SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val jobScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private var customCenterIcon: Drawable? = null
    /**
     * Set while a download is pending, so repeated success states start no second request. Both
     * Coil callbacks clear it.
     */
    private var isIconLoading = false

    /**
     * One shared drawable that applyColorToViews tints in place and sets again on each color
     * change.
     */
    private val baseFloatingFrame = ContextCompat.getDrawable(context, com.zenrovel.pointhome.R.drawable.ph_fb_frame_unit) as VectorDrawable
    private val baseCoinIcon = ContextCompat.getDrawable(context, com.zenrovel.pointhome.R.drawable.ph_fb_ic_coin_on) as VectorDrawable
    private val baseCoinOffIcon = ContextCompat.getDrawable(context, com.zenrovel.pointhome.R.drawable.ph_fb_ic_coin_off) as VectorDrawable

    private val defaultPaleBlueColor by lazy { ContextCompat.getColor(context, com.zenrovel.pointhome.R.color.avtcb_clr_pale_blue) }
    private val defaultOffColor by lazy { ContextCompat.getColor(context, com.zenrovel.pointhome.R.color.avtcb_clr_off) }
    private val defaultErrorColor by lazy { ContextCompat.getColor(context, com.zenrovel.pointhome.R.color.avtcb_clr_fill_error) }

    init {
        // A plain Dispatchers.Main launch is queued rather than run at once, so collection starts
        // after init returns, which is also after buttonProfileRequest is called.
        jobScope.launch {
            floatingButtonState.coinState.collect { response ->
                when (response) {
                    is FloatingButtonState.CoinState.Loading -> showLoading()
                    is FloatingButtonState.CoinState.Success -> showSuccess(gettableCash = response)
                    is FloatingButtonState.CoinState.Error -> showError(error = response.error)
                    else -> Unit
                }
            }
        }
        floatingButtonState.buttonProfileRequest()
    }

    /**
     * Built lazily on the first icon request. The memory cache is capped at a quarter of the
     * memory Coil sizes against.
     */
    private val imageLoader: ImageLoader by lazy {
        ImageLoader.Builder(context)
            .components {
                add(SvgDecoder.Factory())
            }
            .memoryCache {
                MemoryCache.Builder(context)
                    .maxSizePercent(0.25)
                    .build()
            }
            .build()
    }

    private fun applyColorToViews(colorInt: Int) {
        // The tint mutates the shared drawable before it is handed to the image view, so the view
        // shows the new color.
        baseFloatingFrame.setTint(colorInt)
        binding.phFbBgCoverFrame.setBackgroundColor(colorInt)
        binding.phFbIvFrame.setImageDrawable(baseFloatingFrame)
    }

    private fun getButtonIcon(src: String?, onSuccess: (Drawable) -> Unit, onFailure: () -> Unit) {
        // This is a new scope, separate from jobScope, so stopObserving does not cancel icon
        // loads. enqueue is asynchronous, so the catch only covers building and enqueueing. Load
        // failures arrive through onError instead.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val imageRequest = ImageRequest.Builder(context)
                    .data(src)
                    .size(ViewSizeResolver(binding.phFbIvCenterIcon))
                    .scale(Scale.FIT)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) = Unit
                        override fun onSuccess(result: Drawable) {
                            onSuccess(result)
                        }

                        override fun onError(error: Drawable?) {
                            onFailure()
                        }
                    })
                    .build()

                imageLoader.enqueue(imageRequest)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun loadCustomIcon(iconUrl: String, defaultIcon: Drawable) {
        // An early return here calls neither callback. The icon for this call is left to the
        // request already in flight.
        if (isIconLoading) return

        isIconLoading = true
        getButtonIcon(src = iconUrl, onSuccess = { drawable ->
            customCenterIcon = drawable
            setIconWithAnimation(drawable)
            isIconLoading = false
        }, onFailure = {
            setIconWithAnimation(defaultIcon)
            isIconLoading = false
        })
    }

    private fun parseColorOrDefault(color: String, defaultColor: Int): Int {
        return try {
            // An empty string or an unparsable value falls back to defaultColor. For example, ""
            // or "notacolor" gives the default, while "#FF0000" gives opaque red.
            if (color.isNotEmpty()) Color.parseColor(color) else defaultColor
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }

    private fun setIconWithAnimation(drawable: Drawable) {
        binding.phFbIvCenterIcon.setImageDrawable(drawable)
        binding.phFbIvCenterIcon.apply {
            // The icon starts 50px below its place and fully transparent. After a 500 ms delay it
            // slides up and fades in over 300 ms.
            translationY = ANIMATION_DISTANCE
            alpha = 0f
            visibility = View.VISIBLE
            animate()
                .translationY(0f)
                .alpha(1f)
                .setDuration(ANIMATION_DURATION)
                .setStartDelay(ANIMATION_START_DELAY)
                .setInterpolator(DecelerateInterpolator())
                .start()
        }
    }

    /**
     * Error mode hides the progress bar, icon, hole cover and coin text, tints the frame with the
     * error color, and picks the state image from the error code.
     */
    fun showError(error: PointHomeError): Unit = with(binding) {
        phFbIvStateholder.visibility = View.VISIBLE

        applyColorToViews(defaultErrorColor)

        progressBar.visibility = View.GONE
        phFbIvCenterIcon.visibility = View.GONE
        phFbBgCoverHole.visibility = View.GONE
        phFbTvCoin.visibility = View.GONE

        // For a code with no branch here, such as 4000, the state image stays visible but keeps
        // whatever drawable it last had.
        when (error.errorCode) {
            SERVICE_ERROR_1000,
            SERVICE_ERROR_2000,
            SERVICE_ERROR_5000 -> {
                phFbIvStateholder.setImageDrawable(ContextCompat.getDrawable(context, com.zenrovel.pointhome.R.drawable.ph_fb_ic_service_error) as VectorDrawable)
            }
            SERVICE_INSPECTION -> {
                phFbIvStateholder.setImageDrawable(ContextCompat.getDrawable(context, com.zenrovel.pointhome.R.drawable.ph_fb_ic_service_inspection) as VectorDrawable)
            }
            SERVICE_NO_CONNECT -> {
                phFbIvStateholder.setImageDrawable(ContextCompat.getDrawable(context, com.zenrovel.pointhome.R.drawable.ph_fb_ic_service_no_connect) as VectorDrawable)
            }
        }
    }

    fun showLoading(): Unit = with(binding) {
        applyColorToViews(ContextCompat.getColor(context, com.zenrovel.pointhome.R.color.avtcb_clr_off))
        progressBar.visibility = View.VISIBLE

        phFbIvCenterIcon.visibility = View.GONE
        phFbBgCoverHole.visibility = View.GONE
        phFbIvStateholder.visibility = View.GONE

        phFbTvCoin.visibility = View.GONE
    }

    @SuppressLint("ResourceAsColor")
    fun showSuccess(gettableCash: FloatingButtonState.CoinState.Success): Unit = with(binding) {
        progressBar.visibility = View.GONE
        phFbIvCenterIcon.visibility = View.VISIBLE
        phFbBgCoverHole.visibility = View.VISIBLE
        phFbIvStateholder.visibility = View.GONE

        phFbTvCoin.visibility = View.VISIBLE

        // The coin text is read as an integer. For example, "150" uses the server color with the
        // pale-blue fallback, while "0" takes the off path.
        if (gettableCash.coinValue.toInt() != 0) {
            updateUI(gettableCash.colorRes, gettableCash.iconRes, defaultPaleBlueColor, baseCoinIcon)
        } else {
            // Passing an empty color string forces defaultOffColor whatever colorRes says. The
            // icon URL is still used.
            updateUI("", gettableCash.iconRes, defaultOffColor, baseCoinOffIcon)
        }

        // The raw string is shown as is, not the parsed number.
        binding.phFbTvCoin.text = gettableCash.coinValue


    }

    private fun updateUI(colorRes: String, iconRes: String, defaultColor: Int, defaultIcon: Drawable) {
        val finalColor = parseColorOrDefault(colorRes, defaultColor)
        applyColorToViews(finalColor)

        // Once a custom icon has loaded, it is reused for both the on and off styles. The default
        // coin icons only appear when iconRes is empty or the download fails.
        if (iconRes.isNotEmpty()) {
            try {
                // While a download is pending, customCenterIcon is still null, so this call lands
                // in loadCustomIcon and returns early. The icon view meanwhile keeps its previous
                // drawable.
                if (customCenterIcon == null) {
                    loadCustomIcon(iconUrl = iconRes, defaultIcon = defaultIcon)
                } else {
                    setIconWithAnimation(customCenterIcon as Drawable)
                }
            } catch (e: Exception) {
                setIconWithAnimation(defaultIcon)
            }
        } else {
            setIconWithAnimation(defaultIcon)
        }

    }

    /**
     * Touch handling is passed unchanged to the base class.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    internal fun stopObserving() {
        // A cancelled scope does not run new launches, so coin-state collection cannot restart on
        // this instance.
        jobScope.cancel()
    }

    companion object {
        const val NAME = "CashButtonView"

        private const val ANIMATION_DISTANCE = 50f
        private const val ANIMATION_DURATION = 300L
        private const val ANIMATION_START_DELAY = 500L

        /**
         * These are matched against PointHomeError.errorCode in showError. Codes 1000, 2000 and
         * 5000 share one icon.
         */
        private const val SERVICE_NO_CONNECT = 9002
        private const val SERVICE_INSPECTION = 5003
        private const val SERVICE_ERROR_1000 = 1000
        private const val SERVICE_ERROR_2000 = 2000
        private const val SERVICE_ERROR_5000 = 5000
    }
}
