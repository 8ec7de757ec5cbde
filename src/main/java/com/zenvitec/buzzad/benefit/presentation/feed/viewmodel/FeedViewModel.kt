/*
 * Keeps the feed screen's state in LiveData fields and fills them from Rx streams: the remote feed
 * config, opt-in success events from RxBus, the running total reward, and the user context's
 * processing flag. The init block starts all of these, and onCleared disposes the ones held in the
 * composite. The screen calls fetchRouletteConfig, initFeedBannerConfig or initPopBannerConfig
 * when needed; the feed and pop banner methods write the same three banner fields.
 * requestBaseRewardIfAvailable asks for a base reward only when the profile has both a user id and
 * an ad id. Menu clicks and fragment teardown are passed on as SingleLiveEvent values.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.lib.rxbus.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
internal class FeedViewModel(
    private val feedConfig: FeedConfig,
    private val feedRemoteConfigService: FeedRemoteConfigService,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val authManager: AuthManager,
    totalRewardUseCase: TotalRewardUseCase
) : ViewModel() {
    /** The user's profile as it is now (the session, and with it the ad id, may come after the feed opens). */
    private val userProfile: UserProfile?
        get() = authManager.userProfile

    /**
     * Holds the init subscriptions so onCleared can dispose them; clear() disposes them and leaves
     * the container usable.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    private val totalRewardData: MutableLiveData<Int> = MutableLiveData()
    val totalReward: LiveData<Int>
        get() = totalRewardData
    /**
     * A LinkedHashSet keeps the tab order from the config and drops repeated names.
     */
    var tabNames: MutableLiveData<LinkedHashSet<String>> = MutableLiveData()
    /**
     * Starts as null and is never written in this class.
     */
    var filterNames: MutableLiveData<LinkedHashSet<String>?> = MutableLiveData(null)
    var isTabVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val receivedBaseReward: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Last amount returned by requestBaseRewardIfAvailable, kept even when it is zero.
     */
    var baseReward: Int = 0
    val optInAndShowPopSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val isFeedFragmentDestroyed: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val isProcessing: MutableLiveData<Boolean> = MutableLiveData()
    val isRouletteEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val clickedMenu: SingleLiveEvent<MenuType> = SingleLiveEvent()
    val pointUnit: MutableLiveData<String> = MutableLiveData()
    val bottomBannerPlacementId: MutableLiveData<String?> = MutableLiveData()
    val isBottomBannerEnabled: MutableLiveData<Boolean> = MutableLiveData()
    val isBridgeBannerEnabled: MutableLiveData<Boolean> = MutableLiveData()
    var isPrivacyPolicyUiShown = false

    init {
        // Errors go to an empty handler, so if the config fails, pointUnit and tabNames stay unset
        // and isTabVisible stays false. postValue is used because no scheduler is chosen for this
        // stream.
        feedRemoteConfigService.feedRemoteConfig
            .doOnSuccess { config: FeedRemoteConfig ->
                pointUnit.postValue(config.pointUnit)
                // The feed screen makes a page a tab and shows the tab bar only with several.
                tabNames.postValue(LinkedHashSet(config.tabNames))
                // For example, two tab names give true, while one or none give false.
                isTabVisible.postValue(config.tabNames.size > 1)
            }
            .subscribe({}, {})

        // Observing on the main thread is what allows the direct .value assignment below, since
        // LiveData.setValue must run on the main thread.
        disposables.add(
            RxBus.register(OptInAndShowPopSuccessEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        optInAndShowPopSuccess.value = true
                    },
                    {}
                )
        )

        // No observeOn here, so postValue is needed to reach observers from whatever thread emits.
        disposables.add(
            totalRewardUseCase.totalReward
                .subscribe(
                    {
                        totalRewardData.postValue(it)
                    },
                    {

                    }
                )
        )

        // Reads the user context through the global BuzzAdBenefitBase instance rather than a
        // constructor dependency.
        disposables.add(
            BuzzAdBenefitBase.getInstance().core.getUserContextUsecase
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        isProcessing.postValue(it.isProcessing)
                    },
                    {

                    }
                )
        )
    }

    /**
     * On error the flag is set to false, so observers always get a value. This subscription is not
     * added to disposables.
     */
    fun fetchRouletteConfig() {
        feedRemoteConfigService.isFeedRouletteEnabled
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { enabled: Boolean ->
                    isRouletteEnabled.value = enabled
                },
                {
                    isRouletteEnabled.value = false
                }
            )
    }

    /**
     * Runs three independent requests. Each success sets its field on the main thread, and a
     * failure leaves that field unchanged.
     */
    fun initFeedBannerConfig() {
        feedRemoteConfigService.feedBottomBannerPlacementId
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bottomBannerPlacementId.value = it
                },
                {
                }
            )

        feedRemoteConfigService.isFeedBottomBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    isBottomBannerEnabled.value = it
                },
                {}
            )

        feedRemoteConfigService.isFeedBridgeBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    isBridgeBannerEnabled.value = it
                },
                {}
            )
    }

    /**
     * Writes the same three fields as initFeedBannerConfig, so if both run, each field keeps
     * whichever value arrives last.
     */
    fun initPopBannerConfig() {
        feedRemoteConfigService.popBottomBannerPlacementId
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    bottomBannerPlacementId.value = it
                },
                {
                }
            )
        feedRemoteConfigService.isPopBottomBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    isBottomBannerEnabled.value = it
                },
                {}
            )

        feedRemoteConfigService.isPopBridgeBannerEnabled
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    isBridgeBannerEnabled.value = it
                },
                {}
            )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the subscriptions collected in init when the ViewModel is destroyed.
        disposables.clear()
    }

    fun onMenuClicked(menuType: MenuType) {
        clickedMenu.setValue(menuType)
    }

    /**
     * Returns early when there is no profile, or when the user id or ad id is null or empty. For
     * example, userId "u1" with adId "" sends no request.
     */
    fun requestBaseRewardIfAvailable() {
        userProfile?.let { user ->
            if (user.userId.isNullOrEmpty() || user.adId.isNullOrEmpty()) {
                return
            }
        } ?: return

        // userProfile is read again through its getter. If the profile has become null since the
        // check, nothing is requested. The auth token comes from the global core's authManager.
        userProfile?.let { user ->
            baseRewardUseCase.execute(feedConfig.unitId, BuzzAdBenefitBase.getInstance().core.authManager.authToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { reward ->
                        // Only a reward given now is told (and toasted) to the feed screen.
                        baseReward = reward
                        // A reward of 50 gives true and a reward of 0 gives false. baseReward is
                        // updated in both cases.
                        receivedBaseReward.value = reward > 0
                    },
                    {

                    }
                )
        }
    }

    fun onFeedFragmentDestroyed() {
        isFeedFragmentDestroyed.setValue(true)
    }

    companion object
}
