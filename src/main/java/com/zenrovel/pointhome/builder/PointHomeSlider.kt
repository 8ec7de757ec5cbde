/*
 * A bottom-sheet panel holds a PointHomePresenter. The panel is sized to 98% of the screen height
 * left after the system bars, and it starts hidden. It opens in one of two ways: through
 * dashboardOpen, which first runs data validation, or through a floating-button click, which skips
 * validation. Both paths start the presenter's service and expand the sheet. The sheet callback
 * reacts to the expand and hide states: it notifies the dashboard listener, switches the floating
 * button, and on hide tears down the presenter service. The global PointHomeSDK.caller records who
 * opened or closed the panel, and the callback reads it when reporting. The host activity's
 * lifecycle drives the presenter.
 */
package com.zenrovel.pointhome.builder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Outline
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LifecycleOwner
import com.zenrovel.pointhome.LifecycleObserver
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.button.FloatingButtonLayout
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.core.utils.error.PointHomeErrorUnit
import com.zenrovel.pointhome.databinding.PhDashboardContentViewBinding
import com.zenrovel.pointhome.statehelper.PointHomeDataValidate
import com.zenrovel.pointhome.view.PointHomePresenter
import com.zenrovel.pointhome.view.RootViewInsetsCallback
import com.zenrovel.pointhome.view.base.BaseFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The context must be both an Activity and a LifecycleOwner, because several methods cast it to
 * Activity and init requires LifecycleOwner. The buttonLayout is optional, and every use of it is
 * null-guarded.
 */
@SuppressLint("ViewConstructor")
class PointHomeSlider internal constructor(
    context: Context,
    attrs: AttributeSet? = null,
    internal val buttonLayout: FloatingButtonLayout? = null
) : BaseFrameLayout<PhDashboardContentViewBinding>(context, attrs) {

    /**
     * The hide callback reads the lateinit bottomSheetBehavior, so the presenter must not invoke
     * it before init has assigned that field.
     */
    internal val pointHomePresenter = PointHomePresenter(context) {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private var isReturnState: Boolean = false

    /**
     * Assigned only in initializeBottomSheetBehavior, which init calls first.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>

    /**
     * Pairs each open level with a fraction of height; DEFAULT matches PEEK_HEIGHT_FACTOR.
     */
    enum class OpenRate(val rate: Double) {
        FULL(1.0), DEFAULT(0.98), HALF(0.3)
    }

    companion object {
        private const val SOURCE_NAME: String = "PointHomeSlider"
        /**
         * Used as the fraction of usable screen height given to the expanded sheet, not as a peek
         * height.
         */
        private const val PEEK_HEIGHT_FACTOR: Double = 0.98
    }

    /**
     * The sheet is set up before the presenter is added. The require runs after that setup, so a
     * context that is not a LifecycleOwner fails construction there, and it smart-casts context
     * for the lifecycle call.
     */
    init {
        initializeBottomSheetBehavior()

        binding.phContentContainer.addView(pointHomePresenter, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))

        require(context is LifecycleOwner) { "Context is not a LifecycleOwner" }
        // Resume and pause are forwarded to the presenter. Destroy also tears down the floating
        // button.
        context.lifecycle.addObserver(
            LifecycleObserver(
                onResume = {
                    LogTracer.d("PointHomeLifecycle :: Slider") { "${(context as Activity).localClassName} :: onResume" }
                    pointHomePresenter.onResumed()
                },
                onPause = {
                    LogTracer.d("PointHomeLifecycle :: Slider") { "${(context as Activity).localClassName} :: onPause" }
                    pointHomePresenter.onPaused()
                    isReturnState = true
                },
                onDestroy = {
                    LogTracer.d("PointHomeLifecycle :: Slider") { "${(context as Activity).localClassName} :: onDestroyed" }
                    pointHomePresenter.onDestroyed();
                    buttonLayout?.destroyed()
                }
            ))

        // The listener is read when an error or click happens, so a listener set later still
        // receives button init errors.
        if (buttonLayout != null) {
            buttonLayout.onInitError = { pointHomeError -> dashboardStateListener?.openFail(pointHomeError) }
            buttonLayout.setOnClickListener { onButtonClick(it) }
        }
    }

    /**
     * Returns the full physical height in pixels, system bars included. On API 30 and above it
     * uses the current window bounds; below that it uses the display's real size.
     */
    private fun checkDisplaySize(): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = (context as Activity).windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            return bounds.height()
        } else {
            val display = (context as Activity).windowManager.defaultDisplay
            val size = Point()
            display.getRealSize(size)
            return size.y
        }
    }

    /**
     * Adds the status-bar and navigation-bar dimen resources; a missing identifier (0) counts as
     * 0. For example, at density 3, a 24dp status bar and a 48dp navigation bar give 72 + 144 =
     * 216 px.
     */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun getSystemBarHeight(): Int {
        val statusBarIdentifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarIdentifier > 0) context.resources.getDimensionPixelSize(statusBarIdentifier) else 0
        val navigationBarIdentifier = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val navigationBarHeight = if (navigationBarIdentifier > 0) context.resources.getDimensionPixelSize(navigationBarIdentifier) else 0

        LogTracer.d { "getBarsHeight : statusBarHeight : $statusBarHeight, navigationBarHeight : $navigationBarHeight" }
        return statusBarHeight + navigationBarHeight
    }

    /**
     * Any exception is logged and rethrown, so a failure here aborts construction of the view.
     */
    private fun initializeBottomSheetBehavior() {
        try {
            // The rounded rectangle reaches one corner radius below the view's bottom, so only the
            // top corners show as rounded. For example, 16dp at density 2.75 is 44 px, so a 2000
            // px tall view gets an outline bottom of 2044.
            val roundedOutline = object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val left = 0
                    val top = 0
                    val right = view.width
                    val bottomRound = view.height
                    val cornerRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
                    val bottom = cornerRadiusPx + bottomRound
                    val right_round = right
                    val bottom_round = bottom
                    outline.setRoundRect(left, top, right_round, bottom_round, cornerRadiusPx.toFloat())
                }
            }

            // Display Size
            val displaySize = checkDisplaySize()
            val systemBarsHeight = getSystemBarHeight()
            val expandedHeightRate = PEEK_HEIGHT_FACTOR
            // For example, a 2400 px display with 216 px of bars gives (2400 - 216) * 0.98 =
            // 2140.32, which toInt() truncates to 2140 px.
            val displaySizePercentage = (displaySize - systemBarsHeight) * expandedHeightRate

            // Step 1) Size and clip the Content View
            binding.phContentContainer.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.phContentContainer.layoutParams.height = displaySizePercentage.toInt()
            binding.phContentContainer.outlineProvider = roundedOutline
            binding.phContentContainer.clipToOutline = true

            // Step 2) Assign the BottomSheetBehavior
            bottomSheetBehavior = BottomSheetBehavior.from(binding.phContentContainer)

            // Step 3) Setting Default Value
            bottomSheetBehavior.setHideable(true)
            bottomSheetBehavior.setFitToContents(true)
            // Nested scrolling inside the content, such as a scrolling page, cannot drag the
            // sheet; dragging the sheet directly still can.
            bottomSheetBehavior.isDraggableOnNestedScroll = false
            bottomSheetBehavior.isDraggable = true
            // Being hideable lets the sheet start in STATE_HIDDEN.
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

            // Step 4) Checked Callback
            bottomSheetBehavior.addBottomSheetCallback(BottomSheetListener())
        } catch (e: Exception) {
            LogTracer.e(SOURCE_NAME) { "Error in initializeBottomSheetBehavior: $e" }
            throw e
        }
    }

    inner class BottomSheetListener : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // The close is reported only when a caller is recorded. The presenter service is
                // destroyed on every hide, so each reopen must set it up again.
                BottomSheetBehavior.STATE_HIDDEN -> {
                    // 아래로 드래그 하여 접거나 , 스테이트를 받으면 UI 초기화
                    PointHomeSDK.caller?.let { dashboardStateListener?.dashboardClose(it) }
                    pointHomePresenter.clearWebViewFocus()
                    pointHomePresenter.destroyService()
                    buttonLayout?.floatingButtonShow()
                    LogTracer.i(SOURCE_NAME) { "STATE_HIDDEN" }
                }

                // Reports the open with the current caller and hides the floating button while the
                // panel is up.
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // Dashboard Expand
                    PointHomeSDK.caller?.let { dashboardStateListener?.dashboardOpen(it) }
                    buttonLayout?.floatingButtonHide()
                    LogTracer.i(SOURCE_NAME) { "STATE_EXPANDED" }
                }

                BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    LogTracer.i(SOURCE_NAME) { "STATE_HALF_EXPANDED" }
                }

                BottomSheetBehavior.STATE_COLLAPSED -> {
                    LogTracer.i(SOURCE_NAME) { "STATE_COLLAPSED" }
                }

                BottomSheetBehavior.STATE_SETTLING -> {
                    LogTracer.i(SOURCE_NAME) { "STATE_SETTLING" }
                }
            }
        }

        /**
         * slideOffset is -1 when hidden, 0 when collapsed and 1 when expanded, so alpha = offset +
         * 1 gives 0 for hidden and 1 for collapsed, for example 0.5 at offset -0.5. A NaN offset
         * falls back to full opacity.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            val alpha =
                if (slideOffset.isNaN()) 1.0f else slideOffset + 1
            binding.phBackgroundLayer.setAlpha(alpha)
        }
    }

    /**
     * Returns at once if the sheet is already expanded. Otherwise it collects validation results
     * on the main thread: each success marks the caller NATIVE, starts the service at the
     * configured start page and expands the sheet. Any exception from the flow is reported as an
     * EXCEPTION error.
     */
    fun dashboardOpen() {
        val isDashboardOpen = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
        if (isDashboardOpen) {
            LogTracer.w { "dashboardOpen(): already DashBoard Open" }
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            try {
                PointHomeDataValidate.handleResultRequests().collect { dataResult ->
                    when {
                        dataResult.isSuccess -> {
                            PointHomeSDK.caller = PointHomeSDK.CallResource.NATIVE
                            pointHomePresenter.startServiceSetup(PointHomeSDK.serviceData.startPage)
                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }

                        // This branch covers every failure, but a failure with a null error sends
                        // no callback.
                        dataResult.isSuccess.not() -> {
                            dataResult.error?.let { error ->
                                dashboardStateListener?.openFail(error)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                LogTracer.e { "dashboardOpen:: Error in startServiceSetup $e" }
                dashboardStateListener?.openFail(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
            }
        }
    }

    /**
     * The caller is set before hiding so that the STATE_HIDDEN callback reports the close as
     * NATIVE.
     */
    fun dashboardClose() {
        PointHomeSDK.caller = PointHomeSDK.CallResource.NATIVE
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Does nothing when there is no floating button.
     */
    fun floatingButtonVisible(state: Boolean) {
        when {
            state -> buttonLayout?.floatingButtonShow()
            state.not() -> buttonLayout?.floatingButtonHide()
        }
    }

    /**
     * Reports false when there is no floating button.
     */
    fun getFloatingButtonVisibility(): Boolean {
        return buttonLayout?.isShow() ?: false
    }

    /**
     * While this is null, open, close and failure notifications are dropped.
     */
    private var dashboardStateListener: DashboardStateListener? = null

    fun setDashboardStateListener(listener: DashboardStateListener?) {
        dashboardStateListener = listener
    }

    /**
     * Skips the validation that dashboardOpen performs. The caller is set after the expand
     * request, and the EXPANDED callback reports whatever caller is set when it fires.
     */
    private fun onButtonClick(view: View?) {
        pointHomePresenter.startServiceSetup(PointHomeSDK.serviceData.startPage)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        PointHomeSDK.caller = PointHomeSDK.CallResource.BUTTON
    }

    /**
     * Installs the insets listener on the activity's decor view, replacing any listener already
     * there, and routes the system-bar and IME inset types to the presenter. It takes effect only
     * when the owner calls it.
     */
    internal fun initWindowInset() {
        val rootView: View = (context as Activity).window.decorView
        val insetsCallback = RootViewInsetsCallback(
            systemBars = WindowInsetsCompat.Type.systemBars(),
            ime = WindowInsetsCompat.Type.ime(),
            view = pointHomePresenter,
        )
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsCallback)
    }

    /**
     * Forwards the JSON message to the presenter unchanged.
     */
    fun sendMessage(message: JSONObject) {
        pointHomePresenter.sendMessageToIFrame(message = message)
    }
}
