// Stand-in for a Google Mobile Ads class (com.google.android.gms:play-services-ads 20+) that the
// play-services-ads 19.0.1 in the build lacks; no ad service is reachable here, so nothing loads.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        // The real AdError.toString gives the fields as a JSON string; this stub gives a plain
        // key=value form.
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
