/*
 * Hosts a BuzzCovi video player for one native campaign and runs the click and reward flow around
 * its playback. updateNativeCampaign clears earlier subscriptions and the playbackEvents subject,
 * then asks BuzzCovi to load a view; that view becomes the only child, and its controller is kept
 * for play, pause and touch handling. The first start of a video sends a click request whose
 * reward info is pushed into playbackEvents. Each end of the video subscribes to that subject,
 * waits for reward info and then posts the reward postback. Player events go on to
 * videoEventListener, and onMeasure sizes the view to the configured aspect ratio.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.zenvitec.buzzad.benefit.core.models.AutoplayType
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeVideo
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.VisibilityTracker
import com.zenvitec.buzzad.benefit.presentation.media.MediaViewComponent
import com.zenvitec.buzzad.benefit.presentation.media.VideoMediaViewComponent
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestClickAndFetchVideoSdkRewardInfoUseCase
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestRewardPostbackUseCase
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.covi.BuzzCovi
import com.zenvitec.lib.covi.BuzzCoviVideoAdEventListener
import com.zenvitec.lib.covi.BuzzCoviVideoController
import com.zenvitec.lib.covi.BuzzCoviVideoViewError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.subjects.BehaviorSubject

internal class VideoSdkCoviMediaViewComponent(
    context: Context,
    creativeVideo: CreativeVideoSdkCovi,
    private val requestClickAndFetchVideoSdkRewardInfoUseCase: RequestClickAndFetchVideoSdkRewardInfoUseCase,
    private val requestRewardPostbackUseCase: RequestRewardPostbackUseCase,
    private val videoEventListener: VideoEventListener,
) : LinearLayout(context),
    MediaViewComponent,
    VideoMediaViewComponent {
    /**
     * Assigned in init and replaced only by updateCreative; it supplies the autoplay setting when
     * a view is loaded and is sent with the click request.
     */
    private var creativeVideo: CreativeVideoSdkCovi
    private var nativeCampaign: NativeCampaign? = null
    private var campaignInteractor: CampaignInteractor? = null
    private var rewardEventListener: RewardEventListener? = null
    private val buzzCovi = com.zenvitec.lib.covi.BuzzCovi()
    /**
     * Stays null until BuzzCovi reports onLoaded, and updateCreative sets it back to null;
     * onInterceptTouchEvent, click and the visibility listener all depend on it.
     */
    private var videoController: BuzzCoviVideoController? = null

    private var aspectRatio: Double = DEFAULT_ASPECT_RATIO

    // The default value should be WIDTH_FIXED
    private var aspectRatioType: MediaViewComponent.AspectRatioType = MediaViewComponent.AspectRatioType.WIDTH_FIXED

    /**
     * A var because a disposed CompositeDisposable at once disposes anything added to it later, so
     * updateNativeCampaign swaps in a fresh one after disposing the old one.
     */
    private var disposables = CompositeDisposable()

    // Starts with RewardInfoPending; the fetched reward info is pushed once the click request succeeds
    private var playbackEvents = BehaviorSubject.createDefault<Any>(RewardInfoPending)
    /**
     * Built from the view's scale at construction, with later changes coming through
     * setScaleValue; whenever it reports the view as not visible, the current controller is
     * paused.
     */
    private val visibilityTracker: VisibilityTracker? =
        VisibilityTracker(this, DEFAULT_VISIBILITY_RATIO, scaleX, scaleY).apply {
            this.addOnVisibilityChangeListener { updatedVisibility ->
                if (!updatedVisibility) {
                    videoController?.pause()
                }
            }
        }

    init {
        this.creativeVideo = creativeVideo

        BuzzLog.d(TAG, "init()")
    }

    override fun loadMediaImage(imageUrl: String?) {}

    override fun updateVideoUiConfig(videoUIConfig: VideoUIConfig) {
        // do nothing
    }

    override fun updateNativeCampaign(nativeCampaign: NativeCampaign?) {
        this.nativeCampaign = nativeCampaign

        // Cancels any pending click or reward work from the previous campaign, and the new subject
        // keeps reward info fetched for that campaign from reaching a reward subscription for this
        // one.
        disposables.dispose()
        disposables = CompositeDisposable()
        playbackEvents = BehaviorSubject.createDefault<Any>(RewardInfoPending)

        if (this.nativeCampaign == null) {
            BuzzLog.e(TAG, "NativeCampaign is null. Video Player cannot be initialized.")
        }

        this.nativeCampaign?.let { campaign ->
            buzzCovi.loadView(
                context,
                campaign.id.toString(),
                when (AutoplayType.valueOf(creativeVideo.autoplay)) {
                    AutoplayType.ENABLED -> com.zenvitec.lib.covi.BuzzCoviConfig.AutoPlay.ENABLED
                    AutoplayType.DISABLED -> com.zenvitec.lib.covi.BuzzCoviConfig.AutoPlay.DISABLED
                    AutoplayType.ON_WIFI -> com.zenvitec.lib.covi.BuzzCoviConfig.AutoPlay.ON_WIFI
                },
                object : BuzzCovi.BuzzCoviViewLoadListener {
                    override fun onLoaded(
                        videoView: View,
                        initialVideoController: BuzzCoviVideoController,
                    ) {
                        // Clears any earlier player, so only one video view fills the layout at
                        // the size set in onMeasure.
                        removeAllViews()
                        addView(videoView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))

                        // For a campaign already participated in, applyPersistentVideoStatus is
                        // applied before the controller is stored.
                        if (campaign.isParticipated) {
                            initialVideoController.applyPersistentVideoStatus()
                        }

                        videoController = initialVideoController
                    }

                    override fun onError(videoAdError: BuzzCoviVideoViewError) {
                        BuzzLog.e(TAG, "Error is occurred while preparing video player: ${videoAdError.message}")
                    }
                },
                object : BuzzCoviVideoAdEventListener {
                    override fun onError() {
                        videoEventListener.onError(
                            VideoErrorStatus.PLAY_ERROR_UNKNOWN,
                            "Error occurred while playing video",
                        )
                    }

                    override fun onLanding() {
                        videoEventListener.onLanding()
                    }

                    override fun onPause() {
                        videoEventListener.onPause()
                    }

                    override fun onReplay() {
                        videoEventListener.onReplay()
                    }

                    override fun onResume() {
                        videoEventListener.onResume()
                    }

                    // A restart after the video has ended does not repeat the click request; only
                    // a first start fetches reward info.
                    override fun onVideoStarted(wasVideoEnded: Boolean) {
                        if (!wasVideoEnded) {
                            requestClickAndFetchVideoRewardInfo(campaign)
                        }
                        videoEventListener.onVideoStarted()
                    }

                    // Runs on every end of the video, so a replay that ends again adds another
                    // waiting subscription.
                    override fun onVideoEnded() {
                        startRequestRewardWithPlaybackEvents(campaign)
                        videoEventListener.onVideoEnded()
                    }
                },
                VideoSdkCoviLoadCallback(context.applicationContext),
            )
        }
    }

    private fun startRequestRewardWithPlaybackEvents(campaign: NativeCampaign) {
        // Waits until the reward info is available, then requests the reward postback with it
        val disposable =
            playbackEvents
                .takeUntil { event: Any -> event is VideoSdkCoviRewardInfo }
                .subscribe(
                    { event ->
                        if (event is VideoSdkCoviRewardInfo) {
                            requestRewardPostback(
                                campaign,
                                event,
                            )
                        }
                    },
                    {
                        BuzzLog.e(TAG, "requestReward: ${it.message}")
                    },
                )
        // Kept in disposables so that a later updateNativeCampaign cancels a subscription still
        // waiting for reward info.
        disposables.add(disposable)
    }

    private fun requestRewardPostback(
        campaign: NativeCampaign,
        rewardInfo: VideoSdkCoviRewardInfo,
    ) {
        BuzzLog.d(TAG, "requestRewardPostback()")

        // The checks run in order, and each failure returns before any network request is made.
        if (campaign !is NativeAd) {
            BuzzLog.e(TAG, "Invalid Campaign: NativeCampaign must be a NativeAd")
            return
        }
        if (campaign.isParticipated) {
            BuzzLog.d(TAG, "Already participated. The request to Reward API is aborted.")
            return
        }
        // A reward of zero or less skips the postback, and so does any negative value.
        if (campaign.reward <= 0) {
            BuzzLog.d(
                TAG,
                "Reward must be bigger than 0: but ${campaign.reward}. The request to Reward API is aborted.",
            )
            return
        }

        // Throws NullPointerException if the fetched reward info has no postback URL or no session
        // id.
        val postbackUrl = rewardInfo.postbackUrl!!
        val sessionId = rewardInfo.sessionId!!
        val postback = requestRewardPostbackUseCase.requestRewardPostback(postbackUrl, sessionId)
        // The first lambda handles an error and reports REWARD_IS_NOT_REQUESTED; the second runs
        // on completion and reports onRewarded(false).
        val observer =
            CallbackCompletableObserver(
                {
                    BuzzLog.e(TAG, "requestReward: ${it.message}")
                    videoEventListener.onError(
                        VideoErrorStatus.REWARD_IS_NOT_REQUESTED,
                        "Error occurred while requesting reward",
                    )
                },
                {
                    videoEventListener.onRewarded(false)
                },
            )
        postback.subscribe(observer)
        // The observer is itself a Disposable, so resetting the campaign also cancels a postback
        // that is still in flight.
        disposables.add(observer)
        // Called just after subscribing, without waiting for the postback result.
        rewardEventListener?.onRequested()
    }

    /**
     * An equal creative is ignored. A different one drops the controller and the player view but
     * does not reload; a new player appears only on the next updateNativeCampaign.
     */
    override fun updateCreative(creative: CreativeVideo) {
        if (creative is CreativeVideoSdkCovi) {
            if (creativeVideo == creative) {
                return
            }

            this.creativeVideo = creative
            videoController = null
            removeAllViews()
        } else {
            BuzzLog.e(TAG, "Invalid create type: CreativeVideoSdkCovi is expected")
        }
    }

    override fun setCreativeType(creativeType: Creative.Type?) {
        // do nothing
    }

    override fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?) {
        this.campaignInteractor = campaignInteractor
    }

    override fun updateRewardEventListener(rewardEventListener: RewardEventListener?) {
        this.rewardEventListener = rewardEventListener
    }

    override fun setAutoPlayEnabled(enabled: Boolean) {
        // do nothing
    }

    private fun requestClickAndFetchVideoRewardInfo(campaign: NativeCampaign) {
        BuzzLog.d(TAG, "requestClickAndFetchVideoRewardInfo()")

        // Only a NativeAd that has not been participated in yet gets a click request.
        if (campaign is NativeAd) {
            if (campaign.isParticipated) {
                BuzzLog.d(TAG, "Already participated. The request to Click API is aborted.")
                return
            }

            // On success the reward info is pushed into the current playbackEvents, which wakes
            // any waiting reward subscription. On failure it is only logged, so a waiting reward
            // subscription keeps waiting until the next campaign reset disposes it.
            val disposable =
                requestClickAndFetchVideoSdkRewardInfoUseCase.execute(
                    campaign,
                    creativeVideo,
                ).subscribe({ videoSdkRewardInfo ->
                    playbackEvents.onNext(videoSdkRewardInfo)
                }) {
                    BuzzLog.e(TAG, "clickAndFetchVideoRewardInfo: ${it.message}")
                }
            disposables.add(disposable)
        } else {
            BuzzLog.e(TAG, "Invalid Campaign: NativeCampaign must be a NativeAd")
        }
    }

    override fun onClicked(landingRequired: Boolean) {
        // Nothing happens without an interactor, not even rewardEventListener.onClicked; click
        // runs only when the interactor calls back.
        campaignInteractor?.click(nativeCampaign) {
            click(landingRequired)
        }
    }

    private fun click(landingRequired: Boolean) {
        rewardEventListener?.onClicked()
        // When landing is required, playback is started on the loaded controller, if there is one.
        if (landingRequired) {
            videoController?.run {
                play()
            }
        }
    }

    override fun setAspectRatio(aspectRatio: Double) {
        this.aspectRatio = aspectRatio
        requestLayout()
    }

    override fun setAspectRatioType(aspectRatioType: MediaViewComponent.AspectRatioType) {
        this.aspectRatioType = aspectRatioType
    }

    override fun setScaleValue(
        scaleX: Float,
        scaleY: Float,
    ) {
        visibilityTracker?.updateScale(scaleX, scaleY)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (videoController == null) {
            super.onInterceptTouchEvent(ev)
        } else {
            // The elvis operator binds tighter than !=, so this reads (isVisible() ?: false) !=
            // true. The layout intercepts touches whenever the controller does not report itself
            // visible, and the player view gets them only while it does.
            videoController?.isVisible() ?: false != true
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // A ratio of zero or less leaves the parent's measure specs unchanged.
        if (aspectRatio > 0) {
            var (measuredWidth, measuredHeight) =
                Pair(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
            if (MediaViewComponent.AspectRatioType.WIDTH_FIXED == aspectRatioType) {
                // The height follows the width. For example, a width of 1000 with a ratio of 0.5
                // gives a height of 500, truncated by toInt.
                measuredHeight = (measuredWidth * aspectRatio).toInt()
            } else if (MediaViewComponent.AspectRatioType.HEIGHT_FIXED == aspectRatioType) {
                // The width follows the height. For example, a height of 600 with a ratio of 0.5
                // gives a width of 1200.
                measuredWidth = (measuredHeight / aspectRatio).toInt()
            }

            // Both sizes are passed as EXACTLY, so the layout and its MATCH_PARENT player child
            // take the computed size whatever mode the parent gave.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY),
            )
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    companion object {
        private const val TAG = "VideoSdkMediaViewComponent"
        const val DEFAULT_ASPECT_RATIO = 0.5224999785423279
        const val DEFAULT_VISIBILITY_RATIO = 1.0f
    }
}
