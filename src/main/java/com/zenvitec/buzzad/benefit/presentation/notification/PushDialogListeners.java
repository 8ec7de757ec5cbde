/*
 * Click and result listeners for BuzzAdPush's dialogs; each holds what it needs and hands the next
 * step back to BuzzAdPush. The register path runs through consent, then the intro (step one), then
 * the hour dialog (step two), which opens after the hours are fetched. Each confirm dismisses its
 * dialog before moving on. The flow ends with onSuccess after register or unregister, or with
 * onCanceled on a cancel or refused consent. The two checkbox listeners keep the all-hours box and
 * the confirm button in step with the hour boxes.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;

import java.util.ArrayList;
import java.util.List;

/*
 * The listeners of BuzzAdPush's register and unregister dialogs: each button closes its dialog and
 * moves the flow on (or reports it canceled).
 */

/** A cancel button: the flow ends as canceled (step names which dialog, for nothing else). */
final class CancelClickListener implements View.OnClickListener {
    private final BuzzAdPush.OnRegisterListener listener;
    private final Dialog dialog;
    private final int step;

    CancelClickListener(BuzzAdPush.OnRegisterListener listener, Dialog dialog, int step) {
        this.listener = listener;
        this.dialog = dialog;
        this.step = step;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        listener.onCanceled();
    }
}

/** The privacy-policy answer: with consent the register dialog follows, without it the flow is canceled. */
final class ConsentResultListener implements PrivacyPolicyManager.ConsentListener {
    private final BuzzAdPush buzzAdPush;
    private final Activity activity;
    /**
     * A boxed Boolean, passed to showRegisterDialog unchanged.
     */
    private final Boolean showIntro;
    private final BuzzAdPush.OnRegisterListener listener;

    ConsentResultListener(BuzzAdPush buzzAdPush, Activity activity, Boolean showIntro, BuzzAdPush.OnRegisterListener listener) {
        this.buzzAdPush = buzzAdPush;
        this.activity = activity;
        this.showIntro = showIntro;
        this.listener = listener;
    }

    @Override
    public void onConsentResult(boolean granted) {
        if (granted) {
            // Only granted consent shows a dialog, and the same listener goes on into the register
            // flow.
            buzzAdPush.showRegisterDialog(activity, showIntro, listener);
        } else {
            listener.onCanceled();
        }
    }
}

/** Step one (the intro) confirmed: on to the hours. */
final class RegisterStepOneConfirmClickListener implements View.OnClickListener {
    private final BuzzAdPush buzzAdPush;
    private final Activity activity;
    private final BuzzAdPush.OnRegisterListener listener;
    private final PushRepository pushRepository;
    private final Dialog dialog;

    RegisterStepOneConfirmClickListener(BuzzAdPush buzzAdPush, Activity activity, BuzzAdPush.OnRegisterListener listener, PushRepository pushRepository, Dialog dialog) {
        this.buzzAdPush = buzzAdPush;
        this.activity = activity;
        this.listener = listener;
        this.pushRepository = pushRepository;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The same listener and repository move on to the next dialog; this step reports no result
        // of its own.
        buzzAdPush.showRegisterDialogIfNeeded(activity, listener, pushRepository);
    }
}

/** Step two (the hours) confirmed: the checked hours are kept and push is registered. */
final class RegisterStepTwoConfirmClickListener implements View.OnClickListener {
    private final BuzzAdPush buzzAdPush;
    /**
     * Parallel to checkBoxes: box i stands for hours.get(i), so hours needs at least as many
     * entries as there are boxes.
     */
    private final List<Integer> hours;
    private final List<CheckBox> checkBoxes;
    private final Activity activity;
    private final BuzzAdPush.OnRegisterListener listener;
    private final Dialog dialog;

    RegisterStepTwoConfirmClickListener(BuzzAdPush buzzAdPush, List<Integer> hours, List<CheckBox> checkBoxes, Activity activity, BuzzAdPush.OnRegisterListener listener, Dialog dialog) {
        this.buzzAdPush = buzzAdPush;
        this.hours = hours;
        this.checkBoxes = checkBoxes;
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Example: hours 9, 12 and 18 with the first and last boxes checked store [9, 18]; with no
        // box checked, an empty list is stored.
        List<Integer> checkedHours = new ArrayList<>();
        for (int i = 0; i < checkBoxes.size(); i++) {
            if (checkBoxes.get(i).isChecked()) {
                checkedHours.add(hours.get(i));
            }
        }
        // The hours are stored before register is called, and onSuccess is reported right after
        // register without waiting for any result from it.
        buzzAdPush.setPushHours(activity, checkedHours);
        dialog.dismiss();
        buzzAdPush.register(activity);
        listener.onSuccess();
    }
}

/** Unregister confirmed. */
final class UnregisterConfirmClickListener implements View.OnClickListener {
    private final BuzzAdPush buzzAdPush;
    private final Activity activity;
    private final BuzzAdPush.OnRegisterListener listener;
    private final Dialog dialog;

    UnregisterConfirmClickListener(BuzzAdPush buzzAdPush, Activity activity, BuzzAdPush.OnRegisterListener listener, Dialog dialog) {
        this.buzzAdPush = buzzAdPush;
        this.activity = activity;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // As with register, onSuccess follows the call at once.
        buzzAdPush.unregister(activity);
        listener.onSuccess();
    }
}

/** "All hours": checks or clears every hour. */
final class AllHoursCheckBoxClickListener implements View.OnClickListener {
    private final BuzzAdPush buzzAdPush;
    private final CheckBox allCheckBox;
    private final List<CheckBox> checkBoxes;
    private final TextView confirmButton;

    AllHoursCheckBoxClickListener(BuzzAdPush buzzAdPush, CheckBox allCheckBox, List<CheckBox> checkBoxes, TextView confirmButton) {
        this.buzzAdPush = buzzAdPush;
        this.allCheckBox = allCheckBox;
        this.checkBoxes = checkBoxes;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View view) {
        // A CheckBox toggles itself before its click listener runs, so allCheckBox.isChecked()
        // already holds the new state. setChecked fires no click, so HourCheckBoxClickListener is
        // not triggered for each box.
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setChecked(allCheckBox.isChecked());
        }
        // Called after the boxes change, so BuzzAdPush.updateButtonState sees their new state.
        BuzzAdPush.updateButtonState(buzzAdPush, checkBoxes, confirmButton);
    }
}

/** One hour: "all hours" follows whether every hour is checked. */
final class HourCheckBoxClickListener implements View.OnClickListener {
    private final BuzzAdPush buzzAdPush;
    private final CheckBox allCheckBox;
    private final List<CheckBox> checkBoxes;
    private final TextView confirmButton;

    HourCheckBoxClickListener(BuzzAdPush buzzAdPush, CheckBox allCheckBox, List<CheckBox> checkBoxes, TextView confirmButton) {
        this.buzzAdPush = buzzAdPush;
        this.allCheckBox = allCheckBox;
        this.checkBoxes = checkBoxes;
        this.confirmButton = confirmButton;
    }

    @Override
    public void onClick(View view) {
        // Starts true, so an empty list leaves all-hours checked, and a single unchecked box
        // clears it. Example: three boxes with one unchecked give false.
        boolean all = true;
        for (CheckBox checkBox : checkBoxes) {
            all &= checkBox.isChecked();
        }
        // setChecked on the all-hours box fires no click, so the hour boxes are not rewritten in
        // turn.
        allCheckBox.setChecked(all);
        BuzzAdPush.updateButtonState(buzzAdPush, checkBoxes, confirmButton);
    }
}

/** The hours fetched (or the defaults kept on failure): the hour dialog opens either way. */
final class PushHoursFetchListener implements PushRepository.OnFetchResultListener {
    private final BuzzAdPush buzzAdPush;
    private final Activity activity;
    private final BuzzAdPush.OnRegisterListener listener;

    PushHoursFetchListener(BuzzAdPush buzzAdPush, Activity activity, BuzzAdPush.OnRegisterListener listener) {
        this.buzzAdPush = buzzAdPush;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onFetchSuccess() {
        // A failed fetch is never passed to the OnRegisterListener; the flow goes on exactly as
        // after a success.
        buzzAdPush.showHourSelectionDialog(activity, listener);
    }

    @Override
    public void onFetchFail() {
        buzzAdPush.showHourSelectionDialog(activity, listener);
    }
}
