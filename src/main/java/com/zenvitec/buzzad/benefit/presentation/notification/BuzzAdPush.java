/*
 * Runs the opt-in flow for periodic reward push notifications and the scheduling behind it.
 * getInstance lazily builds one object, which takes its fields from the dependency graph. The
 * register path goes from privacy consent through an intro dialog and an optional fetch of hour
 * options to an hour-selection dialog. At each step, click listener objects receive the state
 * needed for the next step. Registration and unregistration both go through the lazily created
 * PushRepository, and its push-enabled flag decides whether registerWorkerIfNeeded schedules
 * WorkManager jobs and the push service. The work name joins a fixed prefix with the injected
 * appId, so enqueue and cancel only match under the same appId.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.notification.R;
import com.zenvitec.buzzad.benefit.presentation.notification.bi.PushEventTracker;
import com.zenvitec.buzzad.benefit.presentation.notification.di.PushComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUseCase;
import com.zenvitec.buzzad.benefit.presentation.notification.usecase.ShowRewardNotificationUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.lib.BuzzLog;
import com.zenvitec.permission.GrantStatus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BuzzAdPush {

    /**
     * Filled by the inject call in the constructor. getWorkName appends it as text, so a null
     * appId would give a name ending in null.
     */
    public String appId;

    /**
     * Registered on the Application in the constructor, once for each BuzzAdPush object
     * constructed.
     */
    public LaunchActivityLifecycleObserver launchActivityLifecycleObserver;

    /**
     * Must be non-null after injection or the constructor throws; its push service class is what
     * pushServiceUseCase is built from.
     */
    public PushConfig pushConfig;

    public PrivacyPolicyManager privacyPolicyManager;
    public final PushServiceUseCase pushServiceUseCase;
    /**
     * Set lazily by getInstance. It stays null if construction throws, so the next getInstance
     * call tries again.
     */
    public static BuzzAdPush instance = null;
    /**
     * Created on first use by getPushRepository and reused after that.
     */
    public PushRepository pushRepository = null;
    /**
     * Read each time a dialog is built, so a theme passed to setTheme affects only dialogs shown
     * afterwards.
     */
    public BuzzAdPushTheme theme = BuzzAdPushTheme.getDefault();
    /**
     * Holds the permission-request subscriptions made by register; unregister clears them.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Passed along the register and unregister dialogs; onCanceled is also called directly when
     * the activity is already finishing.
     */
    public interface OnRegisterListener {
        void onCanceled();

        void onSuccess();
    }

    /**
     * Injection must run first, because the null check and the PushServiceUseCase both read
     * pushConfig, which only the inject call fills. The provider map entry under BuzzAdBenefit is
     * cast to PushComponentProvider, so it must exist with that type before the first
     * construction; its component context also supplies the Application that receives the
     * lifecycle observer.
     */
    public BuzzAdPush() {
        ((PushComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit")).getPushComponent().inject(this);
        if (this.pushConfig == null) {
            throw new IllegalStateException("PushConfig must be set before using BuzzAdPush");
        }
        // Takes the service class from pushConfig, so it can only be built after the check above.
        this.pushServiceUseCase = new PushServiceUseCase(this.pushConfig.getPushServiceClass());
        ((Application) ((PushComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit")).getPushComponent().context().getApplicationContext()).registerActivityLifecycleCallbacks(this.launchActivityLifecycleObserver);
    }

    /**
     * Gives a text color list for dialog buttons. Android picks the first matching state set, so a
     * disabled view gets bz_text_disabled and any other view, matched by the empty set, gets the
     * resolved color. A null colorResId falls back to the theme's primary color; for example,
     * getColorConfirm() returning null makes the confirm text use colorPrimary.
     */
    public final ColorStateList createColorStateList(Context context, Integer colorResId) {
        int color;
        if (colorResId != null) {
            color = ContextCompat.getColor(context, colorResId.intValue());
        } else {
            color = this.theme.colorPrimary(context);
        }
        // The negated state_enabled is the disabled state
        return new ColorStateList(new int[][]{new int[]{-android.R.attr.state_enabled}, new int[0]}, new int[]{ContextCompat.getColor(context, R.color.bz_text_disabled), color});
    }

    /**
     * Uses a 15-minute period, the WorkManager minimum for periodic work, under the unique name
     * from getWorkName. REPLACE means each call cancels and replaces any work already queued under
     * that name.
     */
    public final void enqueueNotificationWork(Context context) {
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(NotificationWorker.class, 15, TimeUnit.MINUTES).build();
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(getWorkName(), ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }

    /**
     * Creates the single instance on the first call and returns the same object afterwards.
     */
    public static BuzzAdPush getInstance() {
        if (instance == null) {
            instance = new BuzzAdPush();
        }
        return instance;
    }

    /**
     * Built once with the first context passed and then reused. Its PreferenceStore is keyed by
     * the core app id from BuzzAdBenefitBase, not by the injected appId field.
     */
    public final PushRepository getPushRepository(Context context) {
        if (this.pushRepository == null) {
            this.pushRepository = new PushRepository(new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId()), new PushHourParser(context));
        }
        return this.pushRepository;
    }

    /**
     * For example, appId abc gives the fixed prefix followed directly by abc.
     * enqueueNotificationWork, cancelNotificationWork and unregister all use this name to address
     * the same job.
     */
    public final String getWorkName() {
        return "com.zenvitec.buzzad.benefit.presentation.notification.work" + this.appId;
    }

    /**
     * Second register step. When the activity is finishing it returns through onCanceled without
     * showing a dialog. Otherwise it adds one tinted checkbox per stored hour option below the
     * all-hours checkbox and labels each one with PushHourParser. The confirm button then gets the
     * parallel hours and checkbox lists.
     */
    public final void showHourSelectionDialog(Activity activity, OnRegisterListener onRegisterListener) {
        if (activity.isFinishing()) {
            onRegisterListener.onCanceled();
            return;
        }
        View dialogView = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2, (ViewGroup) null);
        ViewGroup viewGroup = dialogView.findViewById(R.id.layoutNotiPlusCheckbox);
        AppCompatCheckBox allHoursCheckBox = viewGroup.findViewById(R.id.checkboxNotiPlusAll);
        Integer colorConfirm = this.theme.getColorConfirm();
        // The checkbox tint uses the confirm color when one is set, else the theme's primary
        // color; unchecked boxes show bz_text_disabled.
        int color = colorConfirm != null ? ContextCompat.getColor(activity, colorConfirm.intValue()) : this.theme.colorPrimary(activity);
        // The negated state_checked is the unchecked state
        ColorStateList colorStateList = new ColorStateList(new int[][]{new int[]{-android.R.attr.state_checked}, new int[0]}, new int[]{ContextCompat.getColor(activity, R.color.bz_text_disabled), color});
        CompoundButtonCompat.setButtonTintList(allHoursCheckBox, colorStateList);
        // hourCheckBoxes and hours are filled in the same loop. Index i in both refers to the same
        // hour option.
        ArrayList hourCheckBoxes = new ArrayList();
        PushHourParser pushHourParser = new PushHourParser(activity);
        ArrayList hours = new ArrayList();
        // An empty option list leaves only the all-hours checkbox in the group.
        List<Integer> pushHoursOption = getPushHoursOption(activity);
        for (int i = 0; i < pushHoursOption.size(); i++) {
            hours.add(pushHoursOption.get(i));
            AppCompatCheckBox hourCheckBox = (AppCompatCheckBox) activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog_register_step_2_checkbox, (ViewGroup) null);
            CompoundButtonCompat.setButtonTintList(hourCheckBox, colorStateList);
            hourCheckBox.setText(pushHourParser.convertHourToString(pushHoursOption.get(i).intValue()));
            viewGroup.addView(hourCheckBox);
            hourCheckBoxes.add(hourCheckBox);
        }
        Dialog dialog = new Dialog(activity, R.style.Theme_Zenvitec_PushAlertDialog);
        dialog.setContentView(dialogView);
        // Not cancelable, so back presses and outside touches do not close it; only the button
        // listeners receive the dialog.
        dialog.setCancelable(false);
        TextView confirmButton = dialogView.findViewById(R.id.positiveButton);
        TextView cancelButton = dialogView.findViewById(R.id.negativeButton);
        confirmButton.setOnClickListener(new RegisterStepTwoConfirmClickListener(this, hours, hourCheckBoxes, activity, onRegisterListener, dialog));
        // The last argument is 2 here, 1 in the intro dialog and 0 in the unregister dialog.
        cancelButton.setOnClickListener(new CancelClickListener(onRegisterListener, dialog, 2));
        // Through createColorStateList, the confirm text turns bz_text_disabled whenever the
        // button is disabled, which is what updateButtonState sets.
        confirmButton.setTextColor(createColorStateList(activity, this.theme.getColorConfirm()));
        cancelButton.setTextColor(createColorStateList(activity, this.theme.getColorCancel()));
        dialog.show();
        // Checkbox listeners are attached after show. All of them share the same all-hours box,
        // checkbox list and confirm button.
        allHoursCheckBox.setOnClickListener(new AllHoursCheckBoxClickListener(this, allHoursCheckBox, hourCheckBoxes, confirmButton));
        Iterator it = hourCheckBoxes.iterator();
        while (it.hasNext()) {
            ((CheckBox) it.next()).setOnClickListener(new HourCheckBoxClickListener(this, allHoursCheckBox, hourCheckBoxes, confirmButton));
        }
    }

    /**
     * Static, so it runs without getInstance and therefore without needing a PushConfig.
     */
    public static void showRewardNotification(Context context, RewardNotificationConfig rewardNotificationConfig, int reward) {
        new ShowRewardNotificationUseCase().execute(context, rewardNotificationConfig, reward);
    }

    /**
     * Enables textView only if at least one checkbox in the list is checked, and an empty list
     * disables it. The loop stops at the first checked box; for example, with three boxes and the
     * second one checked, it enables the button after two checks.
     */
    public static void updateButtonState(BuzzAdPush buzzAdPush, List list, TextView textView) {
        boolean anyChecked;
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                anyChecked = false;
                break;
            } else if (((CheckBox) it.next()).isChecked()) {
                anyChecked = true;
                break;
            }
        }
        textView.setEnabled(anyChecked);
    }

    /**
     * Cancels only the notification work; unlike unregister, it leaves the service and the
     * push-enabled flag as they are.
     */
    public void cancelNotificationWork(Context context) {
        WorkManager.getInstance(context).cancelUniqueWork(getWorkName());
    }

    /**
     * Always delegates to the repository fetch; the needToFetch decision is made in
     * showRegisterDialogIfNeeded.
     */
    public void fetchPushHoursOptionIfNeeded(Activity activity, PushRepository.OnFetchResultListener onFetchResultListener) {
        getPushRepository(activity).fetchPushHoursOption(activity, onFetchResultListener);
    }

    public List<Integer> getPushHoursOption(Activity activity) {
        return getPushRepository(activity).getPushHoursOption();
    }

    /**
     * Also reschedules work while push is enabled, so checking registration has side effects.
     */
    public boolean isRegistered(Context context) {
        registerWorkerIfNeeded(context);
        return getPushRepository(context).isPushEnabled();
    }

    /**
     * Requests the notification permission through the helper with true. Only GRANTED finishes
     * registration; other statuses end without action, and errors are logged under the BuzzAdPush
     * tag. The subscription is kept in disposables so that unregister can dispose it.
     */
    public void register(Activity activity) {
        Disposable disposable = BuzzAdBenefitBase.getInstance().getPostNotificationPermissionHelper().requestPostNotificationPermissionIfNeeded(true).subscribe(grantStatus -> {
            if (grantStatus == GrantStatus.GRANTED) {
                completeRegistration(activity);
            }
        }, throwable -> BuzzLog.e("BuzzAdPush", throwable));
        this.disposables.add(disposable);
    }

    /**
     * Same as passing showIntro TRUE, so the intro dialog comes first.
     */
    public void registerWithDialog(Activity activity, OnRegisterListener onRegisterListener) {
        registerWithDialog(activity, Boolean.TRUE, onRegisterListener);
    }

    /**
     * Does nothing while the push-enabled flag is off. When the flag is on, it repeats the
     * scheduling part of completeRegistration: notification work, the service if it needs
     * starting, and the service update work.
     */
    public void registerWorkerIfNeeded(Context context) {
        if (getPushRepository(context).isPushEnabled()) {
            enqueueNotificationWork(context);
            if (this.pushServiceUseCase.isServiceStartNeeded(context)) {
                this.pushServiceUseCase.startService(context);
            }
            this.pushServiceUseCase.enqueueServiceUpdateWork(context);
        }
    }

    /**
     * Writes the chosen hours to the repository without touching the enabled flag.
     */
    public void setPushHours(Activity activity, List<Integer> list) {
        getPushRepository(activity).setPushHours(list);
    }

    public void setTheme(BuzzAdPushTheme buzzAdPushTheme) {
        this.theme = buzzAdPushTheme;
    }

    /**
     * Work and service are stopped before the flag is cleared. The toast's date is MONTH + 1
     * (MONTH is zero-based) and DAY_OF_MONTH, e.g. 7 March gives 3 and 7.
     */
    public void unregister(Activity activity) {
        WorkManager.getInstance(activity).cancelUniqueWork(getWorkName());
        this.pushServiceUseCase.stopService(activity);
        this.pushServiceUseCase.cancelServiceUpdateWork(activity);
        getPushRepository(activity).setPushEnabled(false);
        Calendar calendar = Calendar.getInstance();
        Toast.makeText(activity, activity.getString(R.string.bz_notiplus_unregister_complete, Integer.valueOf(calendar.get(Calendar.MONTH) + 1), Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH))), Toast.LENGTH_SHORT).show();
        // Disposes any pending permission requests, so a register call still waiting on the user
        // can no longer complete registration afterwards.
        this.disposables.clear();
    }

    /**
     * Builds the unregister confirmation with the same layout as the intro dialog but with
     * unregister texts. Confirming goes to UnregisterConfirmClickListener, and cancelling passes
     * 0.
     */
    public void unregisterWithDialog(Activity activity, OnRegisterListener onRegisterListener) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, (ViewGroup) null);
        // A custom logo replaces the image and hides notificationLayout. The default logo keeps
        // that layout and shows the reward icon.
        if (this.theme.getUnregisterLogoImage() != BuzzAdPushTheme.DEFAULT_LOGO) {
            ((ImageView) dialogView.findViewById(R.id.imageViewLogo)).setImageResource(this.theme.getUnregisterLogoImage());
            dialogView.findViewById(R.id.notificationLayout).setVisibility(View.GONE);
        } else {
            ((ImageView) dialogView.findViewById(R.id.rewardIcon)).setImageResource(this.theme.getRewardIcon());
        }
        TextView titleView = dialogView.findViewById(R.id.textViewTitle);
        TextView messageView = dialogView.findViewById(R.id.textViewMessage);
        titleView.setText(R.string.bz_notiplus_settings_dialog_unregister_title);
        messageView.setText(R.string.bz_notiplus_settings_dialog_unregister_message);
        Dialog dialog = new Dialog(activity, R.style.Theme_Zenvitec_PushAlertDialog);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        TextView confirmButton = dialogView.findViewById(R.id.positiveButton);
        TextView cancelButton = dialogView.findViewById(R.id.negativeButton);
        confirmButton.setText(R.string.bz_notiplus_settings_dialog_unregister_confrim);
        cancelButton.setText(R.string.bz_notiplus_settings_dialog_unregister_cancel);
        confirmButton.setOnClickListener(new UnregisterConfirmClickListener(this, activity, onRegisterListener, dialog));
        cancelButton.setOnClickListener(new CancelClickListener(onRegisterListener, dialog, 0));
        confirmButton.setTextColor(createColorStateList(activity, this.theme.getColorConfirm()));
        cancelButton.setTextColor(createColorStateList(activity, this.theme.getColorCancel()));
        dialog.show();
    }

    /**
     * Checks privacy consent first. When no ad may be allocated, the consent UI is shown and
     * ConsentResultListener receives showIntro and the listener; otherwise the register dialog
     * opens at once.
     */
    public void registerWithDialog(Activity activity, Boolean showIntro, OnRegisterListener onRegisterListener) {
        if (!this.privacyPolicyManager.canAllocateAd()) {
            this.privacyPolicyManager.showConsentUI(activity, new ConsentResultListener(this, activity, showIntro, onRegisterListener));
        } else {
            showRegisterDialog(activity, showIntro, onRegisterListener);
        }
    }

    /**
     * Picks the step after the intro. It cancels if the activity is finishing, fetches hour
     * options first when needToFetch is true, and otherwise shows hour selection directly.
     */
    public final void showRegisterDialogIfNeeded(Activity activity, OnRegisterListener onRegisterListener, PushRepository pushRepository) {
        if (activity.isFinishing()) {
            onRegisterListener.onCanceled();
        } else if (pushRepository.needToFetch()) {
            fetchPushHoursOptionIfNeeded(activity, new PushHoursFetchListener(this, activity, onRegisterListener));
        } else {
            showHourSelectionDialog(activity, onRegisterListener);
        }
    }

    /**
     * A true showIntro shows the intro dialog, whose confirm listener gets the repository and the
     * dialog; false skips straight to showRegisterDialogIfNeeded. A null showIntro throws
     * NullPointerException on unboxing.
     */
    public final void showRegisterDialog(Activity activity, Boolean showIntro, OnRegisterListener onRegisterListener) {
        if (showIntro.booleanValue()) {
            PushRepository pushRepository = getPushRepository(activity);
            if (activity.isFinishing()) {
                onRegisterListener.onCanceled();
            } else {
                View dialogView = activity.getLayoutInflater().inflate(R.layout.benefit_notiplus_view_settings_dialog, (ViewGroup) null);
                if (this.theme.getRegisterLogoImage() != BuzzAdPushTheme.DEFAULT_LOGO) {
                    ((ImageView) dialogView.findViewById(R.id.imageViewLogo)).setImageResource(this.theme.getRegisterLogoImage());
                    dialogView.findViewById(R.id.notificationLayout).setVisibility(View.GONE);
                } else {
                    ((ImageView) dialogView.findViewById(R.id.rewardIcon)).setImageResource(this.theme.getRewardIcon());
                }
                TextView titleView = dialogView.findViewById(R.id.textViewTitle);
                TextView messageView = dialogView.findViewById(R.id.textViewMessage);
                titleView.setText(R.string.bz_notiplus_settings_dialog_register_step_1_title);
                messageView.setText(R.string.bz_notiplus_settings_dialog_register_step_1_message);
                Dialog dialog = new Dialog(activity, R.style.Theme_Zenvitec_PushAlertDialog);
                dialog.setContentView(dialogView);
                dialog.setCancelable(false);
                TextView confirmButton = dialogView.findViewById(R.id.positiveButton);
                TextView cancelButton = dialogView.findViewById(R.id.negativeButton);
                confirmButton.setOnClickListener(new RegisterStepOneConfirmClickListener(this, activity, onRegisterListener, pushRepository, dialog));
                cancelButton.setOnClickListener(new CancelClickListener(onRegisterListener, dialog, 1));
                confirmButton.setTextColor(createColorStateList(activity, this.theme.getColorConfirm()));
                cancelButton.setTextColor(createColorStateList(activity, this.theme.getColorCancel()));
                dialog.show();
            }
        } else {
            showRegisterDialogIfNeeded(activity, onRegisterListener, getPushRepository(activity));
        }
        // Tracked on every path through this method, including the path where the activity was
        // finishing and onCanceled was called.
        new PushEventTracker().trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.SETTING_STARTED);
    }

    /**
     * Tracks ENABLED first, then sets the flag before scheduling, because registerWorkerIfNeeded
     * later reschedules work and the service only while that flag is true.
     */
    public final void completeRegistration(Activity activity) {
        new PushEventTracker().trackEvent(PushEventTracker.EventType.APP, PushEventTracker.EventName.ENABLED);
        getPushRepository(activity).setPushEnabled(true);
        enqueueNotificationWork(activity);
        if (this.pushServiceUseCase.isServiceStartNeeded(activity)) {
            this.pushServiceUseCase.startService(activity);
        }
        this.pushServiceUseCase.enqueueServiceUpdateWork(activity);
        Calendar calendar = Calendar.getInstance();
        // As in unregister: the month is zero-based, hence + 1.
        Toast.makeText(activity, activity.getString(R.string.bz_notiplus_register_complete, Integer.valueOf(calendar.get(Calendar.MONTH) + 1), Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH))), Toast.LENGTH_SHORT).show();
    }
}
