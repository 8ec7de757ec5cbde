/*
 * Backs a feed screen with LiveData for the item list, filter names, loading flag, errors and
 * session id. Remote config arrives once in init. The first load starts only after config, tab
 * index and onResume are all present, and it either shows cached items or fetches new ones. Every
 * path that renders ends in buildFeedListItems, which rebuilds the list from the loader's cache
 * and drops ad ids collected in filteredAdIdList. Loading state is not set directly by loaders:
 * each async job adds a LoadingType and removes it when done, and loading is derived from whether
 * any remain.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.SingleLiveEvent
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FeedFilter
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.lib.BuzzLog
import feedloading.LoadingType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.LinkedHashSet

/**
 * The context is kept only to pass to bannerProviderLoader.loadBannerProvider when a banner is
 * first requested.
 */
class FeedAdViewModel(
    context: Context,
    private val privacyPolicyManager: PrivacyPolicyManager,
    private val sdkLoader: FeedSdkAdsLoader,
    private val bannerProviderLoader: FeedBannerProviderLoader,
    private val feedListItemLoader: FeedListItemLoader,
    private val totalRewardUseCase: TotalRewardUseCase,
    feedRemoteConfigService: FeedRemoteConfigService,
    private val eventTracker: FeedEventTracker,
) : ViewModel() {
    /**
     * Null means the one-time setup in loadFeedIfReady has not run yet; that block sets it, so
     * later calls skip the setup while it holds a non-null list.
     */
    private val filterNames = MutableLiveData<List<String>?>()
    private val isFilterVisible = MutableLiveData(false)
    private val feedListItems = MutableLiveData<List<FeedListItem>?>()
    /**
     * Normally driven by the loadingTypes observer in init; load(refresh) also writes false
     * directly.
     */
    private val loading = MutableLiveData<Boolean?>(false)
    private val error = MutableLiveData<AdError?>()
    /**
     * Receives the index reported by the SDK loader's onNotifyItemChanged so the UI can refresh
     * that row.
     */
    private val changedSdkItemIndex = MutableLiveData<Int>()
    /**
     * Fired after a filter change so the UI can request more items if the rebuilt list leaves
     * empty space.
     */
    private val loadIfSpaceAvailable = SingleLiveEvent<Void>()
    private val remoteConfig = MutableLiveData<FeedRemoteConfig?>()
    private val sessionId = MutableLiveData<String?>()

    /**
     * Ad ids hidden from every later buildFeedListItems; this class only adds to it and never
     * clears it, so ids stay hidden across refreshes and filter changes.
     */
    private val filteredAdIdList = LinkedHashSet<String>()
    /**
     * May hold duplicates, e.g. SDK added by repeated loadSdkAds calls; every change stores a new
     * list instance so observers are notified.
     */
    private val loadingTypes = MutableLiveData<MutableList<LoadingType>>(ArrayList())

    /**
     * An empty string means no filter; getRequestData turns it into null before asking the config.
     */
    private var currentFilter: String = ""
    private var resumed: Boolean = false

    private var compositeDisposable: CompositeDisposable = CompositeDisposable()
    private val context: Context = context
    /**
     * -1 means no tab has been set yet; it blocks loadFeedIfReady and the tab name in
     * trackFilterClickEvent.
     */
    private var tabIndex = -1

    init {
        // 진행 중인 로딩 타입이 있으면 로딩 상태로 표시
        loadingTypes.observeForever { loading.value = !it.isNullOrEmpty() }
        // Both subscribe handlers are empty, so if the config fails, remoteConfig stays null,
        // getRequestData returns null, and each load reports the "Remote Config is not loaded"
        // error.
        feedRemoteConfigService.feedRemoteConfig
            .doOnSuccess {
                remoteConfig.value = it
                // The config may arrive after setTabIndex and onResume, so this is one of the
                // three calls that can start the first load.
                loadFeedIfReady()
            }
            .subscribe({ }, { })
    }

    /**
     * Copies before appending so LiveData sees a new value; e.g. [HTML] plus SDK gives [HTML,
     * SDK], and loading becomes true.
     */
    fun addLoadingType(loadingType: LoadingType) {
        val newList = loadingTypes.value?.toMutableList() ?: mutableListOf()
        newList.add(loadingType)
        loadingTypes.value = newList
    }

    /**
     * Guarded in order by privacy consent, valid request data, and an in-flight FEED_LIST_ITEM
     * load, so at most one list fetch runs at a time.
     */
    fun fetchFeedItems(refresh: Boolean) {
        if (!privacyPolicyManager.canAllocateAd()) {
            val errorValue = FeedListItem.ErrorView(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
            feedListItems.value = listOf(errorValue)
            error.value = AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
            return
        }

        val requestData = getRequestData(remoteConfig.value)
        if (requestData == null) {
            error.value = AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
            return
        }

        val loadingType = LoadingType.FEED_LIST_ITEM
        // `!= false` also returns when the list is null, so a missing list is treated as busy.
        if (loadingTypes.value?.contains(loadingType) != false) {
            return
        }

        addLoadingType(loadingType)
        // Clearing the error lets shouldAutoLoad pass again once this fetch succeeds.
        error.value = null
        // The fetched value is ignored; on success the list is rebuilt from the loader's cache, so
        // the loader is expected to store its results there.
        val disposable = feedListItemLoader.fetch(
            refresh,
            requestData.revenueTypes,
            requestData.categories,
            requestData.cpsCategories,
            requestData.shouldLoadArticle,
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                removeLoadingType(loadingType)
                buildFeedListItems()
            }) {
                removeLoadingType(loadingType)
                // Failures that are not AdError become EMPTY_RESPONSE, and buildFeedListItems
                // later shows that type in its ErrorView.
                error.value = it as? AdError ?: AdError(AdError.AdErrorType.EMPTY_RESPONSE)
            }
        // Tracked so onFilterChanged, load(refresh) and onCleared can cancel it.
        compositeDisposable.add(disposable)
    }

    /**
     * Removes only the first occurrence; e.g. [SDK, SDK] becomes [SDK], so loading stays true.
     */
    fun removeLoadingType(loadingType: LoadingType) {
        val newList = loadingTypes.value?.toMutableList() ?: mutableListOf()
        newList.remove(loadingType)
        loadingTypes.value = newList
    }

    /**
     * Removes every occurrence; e.g. [SDK, HTML, SDK] becomes [HTML], which closes all SDK loads
     * at once.
     */
    private fun removeAllLoadingType(loadingType: LoadingType) {
        val currentList = loadingTypes.value?.toMutableList() ?: ArrayList()
        loadingTypes.value = currentList.filter { it != loadingType }.toMutableList()
    }

    /**
     * Called from the config callback, onResume and setTabIndex; whichever of the three arrives
     * last starts the first load.
     */
    fun loadFeedIfReady() {
        val config = remoteConfig.value
        if (config != null && tabIndex != -1 && resumed) {
            if (filterNames.value == null) {
                filterNames.value = config.getFilterNames(tabIndex)
                isFilterVisible.value = config.isFilterUiEnabled(tabIndex)
                currentFilter = if (config.isFilterUiEnabled(tabIndex)) {
                    // With filter UI on, the first configured filter name becomes the default
                    // selection.
                    config.getFilterNames(tabIndex)[0]
                } else {
                    ""
                }
                if (remoteConfig.value == null) {
                    return
                }
                if (!privacyPolicyManager.canAllocateAd()) {
                    val errorValue =
                        FeedListItem.ErrorView(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
                    feedListItems.value = listOf(errorValue)
                    error.value = AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
                    return
                }
                val requestData = getRequestData(remoteConfig.value)
                if (requestData == null) {
                    error.value =
                        AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
                    return
                }
                // An empty cache triggers a refresh fetch; otherwise cached items are shown at
                // once without a network call.
                val cacheData = feedListItemLoader.loadCache(
                    false,
                    requestData.revenueTypes,
                    requestData.categories,
                    requestData.cpsCategories,
                    requestData.shouldLoadArticle,
                )
                if (cacheData.isEmpty()) {
                    fetchFeedItems(true)
                } else {
                    buildFeedListItems()
                }
            }
        }
    }

    fun isLoadAttemptedSdkAd(nativeAd: NativeAd): Boolean {
        return sdkLoader.hasAdLoadAttempted(nativeAd)
    }

    fun isLoadAttemptedBannerAd(nativeAd: NativeAd): Boolean {
        return bannerProviderLoader.hasAttemptedBannerLoad(nativeAd)
    }

    /**
     * Builds the list as optional Filter header, cached items minus hidden ads, an ErrorView if
     * nothing is left, and a trailing PrivacyPolicy. For example, with cache [A1, A2, A3], A2
     * hidden and filters visible, the result is [Filter, A1, A3, PrivacyPolicy].
     */
    fun buildFeedListItems() {
        if (!privacyPolicyManager.canAllocateAd()) {
            val errorValue = FeedListItem.ErrorView(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
            feedListItems.value = listOf(errorValue)
            error.value = AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
            return
        }
        val requestData = getRequestData(remoteConfig.value)
        if (requestData == null) {
            error.value =
                AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
            return
        }
        val cacheData = feedListItemLoader.loadCache(
            false,
            requestData.revenueTypes,
            requestData.categories,
            requestData.cpsCategories,
            requestData.shouldLoadArticle,
        )
        // Only AdHolder items are checked against filteredAdIdList; other item types always pass.
        val filteredData = cacheData.filter { item ->
            !(item is FeedListItem.AdHolder && filteredAdIdList.contains(item.ad.id))
        }
        val list = ArrayList<FeedListItem>()
        if (isFilterVisible.value == true) {
            list.add(FeedListItem.Filter(filterNames.value ?: emptyList()))
        }
        list.addAll(filteredData)
        // With every item removed the list becomes [Filter?, ErrorView, PrivacyPolicy], and the
        // ErrorView uses the current error's type or EMPTY_RESPONSE.
        if (filteredData.isEmpty()) {
            list.add(
                FeedListItem.ErrorView(error.value?.adErrorType ?: AdError.AdErrorType.EMPTY_RESPONSE)
            )
        }
        list.add(FeedListItem.PrivacyPolicy)
        feedListItems.value = list
        // Every rebuild notifies the total reward use case.
        updateTotalReward()
    }

    fun getSdkRenderer(nativeAd: NativeAd): SdkRenderer? {
        return sdkLoader.getSdkRenderer(nativeAd)
    }

    /**
     * Returns 0 when no list exists and -1 when no ad matches. The failed cast on non-AdHolder
     * items is caught, so such rows are skipped; e.g. [Filter, AdHolder(x)] with nativeAd.ad == x
     * gives 1.
     */
    fun getItemPosition(nativeAd: NativeAd): Int {
        val list = feedListItems.value ?: return 0
        val item = list.firstOrNull { holder ->
            try {
                (holder as FeedListItem.AdHolder).ad == nativeAd.ad
            } catch (e: Exception) {
                false
            }
        }
        return if (item != null) list.indexOf(item) else -1
    }

    /**
     * The first call for a banner starts loading and returns null. Once a load has been attempted,
     * the call returns whatever provider the loader holds.
     */
    fun getBannerProvider(feedListItem: FeedListItem): SdkBannerProvider? {
        if (feedListItem !is FeedListItem.SdkBanner) {
            return null
        }
        if (isLoadAttemptedBannerAd(feedListItem.nativeAd)) {
            return bannerProviderLoader.getBannerProvider(feedListItem.nativeAd)
        }

        // The banner load counts as loading until it completes or fails.
        addLoadingType(LoadingType.SDK_BANNER)
        val disposable = bannerProviderLoader.loadBannerProvider(context, feedListItem.nativeAd)
            .subscribe(
                {
                    removeLoadingType(LoadingType.SDK_BANNER)
                },
                {
                    removeLoadingType(LoadingType.SDK_BANNER)
                    // A failed banner may leave nothing to show, so checkError decides whether to
                    // raise EMPTY_RESPONSE.
                    checkError()
                }
            )
        compositeDisposable.add(disposable)
        return null
    }

    /**
     * Selecting the current filter again does nothing.
     */
    fun onFilterChanged(filterType: String) {
        if (filterType == currentFilter) {
            return
        }

        // Pending fetches and banner loads of the old filter are cancelled, and their loading
        // types are dropped, so a FEED_LIST_ITEM entry cannot block the next fetch.
        compositeDisposable.clear()
        compositeDisposable = CompositeDisposable()
        loadingTypes.value = ArrayList()
        currentFilter = filterType
        // Rebuilds from cache under the new filter; no fetch happens here, and the UI decides via
        // loadIfSpaceAvailable.
        buildFeedListItems()
        loadIfSpaceAvailable.call()
    }

    /**
     * Hands the current list to the SDK loader; the callbacks below close the SDK loading state
     * and hide ads that cannot be shown.
     */
    fun loadSdkAds() {
        addLoadingType(LoadingType.SDK)
        val currentList = feedListItems.value ?: emptyList()
        sdkLoader.loadAds(currentList, object : FeedSdkAdsLoader.SdkLoadEventListener {
            override fun onComplete() {
                removeAllLoadingType(LoadingType.SDK)
                // 렌더러가 없는 SdkAd 는 목록에서 제외
                feedListItems.value?.filterIsInstance<FeedListItem.SdkAd>()?.forEach { sdkAd ->
                    if (sdkLoader.getSdkRenderer(sdkAd.nativeAd) == null) {
                        // The id is only recorded here; it leaves the visible list at the next
                        // buildFeedListItems.
                        filteredAdIdList.add(sdkAd.ad.id)
                    }
                }
            }

            override fun onSdkAdsNoFill() {
                removeAllLoadingType(LoadingType.SDK)
                checkError()
                // On no fill, every SdkAd id in the current list is hidden from later builds.
                feedListItems.value?.let { items ->
                    filteredAdIdList.addAll(items.filterIsInstance<FeedListItem.SdkAd>().map { it.ad.id })
                }
            }

            override fun onNotifyItemChanged(itemIndex: Int) {
                changedSdkItemIndex.value = itemIndex
            }
        })
    }

    /**
     * Raises EMPTY_RESPONSE only when nothing is loading and itemsAvailable finds nothing to
     * display; while a load is in flight, a failure does not set the error.
     */
    fun checkError() {
        val isLoading = loading.value ?: false
        if (!isLoading && !itemsAvailable()) {
            error.value = AdError(AdError.AdErrorType.EMPTY_RESPONSE)
        }
    }

    /**
     * Without refresh this is just fetchFeedItems. With refresh, the pager, items, filter, errors,
     * SDK ads and subscriptions are reset before fetching.
     */
    fun load(refresh: Boolean) {
        if (!privacyPolicyManager.canAllocateAd()) {
            val errorValue = FeedListItem.ErrorView(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
            feedListItems.value = listOf(errorValue)
            error.value = AdError(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED)
            return
        }
        if (getRequestData(remoteConfig.value) == null) {
            error.value =
                AdError(IllegalStateException("Remote Config is not loaded or Invalid Tab / Filter"))
            return
        }
        if (refresh) {
            feedListItemLoader.reset()
            feedListItems.value = null
            val config = remoteConfig.value
            if (config != null && config.isFilterUiEnabled(tabIndex)) {
                // A refresh restores the default filter, the first name when filter UI is on,
                // matching what loadFeedIfReady chose.
                currentFilter = config.getFilterNames(tabIndex)[0]
            } else {
                currentFilter = ""
            }
            error.value = null
            loading.value = false
            // Setting an empty list also makes the init observer set loading to false.
            loadingTypes.value = ArrayList()
            sdkLoader.clear()
            compositeDisposable.clear()
            compositeDisposable = CompositeDisposable()
            loadingTypes.value?.clear()
        }
        // Request data is computed again inside fetchFeedItems, now using the reset filter.
        fetchFeedItems(refresh)
    }

    fun setCurrentFilter(filter: String) {
        currentFilter = filter
    }

    fun setSessionId(sessionId: String?) {
        this.sessionId.value = sessionId
    }

    /**
     * Returns null when the config is missing; the config itself may also reject the tab or
     * filter.
     */
    private fun getRequestData(config: FeedRemoteConfig?): FeedRequestData? {
        return config?.getRequestData(tabIndex, if (currentFilter != "") currentFilter else null)
    }

    /**
     * SdkAd and SdkBanner rows count only when their loader reports a fill. E.g. [SdkAd] with
     * isAdnFilled() false and no other countable rows gives false.
     */
    fun itemsAvailable(): Boolean {
        val items = feedListItems.value
        // 일반 아이템은 UiObjects, SdkBanner, SdkAd 를 제외한 아이템 갯수로 확인
        val regularItemCount = items?.filter { it !is FeedListItem.UiObjects && it !is FeedListItem.SdkBanner && it !is FeedListItem.SdkAd }?.size ?: 0
        // SdkAd 아이템이 있고 Adn 광고가 채워진 상태인지 확인
        val sdkAdCount = items?.filter { it is FeedListItem.SdkAd }?.size ?: 0
        // SdkBanner 아이템이 있고 배너 광고가 채워진 상태인지 확인
        val sdkBannerCount = items?.filter { it is FeedListItem.SdkBanner }?.size ?: 0
        val isSdkLoaded = sdkAdCount > 0 && sdkLoader.isAdnFilled()
        val isBannerLoaded = sdkBannerCount > 0 && bannerProviderLoader.isFilled()
        return regularItemCount > 0 || isSdkLoaded || isBannerLoaded
    }

    /**
     * firstTemplatePosition is the index of the last non-UiObjects item. E.g. with that index at
     * 8, a last visible position of 8 or more allows auto loading. A null list gives -1, which any
     * position passes.
     */
    fun shouldAutoLoad(lastVisiblePosition: Int): Boolean {
        val isLoading = loading.value ?: false
        val currentList = feedListItems.value
        val firstTemplatePosition = currentList?.indexOfLast { it !is FeedListItem.UiObjects } ?: -1
        val hasMoreItem = lastVisiblePosition >= firstTemplatePosition
        val isAutoLoadingEnabled = remoteConfig.value?.isAutoLoadingEnabled ?: false
        // An outstanding error blocks auto loading until a new fetch clears it.
        return isAutoLoadingEnabled && !isLoading && error.value == null && hasMoreItem
    }

    fun onResume() {
        // Resuming is one of the three conditions loadFeedIfReady waits for.
        resumed = true
        loadFeedIfReady()
    }

    fun setTabIndex(tabIndex: Int) {
        // Changing the tab later does not reinitialise filters once filterNames is set.
        this.tabIndex = tabIndex
        loadFeedIfReady()
    }

    fun getChangedSdkItemIndex(): MutableLiveData<Int> = changedSdkItemIndex

    fun getCurrentFilter(): String = currentFilter

    fun getError(): MutableLiveData<AdError?> = error

    fun getFeedListItems(): MutableLiveData<List<FeedListItem>?> = feedListItems

    fun getFilterNames(): MutableLiveData<List<String>?> = filterNames

    fun getLoadIfSpaceAvailable(): SingleLiveEvent<Void> = loadIfSpaceAvailable

    fun getLoading(): MutableLiveData<Boolean?> = loading

    fun getRemoteConfig(): MutableLiveData<FeedRemoteConfig?> = remoteConfig

    fun getSessionId(): MutableLiveData<String?> = sessionId

    fun isFilterVisible(): MutableLiveData<Boolean> = isFilterVisible

    /**
     * Each onHtmlLoading needs a matching onHtmlLoadFinished, since each call removes only one
     * HTML entry.
     */
    fun onHtmlLoading() = addLoadingType(LoadingType.HTML)

    fun onHtmlLoadFinished() = removeLoadingType(LoadingType.HTML)

    /**
     * A failed banner refresh is reported to the loader, and its id is hidden from later builds.
     */
    fun onBannerError(feedListItem: FeedListItem) {
        if (feedListItem is FeedListItem.SdkBanner) {
            bannerProviderLoader.onBannerRefreshFailed(feedListItem.nativeAd)
            filteredAdIdList.add(feedListItem.ad.id)
        }
        checkError()
    }

    override fun onCleared() {
        BuzzLog.i("FeedAdViewModel", "onCleared")
        super.onCleared()
        // Disposes the current composite, which after a filter change or refresh is the newest
        // instance.
        compositeDisposable.dispose()
    }

    fun updateTotalReward() {
        totalRewardUseCase.notifyDataChanged()
    }

    fun trackAutoLoadingEvent() {
        eventTracker.trackEvent(
            FeedEventTracker.EventType.FEED_SCROLL_DOWN,
            FeedEventTracker.EventName.TRIGGER_AUTO_LOADING,
            sessionId.value,
        )
    }

    /**
     * If the config is loaded but no tab is set, nothing is tracked. If the config is null, the
     * event is sent without a tab name.
     */
    fun trackFilterClickEvent(filter: FeedFilter) {
        val attributes = mutableMapOf<String, Any>()
        attributes[FeedEventTracker.EventAttributeKey.TAB_INDEX.toString()] = tabIndex

        remoteConfig.value?.let {
            if (tabIndex == -1) {
                return
            }
            attributes[FeedEventTracker.EventAttributeKey.TAB_NAME.toString()] = it.tabNames.get(tabIndex) ?: ""
        }
        val filterName = filter.displayText
        attributes[FeedEventTracker.EventAttributeKey.FILTER_NAME.toString()] = filterName
        filterNames.value?.let {
            attributes[FeedEventTracker.EventAttributeKey.TAB_FILTER_LIST.toString()] = it
            // The filter index is added only when the clicked filter's display text is one of the
            // current filter names.
            if (it.contains(filterName)) {
                attributes[FeedEventTracker.EventAttributeKey.FILTER_INDEX.toString()] = it.indexOf(filterName)
            }
        }
        eventTracker.trackEvent(
            FeedEventTracker.EventType.FEED_CLICK,
            FeedEventTracker.EventName.CUSTOM_FILTER,
            attributes,
            sessionId.value,
        )
    }

    companion object
}
