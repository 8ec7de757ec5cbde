/*
 * The constructor takes the unit and privacy managers from the SDK's base component, then gets the
 * FeedItemLoaderManager and the unit's reward use case from it, so making a FeedHandler reaches
 * into the SDK singleton. preload resets and fetches through the unit's FeedListItemLoader; the
 * count and first-item getters rescan that loader's cache on every call, so they follow the latest
 * load. getFeedIntent and startFeedActivity open the screen that reads the same unit's items.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.ad.AdError;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseComponent;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedListItemLoader;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.lib.BuzzLog;

import java.util.List;

/**
 * Loads a feed unit's items ahead of its screen (ads and articles from the servers, kept in the
 * unit's cached repository, which the feed screen reads) and answers what was loaded: counts, the
 * first ad and article, the reward still to be earned.
 */
public class FeedHandler {
    private static final String TAG = "FeedHandler";

    public FeedConfig feedConfig;
    public UnitManager unitManager;
    public PrivacyPolicyManager privacyPolicyManager;
    public FeedItemLoaderManager feedItemLoaderManager;
    public TotalRewardUseCase totalRewardUseCase;

    public FeedHandler(FeedConfig feedConfig) {
        BuzzAdBenefitBaseComponent component = BuzzAdBenefitBase.getInstance().getBenefitBaseComponent();
        this.feedConfig = feedConfig;
        this.unitManager = component.unitManager();
        this.privacyPolicyManager = component.privacyPolicyManager();
        this.feedItemLoaderManager = FeedItemLoaderManager.Companion.getInstance(unitManager);
        this.totalRewardUseCase = feedItemLoaderManager.getTotalRewardUseCase(feedConfig);
    }

    /**
     * Loads the unit's items anew (the previous ones are dropped) and tells the listener on the
     * main thread. Without the privacy policy's consent no ad is asked for.
     */
    public void preload(FeedPreloadListener listener) {
        // Fails through the listener instead of throwing; on this path onError is called at once,
        // on the caller's thread.
        if (!privacyPolicyManager.canAllocateAd()) {
            BuzzLog.w(TAG, "Fail to preload:Privacy Policy is not accepted.");
            listener.onError(new AdError(new IllegalStateException("Failed to Load ads: Privacy Policy is not accepted.")));
            return;
        }
        FeedListItemLoader loader = feedItemLoaderManager.getFeedListItemLoader(feedConfig);
        // reset comes before fetch so the new results replace what was loaded before instead of
        // adding to it.
        loader.reset();
        loader.fetch(true, null, null, null, true).subscribe(
                items -> {
                    // The use case is told about the new items before onPreloaded, so a listener
                    // that calls getTotalReward does so afterwards.
                    totalRewardUseCase.notifyDataChanged();
                    listener.onPreloaded();
                },
                error -> listener.onError(error instanceof AdError ? (AdError) error : new AdError(error)));
    }

    /**
     * Each getter below calls this anew and scans the whole list; an empty cache gives 0 from the
     * counts and null from the first-item getters.
     */
    private List<FeedListItem> loadedItems() {
        return feedItemLoaderManager.getFeedListItemLoader(feedConfig).loadCache();
    }

    public int getAdsSize() {
        int count = 0;
        for (FeedListItem item : loadedItems()) {
            if (item instanceof FeedListItem.AdHolder) count++;
        }
        return count;
    }

    public int getArticlesSize() {
        int count = 0;
        for (FeedListItem item : loadedItems()) {
            if (item instanceof FeedListItem.Article) count++;
        }
        return count;
    }

    public NativeAd getFirstNativeAd() {
        for (FeedListItem item : loadedItems()) {
            if (item instanceof FeedListItem.AdHolder) return ((FeedListItem.AdHolder) item).getNativeAd();
        }
        // Null both before any load and when the loaded items hold only articles.
        return null;
    }

    public NativeArticle getFirstNativeArticle() {
        for (FeedListItem item : loadedItems()) {
            if (item instanceof FeedListItem.Article) return ((FeedListItem.Article) item).getNativeArticle();
        }
        return null;
    }

    /** The reward the loaded, not yet rewarded ads still give. */
    public int getTotalReward() {
        return totalRewardUseCase.invoke();
    }

    /**
     * The intent that opens the unit's feed full screen (FeedFullscreenActivity, named here by its
     * class name and extra keys), telling it where the user came from.
     */
    public static Intent getFeedIntent(Context context, FeedConfig feedConfig, EntryPoint entryPoint) {
        // The activity is named by a string and each extra key is its name plus a suffix, so
        // renaming the activity or its keys breaks this without a compile error.
        String activity = "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity";
        Bundle bundle = new Bundle();
        // The entry point travels inside a nested Bundle, not as a direct extra, so the activity
        // has to read it from EXTRA_BUNDLE.
        bundle.putParcelable(activity + ".EXTRA_ENTRY_POINT", entryPoint);
        return new Intent().setClassName(context, activity)
                .putExtra(activity + ".EXTRA_FEED_CONFIG", feedConfig)
                .putExtra(activity + ".EXTRA_BUNDLE", bundle);
    }

    /** Opens the unit's feed in its full-screen activity. */
    public void startFeedActivity(Context context) {
        startFeedActivity(context, null);
    }

    /**
     * Opens the unit's feed in its full-screen activity; the entry point (push, Pop, ...) goes to
     * the feed's events.
     */
    public void startFeedActivity(Context context, EntryPoint entryPoint) {
        Intent intent = getFeedIntent(context, feedConfig, entryPoint);
        // Starting an activity from a non-Activity context such as the application needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws; from an Activity the feed opens in that
        // activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface FeedPreloadListener {
        void onPreloaded();

        void onError(AdError error);
    }
}
