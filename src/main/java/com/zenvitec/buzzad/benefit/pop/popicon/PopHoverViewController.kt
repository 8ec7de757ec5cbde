/*
 * Drives a floating "pop" icon built on a HoverView: it configures idle behaviour and state
 * listeners, adds the icon to the window with a scale animation, attaches an optional preview
 * message (anonymous, custom message, reward or article), and opens the feed behind a login check.
 * Construction with runInit true calls init(), which must run before anything that reads the
 * lateinit fields. showPop is the main path: prepareHoverView, showPopIcon, updatePopState, show
 * tracking and closing the content activity, then an asynchronous base-reward fetch that leads to
 * showPopPreviewMessage. RxBus events feed updatePopState and, for non-in-app pops, showPop, and
 * release() tears all of this down.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.OvershootInterpolator

import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.anonymous.IsAnonymousUsecase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceTrackShowPopEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageViewFactory
import com.zenvitec.buzzad.benefit.pop.navigation.PopActionIntentUseCase
import com.zenvitec.buzzad.benefit.pop.pophovercontent.PopHoverContent
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.preview.domain.Injection
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType
import com.zenvitec.buzzad.benefit.presentation.login.CheckLoginActionFactory
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

import io.mattcarroll.hover.CollapsedState
import io.mattcarroll.hover.HiddenState
import io.mattcarroll.hover.HoverView
import io.mattcarroll.hover.HoverViewListener
import io.mattcarroll.hover.HoverViewStateType
import io.mattcarroll.hover.IdleAction
import io.mattcarroll.hover.OnExitListener

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit


/**
 * The primary constructor takes every collaborator directly; with runInit false, init() is skipped
 * and the lateinit fields stay unset until init is called explicitly.
 */
internal class PopHoverViewController constructor(
    private val context: Context,
    internal val popConfig: PopConfig,
    private val popParams: PopParams?,
    private val popTheme: BuzzAdPopTheme,
    private val isInAppPop: Boolean,
    private val hoverViewBase: HoverView,
    private val isAnonymousUsecase: IsAnonymousUsecase,
    internal val feedOpenActionFactory: CheckLoginActionFactory,
    private val popEventTracker: PopEventTracker,
    runInit: Boolean,
) {
    /**
     * Assigned in init(); buildCustomPreviewMessageUseCase and getHoverViewPositionToHide read it,
     * so both need init to have run.
     */
    private lateinit var dataStore: PreferenceStore
    private lateinit var popActionIntentUseCase: PopActionIntentUseCase
    private lateinit var customPreviewMessageUseCase: CustomPreviewMessageUseCase
    private lateinit var baseRewardManager: BaseRewardManager
    /**
     * baseReward comes from the asynchronous fetch in showPop (0 on error or timeout) and
     * landingReward from PopParams.totalReward in prepareHoverView; getReward adds the two.
     */
    var baseReward = 0
    var landingReward = 0
    private var nativeArticle: NativeArticle? = null
    /**
     * Null until init or prepareHoverView builds it, and null again after release; isNotReady
     * treats null as not ready.
     */
    private var hoverView: HoverView? = null
    private var popMessageView: PopMessageView? = null
    private var popHoverContent: PopHoverContent? = null
    /**
     * Created in init; showPopPreviewMessage and release both pass it to the handler, so they need
     * init to have run.
     */
    private lateinit var showPreviewRunnable: Runnable
    /**
     * When set, open() hands this interceptor the feed-opening function instead of calling it
     * itself, so the interceptor chooses the container type or whether to open at all.
     */
    private var feedOpenInterceptor: ((open: (FeedContainerType) -> Unit) -> Unit)? = null

    private val compositeDisposable = CompositeDisposable()
    internal val unitId: String = popConfig.unitId
    private val hoverViewInteractor = HoverViewInteractor()
    /**
     * Starts from the constructor's params and is replaced by show and track bus events; the exit
     * listener reads it when the exit happens, so the latest session is the one tracked.
     */
    var popEventSession: PopEventSession? = popParams?.popEventSession
    /**
     * Only in-app pops record a drag-close event when the hover view is exited.
     */
    private val onExitListener = object : OnExitListener {
        override fun onExit() {
            if (isInAppPop) {
                popEventTracker.trackEvent(
                    eventType = PopEventTracker.EventType.POP_CLOSE_DRAG,
                    eventName = PopEventTracker.EventName.INAPP_POP,
                    attributeMap = popEventTracker.buildSessionAttributeMap(popEventSession),
                )
            }
        }
    }

    /**
     * Main-looper handler used to delay the preview so it runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Resolves the anonymous-user use case and the login-check factory from the BuzzAdBenefitBase
     * singleton, throwing IllegalStateException when the AD or EXTAUTH_PROVIDER feature config is
     * not registered, and always passes runInit true.
     */
    constructor(
        context: Context,
        popConfig: PopConfig,
        popParams: PopParams?,
        popTheme: BuzzAdPopTheme,
        isInAppPop: Boolean,
        hoverViewBase: HoverView,
    ): this(
        context,
        popConfig,
        popParams,
        popTheme,
        isInAppPop,
        hoverViewBase,
        (BuzzAdBenefitBase.getInstance().config.getFeatureConfig(ConfigurableFeature.AD, AdConfig::class.java)
            ?: throw IllegalStateException("AdConfig is not prepared")).isAnonymousUsecase,
        (BuzzAdBenefitBase.getInstance().config.getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)
            ?: throw IllegalStateException("ExtauthProviderConfig is not prepared")).feedOpenActionFactory
            .with(context, popConfig.unitId),
        PopEventTracker(
            unitId = popConfig.unitId,
            attributeMapBuilder = AttributeMapBuilderImpl()
        ),
        true,
    )

    /**
     * registerRxBus runs whether or not runInit is set, so bus events can reach showPop even
     * before init() has been called.
     */
    init {
        BuzzLog.d(TAG, "PopHoverViewController()")
        if (runInit) {
            init(hoverViewBase)
        }
        registerRxBus()
    }

    /**
     * Looks up the platform's "status_bar_height" dimen by name; getIdentifier returns 0 when it
     * is absent, and the height then stays 0.
     */
    private fun getStatusBarHeight(): Int {
        var statusBarHeight = 0
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resId)
        }
        return statusBarHeight
    }

    /**
     * The repository is backed by dataStore and the remote-config singleton, so this must run
     * after dataStore is assigned.
     */
    fun buildCustomPreviewMessageUseCase(unitId: String): CustomPreviewMessageUseCase =
        Injection.getCustomPreviewMessageRepository(
            dataStore = dataStore,
            remoteConfig = PopRemoteConfig.getInstance(),
        ).let {
            CustomPreviewMessageUseCase(
                unitId = unitId,
                repository = it,
            )
        }

    /**
     * Configures the given base view and returns that same instance. TRANSLUCENT idle mode dims
     * the icon to 40% alpha and restores full alpha afterwards, INVISIBLE closes the view when it
     * goes idle, and any other mode does nothing on idle.
     */
    fun buildHoverView(unitId: String?, hoverViewBase: HoverView): HoverView {
        BuzzLog.d(TAG, "buildHoverView()")
        hoverViewBase.setIdleAction(object : IdleAction {
            override fun changeState(iconView: View?) {
                if (PopConfig.PopIdleMode.TRANSLUCENT == popConfig.popIdleMode) {
                    iconView?.alpha = .4f
                } else if (PopConfig.PopIdleMode.INVISIBLE == popConfig.popIdleMode) {
                    BuzzLog.d(TAG, "PopConfig.PopIdleMode.INVISIBLE changeState hoverView.close()")
                    hoverViewBase.close(false)
                }
            }

            override fun restoreState(iconView: View?) {
                if (PopConfig.PopIdleMode.TRANSLUCENT == popConfig.popIdleMode) {
                    iconView?.alpha = 1f
                }
            }
        })
        if (isInAppPop) hoverViewBase.setIdleTimeInMillis(-1L)
        else hoverViewBase.setIdleTimeInMillis(popConfig.idleTimeInMillis)
        hoverViewBase.setOnExitListener(onExitListener)

        // Ties the preview countdown to hover states: onPreviewed starts it and, when it finishes,
        // shows the icon again, which collapses the view, while the closed, hidden and collapsed
        // states stop it.
        hoverViewBase.listeners.add(object : HoverViewListener {
            override fun onClosed() {
                BuzzLog.d(TAG, "onClosed hoverView.removeFromWindow()")
                hoverViewInteractor.setCollapseOnDocked(false)
                popMessageView?.clearMessageCountdown()
            }

            override fun onHidden() {
                BuzzLog.d(TAG, "onHidden")
                // The hidden state is the one prepareHoverView treats as "content activity open",
                // so a close-button event is published here.
                RxBus.publish(PopContentActivityCloseButton())
                popMessageView?.clearMessageCountdown()
            }

            override fun onPreviewed() {
                popMessageView?.startMessageCountdown(object : PopMessageView.OnCountdownListener {
                    override fun onFinish() {
                        BuzzLog.d(TAG, "onPreviewed showPopIcon")
                        showPopIcon(hoverViewBase)
                    }
                })
            }

            override fun onCollapsed() {
                popMessageView?.clearMessageCountdown()
            }
        })
        // Gives the interactor the view on which it later applies pop-mode changes and the
        // collapse-on-dock setting.
        hoverViewInteractor.setHoverView(hoverViewBase)
        return hoverViewBase
    }

    /**
     * Returns an ad view that shows the summed reward when one is positive, otherwise an article
     * view for the unit's stored article; null when neither applies or the factory returns null.
     * Example: baseReward 0 and landingReward 5 give reward 5, so the ad view shows 5; with both
     * at 0 the article branch runs.
     */
    fun buildLineItemPreview(unitId: String): PopMessageView? {
        var view: PopMessageView? = null
        val reward = getReward()
        BuzzLog.d(TAG, "buildLineItemPreview() reward = $reward")
        // Both conditions are needed: baseReward 10 with landingReward -10 makes hasReward true
        // but the sum 0, which falls through to the article branch.
        if (hasReward() && reward > 0) {
            PopMessageViewFactory(context).createAdView(popConfig.popAdMessageViewClass)?.run {
                setReward(reward)
                view = this
            }
        } else {
            // This Injection is the di package's object holder, not the imported preview.domain
            // Injection; the article is also kept in the field.
            nativeArticle = com.zenvitec.buzzad.benefit.pop.di.Injection.getPopObjectsHolder().get(unitId)?.nativeArticle
            BuzzLog.d(TAG, "buildLineItemPreview() nativeArticle = $nativeArticle")
            nativeArticle?.let { article ->
                PopMessageViewFactory(context).createArticleView(popConfig.popArticleMessageViewClass)
                    ?.run {
                        setArticle(article)
                        view = this
                    }
            }
        }
        return view
    }

    /**
     * Reads the icon URL from customPreviewMessageUseCase, so init must have run.
     */
    fun buildMessagePreview(message: String): PopMessageView {
        BuzzLog.d(TAG, "buildMessagePreview() message = $message")
        val popMessageView = PopMessageViewFactory(context).createCustomMessageView()
        popMessageView.setMessage(message)
        val imageUrl = customPreviewMessageUseCase.getIconUrl()
        popMessageView.loadIcon(imageUrl)
        return popMessageView
    }

    /**
     * An anonymous user always gets the anonymous view, regardless of the preview flags. Otherwise
     * the result is null when showPreview is false, a custom message when that flag is set and the
     * message is non-empty, and a line-item preview in every other case. Example: showPreview
     * true, showMessagePreview true and message "" lead to buildLineItemPreview.
     */
    fun buildPopMessageView(
        showPreview: Boolean,
        showMessagePreview: Boolean,
        isAnonymous: Boolean,
        message: String?,
        unitId: String,
    ): PopMessageView? {
        BuzzLog.d(TAG, "buildPopMessageView() message = $message")
        var view: PopMessageView? = null
        if (isAnonymous) {
            view = PopMessageViewFactory(context).createAnonymousView(popConfig.popAnonymousMessageViewClass)
            // Initialises the anonymous view with its own configured duration.
            view.updateView(view.durationInSeconds)
        } else {
            when {
                !showPreview -> {}
                showMessagePreview && !message.isNullOrEmpty() ->
                    view = buildMessagePreview(message)
                else ->
                    view = buildLineItemPreview(unitId)
            }
        }
        return view
    }

    /**
     * Stops early when the unit id or hover view is missing, or while the view is hidden.
     * Otherwise it stores the landing reward, recomputes the hide position and rebuilds the
     * content. The handler it installs has showPreview false, so a tap before any preview records
     * no click event.
     */
    private fun prepareHoverView(params: PopParams) {
        val shouldShow = when {
            isNotReady(unitId) -> {
                BuzzLog.e(TAG, "Insufficient params. fail to show pop")
                false
            }
            hoverView?.state is HiddenState -> {
                BuzzLog.d(TAG, "showPop called but hoverView state hidden (PopContentActivity is open)")
                false
            }
            else -> true
        }

        // Returning here still lets the rest of showPop run: icon display is skipped for a null
        // view, but tracking and the finish event still happen.
        if (!shouldShow) {
            return
        }

        hoverView = hoverView ?: buildHoverView(unitId, hoverViewBase)

        landingReward = params.totalReward
        hoverView?.setPositionToHide(getHoverViewPositionToHide())

        updateHoverContent()

        hoverViewInteractor.setContentActivityInterface(ContentActivityHandler(this, false, params))
    }

    /**
     * Runs only in the collapsed state. It replaces the content with a new message view and
     * installs a handler carrying the real showPreview flag so taps are tracked. It then shows the
     * icon and registers the view for preview interactions; custom messages also record their
     * shown time and impression count.
     */
    private fun showPopPreviewMessage(params: PopParams) {
        BuzzLog.d(TAG, "showPopPreviewMessage")
        if (hoverView?.state !is CollapsedState) {
            BuzzLog.d(TAG, "showPopPreviewMessage called but HoverViewStateType is not COLLAPSED. Do not show pop preview message")
            return
        }

        val showPreview = params.showPreview
        val showMessagePreview = params.showCustomPreviewMessage
        val isAnonymous = isAnonymousUsecase.execute()

        val message  = customPreviewMessageUseCase.getMessage()
        popMessageView = buildPopMessageView(showPreview, showMessagePreview, isAnonymous, message, unitId)
        updateHoverContent()

        hoverViewInteractor.setContentActivityInterface(ContentActivityHandler(this, showPreview, params))
        showPopIcon(hoverView)
        updatePopState()

        popMessageView?.run {
            hoverViewInteractor.addOnPreviewInteractionListener(this)
            if (popMessageView is PopCustomMessageView) {
                customPreviewMessageUseCase.setLastShownTime(System.currentTimeMillis())
                customPreviewMessageUseCase.increaseImpressionCount()
            }

            // Removing the pending runnable first means repeated calls yield a single preview, 500
            // ms after the last call. (The controller's handler: the message view's own is null
            // until it is attached.)
            this@PopHoverViewController.handler.removeCallbacks(showPreviewRunnable)
            this@PopHoverViewController.handler.postDelayed(showPreviewRunnable, 500)
        }
    }

    /**
     * REWARD_READY when either reward is positive, otherwise IDLE; the
     * PopControlServicePopIconState bus event also triggers this.
     */
    private fun updatePopState() {
        if (hasReward()) {
            hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.REWARD_READY)
        } else {
            hoverViewInteractor.notifyPopModeChanged(HoverViewInteractor.PopState.IDLE)
        }
    }

    /**
     * Each call builds fresh content with a new icon. The old content is unregistered before the
     * new one is added, so the interactor never notifies discarded content, and the field keeps
     * the current one for tracking and the next swap.
     */
    private fun updateHoverContent() {
        val hoverContent = loadPopHoverContent(popMessageView)
        hoverView?.setHoverContent(hoverContent)

        popHoverContent?.run { hoverViewInteractor.removeOnPopInteractionListener(this) }
        hoverViewInteractor.addOnPopInteractionListener(hoverContent)
        popHoverContent = hoverContent
    }

    /**
     * Creates a new PreferenceStore keyed by the app id on each call; init keeps the one it gets
     * in dataStore.
     */
    fun getDataStore() = PreferenceStore(
        context,
        BuzzAdBenefitBase.getInstance().core.appId,
    )

    /**
     * Returns the bottom-right corner of the window moved inward by the close-button offsets.
     * Example: window 1080x2340, offsetX 100, offsetY 200, not in-app, no known inset, status bar
     * 60 gives a y offset of 260 and the point (980, 2080).
     */
    fun getHoverViewPositionToHide(): Point {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val windowSize = Point()
        manager.defaultDisplay.getSize(windowSize)
        BuzzLog.d(TAG, "getHoverViewPositionToHide windowSize.x = " + windowSize.x + ", windowSize.y = " + windowSize.y)
        val offsetX = context.resources.getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_x)
        var offsetY = context.resources.getDimensionPixelSize(R.dimen.bz_pop_close_button_offset_y)

        var inset = dataStore.get("buzzad-pop-system-window-inset-top", Int::class.java)
        if (inset == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The top cutout inset is cached so it is read from the display only once.
            inset = manager.defaultDisplay.cutout?.safeInsetTop.also {
                if (it != null) dataStore.set("buzzad-pop-system-window-inset-top", it)
            }
        }
        // In-app pops subtract the status bar height. When no inset is known (no cached value,
        // below Q, or no cutout) or it is negative, the height is added. Otherwise the configured
        // offset is used unchanged.
        val calculatedOffsetY = when {
            isInAppPop -> offsetY - getStatusBarHeight()
            inset == null || inset < 0 -> offsetY + getStatusBarHeight()
            else -> offsetY
        }
        offsetY = calculatedOffsetY
        BuzzLog.d(TAG, "getHoverViewPositionToHide calculatedOffsetY = $calculatedOffsetY")

        // Negative offsets move the point up and left from the window's bottom-right corner.
        windowSize.offset(-offsetX, -offsetY)

        return windowSize
    }

    fun getReward(): Int {
        BuzzLog.d(TAG, "getReward() getBaseReward = ${this.baseReward}, getLandingReward = ${this.landingReward}")
        return this.baseReward + this.landingReward
    }

    /**
     * dataStore must be assigned before the preview use case, which reads it. The runnable reads
     * hoverView only when it runs, so it previews whichever view is current at that moment.
     */
    fun init(hoverViewBase: HoverView) {
        BuzzLog.d(TAG, "init()")
        dataStore = getDataStore()
        popActionIntentUseCase = PopActionIntentUseCase()
        customPreviewMessageUseCase = buildCustomPreviewMessageUseCase(unitId)
        baseRewardManager = buildBaseRewardManager()
        hoverView = buildHoverView(unitId, hoverViewBase)
        showPreviewRunnable = Runnable { hoverView?.preview() }
    }

    @SuppressLint("AndroidLogIssue")
    fun isNotReady(unitId: String?): Boolean {
        return when {
            unitId.isNullOrEmpty() -> {
                Log.e(TAG, "isNotReady() unitId is empty")
                true
            }
            hoverView == null -> {
                Log.e(TAG, "isNotReady() view is gone")
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Each call creates a new themed PopIconView, so content swaps never share an icon.
     */
    fun loadPopHoverContent(popMessageView: PopMessageView?): PopHoverContent {
        val icon = PopIconView(context)
        icon.setTheme(popTheme)
        return PopHoverContent(icon, popTheme, popMessageView)
    }

    /**
     * open() builds the feed-opening function and passes it to the interceptor if one is set.
     * invoke returns a non-null Unit, so the fallback to FeedContainerType.Pop runs only when no
     * interceptor is set.
     */
    fun open(stateType: HoverViewStateType, uri: String?, unitId: String, entryPoint: EntryPoint?) {
        val openFeed: (FeedContainerType) -> Unit = { containerType: FeedContainerType ->
            feedOpenActionFactory.getFeedOpenAction(
                feedContainerType = containerType,
                stateType = stateType,
                uri = uri,
                unitId = unitId,
                entryPoint = entryPoint
            ).execute()
        }
        this@PopHoverViewController.feedOpenInterceptor?.invoke(openFeed)
            ?: openFeed(FeedContainerType.Pop)
    }

    /**
     * Wraps open() in the login-check action, so the feed opens only through that action.
     */
    fun openContentActivity(stateType: HoverViewStateType, uri: Uri?, unitId: String, entryPoint: EntryPoint?) {
        feedOpenActionFactory.getCheckLoginAction {
            open(
                stateType = stateType,
                uri = uri?.toString(),
                unitId = unitId,
                entryPoint = entryPoint,
            )
        }.execute()
    }

    /**
     * Icon-state events are handled for every pop, while show and track events are subscribed only
     * for non-in-app pops. Errors are logged, and all subscriptions are held in
     * compositeDisposable, which release disposes.
     */
    fun registerRxBus() {
        compositeDisposable.add(
            com.zenvitec.lib.rxbus.RxBus.register(PopControlServicePopIconState::class.java)
                .subscribe(
                    { updatePopState() },
                    { throwable -> BuzzLog.d(TAG, throwable) },
                )
        )
        if (!isInAppPop) {
            compositeDisposable.add(
                com.zenvitec.lib.rxbus.RxBus.register(PopControlServiceShowPop::class.java)
                    .subscribe(
                        { event ->
                            popEventSession = event.popParams.popEventSession
                            showPop(event.popParams)
                        },
                        { throwable -> BuzzLog.d(TAG, throwable) },
                    )
            )
            compositeDisposable.add(
                com.zenvitec.lib.rxbus.RxBus.register(PopControlServiceTrackShowPopEvent::class.java)
                    .subscribe(
                        { event -> popEventSession = event.popParams.popEventSession },
                        { throwable -> BuzzLog.d(TAG, throwable) },
                    )
            )
        }
    }

    /**
     * Cancels any pending preview, closes and drops the hover view, disposes the bus subscriptions
     * and the interactor, and clears the reward manager. After this, isNotReady reports the view
     * as gone, so showPop no longer prepares or shows anything.
     */
    fun release() {
        BuzzLog.d(TAG, "release()")
        handler.removeCallbacks(showPreviewRunnable)
        if (hoverView != null) {
            BuzzLog.d(TAG, "onDestroy hoverView.close()")
            hoverView?.close(false)
        }
        compositeDisposable.dispose()
        hoverViewInteractor.onDestroy()
        popMessageView = null
        popHoverContent = null
        hoverView = null
        baseRewardManager.clear()
    }

    fun setFeedOpenInterceptor(feedOpenInterceptor: (open: (FeedContainerType) -> Unit) -> Unit) {
        this@PopHoverViewController.feedOpenInterceptor = feedOpenInterceptor
    }

    /**
     * Uses the constructor's params, and only when a hover view exists and those params are
     * non-null; otherwise it does nothing.
     */
    fun showPop() {
        hoverView?.run { popParams?.let { showPop(it) } }
    }

    /**
     * Order matters: the content is prepared before the icon is shown and tracked, and the content
     * activity is asked to finish before any preview or feed opening starts.
     */
    fun showPop(popParams: PopParams) {
        prepareHoverView(popParams)
        showPopIcon(hoverView)
        updatePopState()
        trackShowPopEvent(popParams)
        finishContentActivity()

        BuzzLog.d(TAG, "showPopPreviewMessageIfNeeded")
        // Anonymous users get the preview immediately without a reward fetch. Others get it only
        // when showPreview is set, after the base reward is fetched on the io scheduler and
        // observed on the main thread.
        if (isAnonymousUsecase.execute()) {
            showPopPreviewMessage(popParams)
        } else if (popParams.showPreview) {
            val applyPopPreview: (PopParams) -> Unit = { params -> showPopPreviewMessage(params) }
            BuzzLog.d(TAG, "getAvailableBaseRewardAndExecute")
            val single = getAvailableBaseReward()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            // A fetch error becomes a reward of 0, and a fetch slower than one second triggers the
            // error branch, which also sets 0; both paths still show the preview. Example: reward
            // 30 after 200 ms sets baseReward to 30, so the preview shows 30 plus the landing
            // reward.
            single.onErrorReturn { 0 }
                .timeout(1L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(
                        { reward: Int ->
                            baseReward = reward
                            if (popParams.showPreview) applyPopPreview.invoke(popParams)
                        },
                        {
                            baseReward = 0
                            if (popParams.showPreview) applyPopPreview.invoke(popParams)
                        },
                )
        }

        // With openFeed set, the feed opens at once in the collapsed state through the login-check
        // path.
        if (popParams.openFeed) {
            openContentActivity(
                stateType = CollapsedState,
                uri = popParams.uri,
                unitId = unitId,
                entryPoint = popParams.entryPoint,
            )
        }
    }

    fun buildBaseRewardManager(): BaseRewardManager =
        BuzzAdBenefitBase.getInstance().benefitBaseComponent.baseRewardManager()

    fun finishContentActivity() {
        RxBus.publish(PopContentActivityFinish())
    }

    /**
     * The work is deferred until subscription; each subscription clears the manager and then
     * requests the unit's feed base reward, which the listener emits as the result.
     */
    fun getAvailableBaseReward(): Single<Int> =
        Single.create<Int> { emitter ->
            baseRewardManager.clear()
            baseRewardManager.getAvailableFeedBaseReward(unitId, BaseRewardLoadedListener(emitter))
        }

    fun hasBaseReward(): Boolean = this.baseReward > 0

    fun hasLandingReward(): Boolean = landingReward > 0

    /**
     * True when either reward is positive; buildLineItemPreview and updatePopState both branch on
     * it.
     */
    fun hasReward(): Boolean = hasBaseReward() || hasLandingReward()

    /**
     * On the first call it attaches the icon view, adds the tab to the window at the dock position
     * (or the origin when there is no dock) and scales it from 0 to 1 over 300 ms with an
     * overshoot. Every call, including the first, then collapses the view.
     */
    private fun showPopIcon(hoverView: HoverView?) {
        BuzzLog.d(TAG, "showPopIcon()")
        if (hoverView == null) return
        if (!hoverView.isIconShown) {
            // The tab view is emptied before the screen's icon view is added to tabIconView and
            // the tab is put in the window.
            hoverView.tabView.removeAllViews()
            hoverView.screen.tab?.iconView?.view?.let {
                hoverView.tabIconView.addView(it)
            }
            val offset: Point =
                hoverView.screen.dock?.getPosition() ?: Point()
            val sizes = hoverView.sizes
            hoverView.addToWindow(
                sizes.getIconSize(),
                sizes.getIconSize(),
                Gravity.TOP or Gravity.LEFT,
                offset,
                hoverView.tabView,
                true
            )
            val iconView = hoverView.tabView
            val iconRunnable = Runnable { }
            // A running scale animation is cancelled before its set is replaced, so two animations
            // never drive the same view.
            if (iconView.animatorSet != null && iconView.animatorSet!!.isRunning) {
                iconView.animatorSet?.cancel()
                iconView.animatorSet = null
            }
            iconView.animatorSet = AnimatorSet()
            iconView.visibility = View.VISIBLE
            // On API 23 the scale is set to 1 directly instead of animating.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                iconView.scaleX = 1f
                iconView.scaleY = 1f
                iconRunnable.run()
            } else {
                val popScaleXOpen = ObjectAnimator.ofFloat(
                    iconView,
                    View.SCALE_X,
                    0.0f,
                    1.0f
                )
                val popScaleYOpen = ObjectAnimator.ofFloat(
                    iconView,
                    View.SCALE_Y,
                    0.0f,
                    1.0f
                )
                iconView.animatorSet?.run {
                    playTogether(popScaleXOpen, popScaleYOpen)
                    duration = 300L
                    interpolator = OvershootInterpolator()
                    start()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            iconRunnable.run()
                        }
                    })
                }
            }
            // Later calls see this flag and skip re-adding the view to the window; they only
            // collapse it.
            hoverView.isIconShown = true
        }
        hoverView.collapse { hoverView.notifyCollapsed() }
    }

    companion object {
        const val TAG = "PopHoverViewController"
    }

    /**
     * Combines session, purpose-screen and icon attributes, with later maps overwriting any
     * repeated keys. It reads the current popHoverContent, so it reflects the content that
     * prepareHoverView just set.
     */
    private fun trackShowPopEvent(params: PopParams) {
        val attributeMap = mutableMapOf<String, Any>()
        attributeMap += popEventTracker.buildSessionAttributeMap(params.popEventSession)
        attributeMap += popEventTracker.buildPurposeScreenAttributeMap(params)
        attributeMap += popEventTracker.buildIconAttributeMap(
            context = context,
            popConfig = popConfig,
            popHoverContent = popHoverContent,
            popTheme = popTheme,
        )

        popEventTracker.trackEvent(
            eventType = PopEventTracker.EventType.SHOW,
            eventName = if (isInAppPop) PopEventTracker.EventName.INAPP_POP else PopEventTracker.EventName.POP,
            attributeMap = attributeMap,
        )
    }

    /**
     * Builds the same attribute set as show tracking but records a CLICK event and uses the
     * caller's config; ContentActivityHandler calls it only when showPreview is true.
     */
    internal fun trackClickEvent(params: PopParams, config: PopConfig) {
        val attributeMap = mutableMapOf<String, Any>()
        attributeMap += popEventTracker.buildSessionAttributeMap(params.popEventSession)
        attributeMap += popEventTracker.buildPurposeScreenAttributeMap(params)
        attributeMap += popEventTracker.buildIconAttributeMap(
            context = context,
            popConfig = config,
            popHoverContent = popHoverContent,
            popTheme = popTheme,
        )

        popEventTracker.trackEvent(
            eventType = PopEventTracker.EventType.CLICK,
            eventName = if (isInAppPop) PopEventTracker.EventName.INAPP_POP else PopEventTracker.EventName.POP,
            attributeMap = attributeMap,
        )
    }
}
