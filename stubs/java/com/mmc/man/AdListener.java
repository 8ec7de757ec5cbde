/* Stand-in for the Mezzo AdMan SDK (com.mmc, not served by Maven Central): it loads no ad and reports "no fill". */
package com.mmc.man;

/** The events an AdMan view reports: the first argument is the view, the second the ad's id. */
public interface AdListener {
    void onAdEvent(Object view, String id, String type, String status, String message);

    void onAdFailCode(Object view, String id, String type, String status, String message);

    void onAdErrorCode(Object view, String id, String type, String status, String message);

    void onPermissionSetting(Object view, String id);

    void onAdSuccessCode(Object view, String id, String type, String status, String message);
}
