/*
 * Builds the default pop feed toolbar and wires its right-side menu buttons to navigation, event
 * tracking and a roulette game. getView() creates the PopToolbar and adds the Potto, roulette and
 * settings buttons. The add*MenuItemView methods need that toolbar and throw until it exists. The
 * game, feed config, tracker, session and Potto flag arrive through setters and should be set
 * before getView() and onFeedInit(), because the Potto flag is read when its button is added and
 * the game when availability is checked. onFeedInit() runs an asynchronous check that shows or
 * hides the roulette button, and the badge setters update the buttons kept in fields.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.R;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.RouletteAvailabilityListener;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.RouletteAvailableTicketCountListener;
import com.zenvitec.lib.BuzzLog;

public class DefaultPopToolbarHolder implements PopToolbarHolder {

    /**
     * Null until getView() runs; while it is null every add*MenuItemView method throws
     * IllegalStateException.
     */
    protected PopToolbar toolbar;
    /**
     * Kept so onFeedInit() and the count badge setter can change the button after creation; stays
     * null if the roulette button was never added.
     */
    private PopMenuImageView rouletteMenuView;
    private SdkFeedGame feedGame;
    private FeedConfig feedConfig;
    /**
     * Read only when the Potto button is added, so changing it after getView() does not add or
     * remove the button.
     */
    private boolean pottoEnabled;
    private PopEventTracker popEventTracker;
    private PopEventSession popEventSession;
    private PopNavigator popNavigator;
    /**
     * Stays null when Potto is disabled, which makes setNotificationBadgeVisibility() only log.
     */
    private PopMenuImageView pottoMenuView;

    public DefaultPopToolbarHolder() {
        this.popNavigator = new PopNavigator();
    }

    /**
     * getView() does not add the inquiry button, so callers add it themselves after getView().
     */
    public void addInquiryMenuItemView(Activity activity) {
        if (toolbar != null) {
            PopMenuImageView inquiryMenuItemView = toolbar.buildDefaultMenuItemView(PopToolbarMenuType.Inquiry, activity);
            inquiryMenuItemView.setOnClickListener(v -> showInquiry(activity));
            toolbar.addRightMenuButton(inquiryMenuItemView);
        } else {
            throw new IllegalStateException("CustomPopToolbarHolder should implement it's own MenuItemView");
        }
    }

    /**
     * The String argument is ignored; like the other deprecated overloads, this only delegates to
     * the one-argument form.
     */
    @Deprecated
    public void addInquiryMenuItemView(Activity activity, String s) {
        addInquiryMenuItemView(activity);
    }

    public void addPottoMenuItemView(Activity activity) {
        if (toolbar != null) {
            if (shouldShowPotto()) {
                pottoMenuView = toolbar.buildDefaultMenuItemView(PopToolbarMenuType.Potto, activity);
                pottoMenuView.setOnClickListener(v -> showPotto(activity));
                toolbar.addRightMenuButton(pottoMenuView);
            } else {
                BuzzLog.i("DefaultPopToolbarHolder", "Potto menu item is not visible");
            }
        } else {
            throw new IllegalStateException("Custom PopToolbarHolder should implement it's own MenuItemView");
        }
    }

    @Deprecated
    public void addPottoMenuItemView(Activity activity, String s) {
        addPottoMenuItemView(activity);
    }

    public void addRouletteMenuItemView(Activity activity) {
        if (toolbar != null) {
            rouletteMenuView = toolbar.buildDefaultMenuItemView(PopToolbarMenuType.Roulette, activity);
            // Starts hidden; onFeedInit() makes it visible only if the availability check passes.
            rouletteMenuView.setVisibility(View.GONE);
            rouletteMenuView.setOnClickListener(v -> showRoulette(activity));
            toolbar.addRightMenuButton(rouletteMenuView);
        } else {
            throw new IllegalStateException("Custom PopToolbarHolder should implement it's own MenuItemView");
        }
    }

    public void addSettingsMenuItemView(Activity activity) {
        if (toolbar != null) {
            PopMenuImageView settingsMenuItemView = toolbar.buildDefaultMenuItemView(PopToolbarMenuType.Settings, activity);
            settingsMenuItemView.setOnClickListener(v -> showSettings(activity));
            toolbar.addRightMenuButton(settingsMenuItemView);
        } else {
            throw new IllegalStateException("CustomPopToolbarHolder should implement it's own MenuItemView");
        }
    }

    @Deprecated
    public void addSettingsMenuItemView(Activity activity, String s) {
        addSettingsMenuItemView(activity);
    }

    @SuppressLint("CheckResult")
    public void checkRouletteAvailability(final Context context, final RouletteAvailabilityListener rouletteAvailabilityListener) {
        // With no game set nothing runs and the listener is never called. The launch runs on the
        // IO scheduler and its result comes back on the main thread, so listeners may touch views;
        // any error is reported as not available.
        if (feedGame != null) {
            feedGame.launch(context)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            isAvailable -> DefaultPopToolbarHolder.handleRouletteAvailability(DefaultPopToolbarHolder.this, rouletteAvailabilityListener, isAvailable),
                            error -> rouletteAvailabilityListener.onNotAvailable()
                    );
        }
    }

    @SuppressLint("CheckResult")
    public void getAvailableRouletteTicketCount(final RouletteAvailableTicketCountListener rouletteAvailableTicketCountListener) {
        // Nothing is reported when no game is set; a failed count query is reported as a count of
        // 0.
        if (feedGame != null) {
            feedGame.getNotificationCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            count -> rouletteAvailableTicketCountListener.onRouletteAvailableTicketCount(count),
                            error -> rouletteAvailableTicketCountListener.onRouletteAvailableTicketCount(0)
                    );
        }
    }

    /**
     * Returns an empty string when no PopConfig is registered, and that value is passed on to
     * every navigator launch.
     */
    public String getUnitId() {
        PopConfig popConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(PopConfig.class);
        if (popConfig != null) {
            return popConfig.getUnitId();
        } else {
            return "";
        }
    }

    @Override
    public View getView(Activity activity, String s) {
        toolbar = new PopToolbar(activity);
        toolbar.setTitle("Newsfeed");
        toolbar.setBackgroundColor(ContextCompat.getColor(activity, R.color.bz_background_base));

        addPottoMenuItemView(activity);
        addRouletteMenuItemView(activity);
        addSettingsMenuItemView(activity);

        return toolbar;
    }

    @Override
    public void onFeedInit(Activity activity) {
        // Skipped when the roulette button was never added, so the check runs only after
        // getView().
        if (rouletteMenuView != null) {
            // The roulette menu starts hidden and is shown only once availability is confirmed
            checkRouletteAvailability(activity, new RouletteAvailabilityListener() {
                @Override
                public void onAvailable() {
                    rouletteMenuView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onNotAvailable() {
                    rouletteMenuView.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onTotalRewardUpdated(int totalReward) {

    }

    @Override
    public void setCountNotificationBadgeVisibility(PopMenuItemType type, int count) {
        // Only the Roulette type maps to a button; any other type, or a missing roulette button,
        // just logs. For example, count 3 shows a badge with 3, while 0 or a negative count hides
        // it.
        PopMenuImageView rouletteMenu = type == PopMenuItemType.Roulette ? rouletteMenuView : null;
        if (rouletteMenu != null) {
            if (count > 0) {
                rouletteMenu.showCountNotificationBadge(count);
            } else {
                rouletteMenu.hideCountNotificationBadge();
            }
        } else {
            BuzzLog.i("DefaultPopToolbarHolder", "NotificationDot only works with PopMenuItemView");
        }
    }

    @Override
    public void setNotificationBadgeVisibility(PopMenuItemType type, boolean visible) {
        // Only the Potto type maps to a button, and only while Potto was enabled when getView()
        // ran.
        PopMenuImageView target = type == PopMenuItemType.Potto ? pottoMenuView : null;

        if (target != null) {
            if (visible) {
                target.showNotificationBadge();
            } else {
                target.hideNotificationBadge();
            }
        } else {
            BuzzLog.i("DefaultPopToolbarHolder", "NotificationDot only works with PopMenuItemView");
        }
    }

    public void setFeedConfig(FeedConfig feedConfig) {
        this.feedConfig = feedConfig;
    }

    public void setPopEventSession(PopEventSession popEventSession) {
        this.popEventSession = popEventSession;
    }

    public void setPopEventTracker(PopEventTracker popEventTracker) {
        this.popEventTracker = popEventTracker;
    }

    public void setRoulette(SdkFeedGame feedGame) {
        this.feedGame = feedGame;
    }

    public void setShouldShowPotto(boolean shouldShowPotto) {
        this.pottoEnabled = shouldShowPotto;
    }

    public boolean shouldShowRoulette() {
        // Only the game's own synchronous flag is checked here, without the launch result or the
        // ad-allocation check used by handleRouletteAvailability().
        if (feedGame != null) {
            return feedGame.isAvailable();
        }
        return false;
    }

    public boolean shouldShowPotto() {
        return pottoEnabled;
    }

    public void showInquiry(Context context) {
        popNavigator.launchInquiry(context, getUnitId());
    }

    @Deprecated
    public void showInquiry(Context context, String s) {
        showInquiry(context);
    }

    public void showPotto(Activity activity) {
        // The click is tracked only when a tracker was set; navigation happens either way, with
        // the session passed on as it is, even if null.
        if (popEventTracker != null) {
            popEventTracker.trackEvent(PopEventTracker.EventType.FEED_CLICK,
                    PopEventTracker.EventName.POTTO,
                    popEventTracker.buildSessionAttributeMap(popEventSession));
        }

        popNavigator.launchPotto(activity, getUnitId(), popEventSession);
    }

    @Deprecated
    public void showPotto(Activity activity, String s) {
        showPotto(activity);
    }

    public void showRoulette(Activity activity) {
        // Does nothing if no game was set.
        if (feedGame != null) {
            feedGame.start(activity, null);
        }
    }

    public void showSettings(Context context) {
        popNavigator.launchSettings(context, getUnitId(), feedConfig);
    }

    @Deprecated
    public void showSettings(Context context, String s) {
        showSettings(context);
    }

    public static void handleRouletteAvailability(DefaultPopToolbarHolder holder, RouletteAvailabilityListener rouletteAvailabilityListener, Boolean isAvailable) {
        // All three conditions must hold: the launch result, the game's own flag, and the privacy
        // manager allowing ad allocation. For example, a launch result of true with ad allocation
        // refused still calls onNotAvailable(). holder.feedGame is read without a null check; the
        // only caller shown, checkRouletteAvailability(), reaches here only after confirming it is
        // non-null.
        if (isAvailable && holder.feedGame.isAvailable() && holder.isCanAllocateAd()) {
            rouletteAvailabilityListener.onAvailable();
        } else {
            rouletteAvailabilityListener.onNotAvailable();
        }
    }

    public boolean isCanAllocateAd() {
        return BuzzAdBenefitBase.getInstance().getBenefitBaseComponent().privacyPolicyManager().canAllocateAd();
    }
}
