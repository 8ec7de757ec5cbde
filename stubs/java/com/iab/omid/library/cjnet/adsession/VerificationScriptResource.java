/* Stand-in for the IAB Open Measurement SDK (OMID) partner build that the web ad SDK ships (not served by
 * Maven Central). It measures nothing: it keeps each session's state and the events published on it. */
package com.iab.omid.library.cjnet.adsession;

import java.net.URL;

public final class VerificationScriptResource {
    public final String vendorKey;
    public final URL resourceUrl;
    public final String verificationParameters;

    public VerificationScriptResource(String vendorKey, URL resourceUrl, String verificationParameters) {
        if (vendorKey == null || vendorKey.isEmpty()) throw new IllegalArgumentException("VendorKey is null or empty");
        if (verificationParameters == null || verificationParameters.isEmpty()) throw new IllegalArgumentException("VerificationParameters is null or empty");
        this.vendorKey = vendorKey;
        this.resourceUrl = resourceUrl;
        this.verificationParameters = verificationParameters;
    }
}
