/*
 * Pairs an AdWebController with its AdData as an AdDataSource; both references are fixed at
 * construction.
 */
package com.fenravan.sdk.webview;

import com.fenravan.sdk.common.AdDataSource;
import com.mmc.man.data.AdData;

public final class AdDataHolder implements AdDataSource {

    public final AdWebController owner;
    public final AdData adData;

    public AdDataHolder(AdWebController adController, AdData adData) {
        this.owner = adController;
        this.adData = adData;
    }
}
