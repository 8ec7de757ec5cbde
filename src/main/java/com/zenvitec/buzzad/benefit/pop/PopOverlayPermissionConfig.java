package com.zenvitec.buzzad.benefit.pop;

import android.content.Intent;
import android.os.Build;

/**
 * Controls the behavior of the overlay permission request
 */
public class PopOverlayPermissionConfig {
    /**
     * Apart from popName and requestCode, these ints are string resource ids for the permission
     * dialog.
     */
    public final int popName;
    public final Intent settingsIntent;
    public final int title;
    public final int messageAllowPermission;
    public final int message;
    public final int positiveButtonText;
    public final int negativeButtonText;
    public final int requestCode;
    public final OnContinueListener onContinueListener;
    public final OnCancelListener onCancelListener;

    /**
     * Builder for overlay permission
     */
    public static class Builder {
        /**
         * popName is the only value without a default, and it cannot change after the builder is
         * created.
         */
        public final int popName;
        /**
         * Stays null unless settingsIntent() is called.
         */
        public Intent settingsIntent;
        public int title, messageAllowPermission, message, negativeButtonText, positiveButtonText, requestCode;
        public OnContinueListener onContinueListener;
        public OnCancelListener onCancelListener;

        /**
         * Fills every dialog text with the library's defaults, so only popName must be supplied.
         */
        public Builder(int popName) {
            this.title = R.string.bz_pop_overlay_permission_dialog_title;
            this.messageAllowPermission = R.string.bz_pop_overlay_permission_dialog_message_allow_permission;
            // Android 11 (API 30) and above get a different default message. message() overrides
            // either one.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                this.message = R.string.bz_pop_overlay_permission_dialog_message_above11version;
            else
                this.message = R.string.bz_pop_overlay_permission_dialog_message;
            this.positiveButtonText = R.string.bz_pop_overlay_permission_dialog_positive_button;
            this.negativeButtonText = R.string.bz_pop_overlay_permission_dialog_negative_button;
            // Defaults to 0. Whoever handles the result must compare against this same value.
            this.requestCode = 0;
            // Both listeners stay null unless set, so callers must null-check them before
            // invoking.
            this.onContinueListener = null;
            this.onCancelListener = null;
            this.popName = popName;
        }

        /**
         * Values are read at build time. Later builder changes do not affect a built config, but
         * the settingsIntent object is shared, not copied.
         */
        public PopOverlayPermissionConfig build() {
            return new PopOverlayPermissionConfig(popName, settingsIntent, title, messageAllowPermission, message, positiveButtonText, negativeButtonText, requestCode, onContinueListener, onCancelListener);
        }

        /**
         * Adds a instruction message for the overlay permission to the dialog.
         *
         * @param message resource id for the instruction message
         * @return PopOverlayPermissionConfig.Builder
         */
        public Builder message(int message) {
            this.message = message;
            return this;
        }

        /**
         * Adds a message to allow the overlay permission to the dialog.
         *
         * @param messageAllowPermission resource id for the message
         * @return PopOverlayPermissionConfig.Builder
         */
        public Builder messageAllowPermission(int messageAllowPermission) {
            this.messageAllowPermission = messageAllowPermission;
            return this;
        }

        /**
         * Adds a negative button text for the overlay permission dialog.
         *
         * @param negativeButtonText resource id for the negative button
         * @return PopOverlayPermissionConfig.Builder
         */
        public Builder negativeButtonText(int negativeButtonText) {
            this.negativeButtonText = negativeButtonText;
            return this;
        }

        /**
         * Adds a positive button text for the overlay permission dialog.
         *
         * @param positiveButtonText resource id for the positive button
         * @return PopOverlayPermissionConfig.Builder
         */
        public Builder positiveButtonText(int positiveButtonText) {
            this.positiveButtonText = positiveButtonText;
            return this;
        }

        /**
         * Sets the request code for the overlay permission request.
         *
         * @param requestCode request code
         * @return PopOverlayPermissionConfig.Builder
         */
        public Builder requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Set a listener that is called when the user cancels the overlay permission dialog.
         *
         * @param onCancelListener PopOverlayPermissionConfig.OnCancelListener
         * @return PopOverlayPermissionConfig.Builder
         */
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            this.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * Set a listener that is called when the user continues the overlay permission dialog.
         *
         * @param onContinueListener PopOverlayPermissionConfig.OnContinueListener
         * @return PopOverlayPermissionConfig.Builder
         */
        public Builder setOnContinueListener(OnContinueListener onContinueListener) {
            this.onContinueListener = onContinueListener;
            return this;
        }

        /**
         * Specifies a custom intent from the default for permission request.
         *
         * @param settingsIntent custom intent for overlay permission settings
         * @return PopOverlayPermissionConfig.Builder
         */
        public Builder settingsIntent(Intent settingsIntent) {
            this.settingsIntent = settingsIntent;
            return this;
        }

        /**
         * Adds a title for the overlay permission dialog.
         *
         * @param title resource id for the title
         * @return PopOverlayPermissionConfig.Builder
         */
        public Builder title(int title) {
            this.title = title;
            return this;
        }
    }

    /**
     * Calling this directly skips the builder's defaults, so every resource id must be given.
     */
    public PopOverlayPermissionConfig(int popName,
                                       Intent settingsIntent,
                                       int title,
                                       int messageAllowPermission,
                                       int message,
                                       int positiveButtonText,
                                       int negativeButtonText,
                                       int requestCode,
                                       OnContinueListener onContinueListener,
                                       OnCancelListener onCancelListener) {
        this.popName = popName;
        this.settingsIntent = settingsIntent;
        this.title = title;
        this.messageAllowPermission = messageAllowPermission;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.requestCode = requestCode;
        this.onContinueListener = onContinueListener;
        this.onCancelListener = onCancelListener;
    }

    public int getMessage() {
        return message;
    }

    public int getMessageAllowPermission() {
        return messageAllowPermission;
    }

    public int getNegativeButtonText() {
        return negativeButtonText;
    }

    public OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public OnContinueListener getOnContinueListener() {
        return onContinueListener;
    }

    public int getPopName() {
        return popName;
    }

    public int getPositiveButtonText() {
        return positiveButtonText;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public Intent getSettingsIntent() {
        return settingsIntent;
    }

    public int getTitle() {
        return title;
    }

    /**
     * A listener to notify the user canceled overlay permission dialog.
     */
    public interface OnCancelListener {
         void onCancel();
    }

    /**
     * A listener to notify the user continued overlay permission dialog.
     */
    public interface OnContinueListener {
        void onContinue();
    }
}
