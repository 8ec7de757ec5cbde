/*
 * Bridges a worker thread to the controller's callbackHandler: run only posts a
 * PermissionSettingTask built from this object, so controller, adData and target travel with it.
 */
package com.fenravan.sdk.webview;

import com.mmc.man.data.AdData;

/**
 * Runs on a worker thread and hands the permission-setting request to callbackHandler, where
 * PermissionSettingTask tells the listener.
 */
public final class PermissionRequestTask implements Runnable {
    public final AdWebController controller;
    public final AdData adData;
    public final Object target;

    public PermissionRequestTask(AdWebController controller, AdData adData, Object target) {
        this.controller = controller;
        this.adData = adData;
        this.target = target;
    }

    @Override
    public final void run() {
        // PermissionSettingTask receives this task itself rather than copies of its three fields.
        controller.callbackHandler.post(new PermissionSettingTask(this));
    }
}
