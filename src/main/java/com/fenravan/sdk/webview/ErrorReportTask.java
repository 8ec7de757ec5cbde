/*
 * Holds the details of one ad error and, when run on a worker thread, posts a CallbackTask
 * carrying them and this task to the controller's callbackHandler.
 */
package com.fenravan.sdk.webview;

import ad.tasks.CallbackTask;

import com.mmc.man.data.AdData;

public final class ErrorReportTask implements Runnable {
    public final AdWebController controller;
    public final Object target;
    public final AdData adData;
    public final String code;
    public final String message;
    public final String detail;

    public ErrorReportTask(AdWebController controller,
            Object target,
            AdData adData,
            String code,
            String message,
            String detail) {
        this.controller = controller;
        this.target = target;
        this.adData = adData;
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
    @Override
    public final void run() {
        // callbackHandler must not be null here; AdEventListener and AdWebViewClient check it
        // before starting this task.
        controller.callbackHandler.post(
                new CallbackTask(
                        this,
                        target,
                        adData,
                        this.code,
                        this.message,
                        this.detail));
    }
}
