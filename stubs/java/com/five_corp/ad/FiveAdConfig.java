/* Stand-in for the FIVE ad SDK (com.five_corp.ad), which Maven Central does not serve: it loads no ad and reports "no fill" through the listener the caller sets. */
package com.five_corp.ad;

import java.util.EnumSet;

public class FiveAdConfig {
    public final String appId;
    public EnumSet<FiveAdFormat> formats = EnumSet.allOf(FiveAdFormat.class);
    public boolean isTest;

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
