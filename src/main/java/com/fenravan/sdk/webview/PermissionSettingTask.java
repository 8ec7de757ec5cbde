/*
 * Reads the controller, ad data and target from a PermissionRequestTask and calls the listener
 * with the ad's id as the code.
 */
package com.fenravan.sdk.webview;

import com.mmc.man.data.AdData;

/**
 * Passes the permission setting request on to the ad listener.
 */
public final class PermissionSettingTask implements Runnable {
    public final PermissionRequestTask request;
    public PermissionSettingTask(PermissionRequestTask request) {
        this.request= request;
    }
    @Override
    public final void run() {
        PermissionRequestTask target= this.request;
        AdData adData= target.adData;
        Object adManView= target.target;
        AdWebController adWebController= target.controller;

        // Without ad data the listener is still called, with an empty string as the code.
        if (adData != null) {
            adWebController.adListener.onPermissionSetting(adManView, adData.getId());
        } else {
            adWebController.adListener.onPermissionSetting(adManView, "");
        }
    }
}
