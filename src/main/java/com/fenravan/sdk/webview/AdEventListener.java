/*
 * Receives the ad callbacks that the JavaScript bridge raises for a web ad and applies them to the
 * AdWebController held by the shared WebViewInitializer host. Error and permission callbacks each
 * start a new thread with a task built from the controller, but only when both its callbackHandler
 * and adListener are set. Failures go straight to reportError on the calling thread. The success
 * callback reads the ad's JSON settings into the controller, the ad data and the static session
 * id, builds the verification list and creates a tracker for it, sizes and colours the WebView,
 * and then dispatches the success event. Every callback except onAdEvent first clears the
 * controller's lastEvent.
 */
package com.fenravan.sdk.webview;

import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import ad.tasks.EventDispatchTask;

import com.fenravan.sdk.common.ErrorLogger;
import com.fenravan.sdk.common.SessionIds;
import com.fenravan.sdk.request.SessionPersister;
import com.fenravan.sdk.session.OmidWebAdSession;
import com.fenravan.sdk.session.VideoAdTracker;
import com.fenravan.sdk.verification.VerificationData;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdEventListener implements AdListener {
    /**
     * The same WebViewInitializer also hosts AdWebViewClient, so all callbacks here work on the
     * controller and view that client uses.
     */
    public final WebViewInitializer host;
    public AdEventListener(WebViewInitializer adManView){
        host = adManView;
    }

    @Override
    public final void onAdErrorCode(
            Object adManView,
            String reason,
            String code,
            String json,
            String callback) {
        // The reset happens before the guards, so lastEvent is cleared even when nobody will be
        // notified.
        host.adController.lastEvent = "";
        // ErrorReportTask posts to callbackHandler, so the report is dropped here rather than
        // started without a handler or a listener to receive it.
        if (host.adController.callbackHandler == null) return;
        if (host.adController.adListener == null) return;
        // The arguments code, json and callback become the task's code, message and detail.
        new Thread(
                new ErrorReportTask(
                        host.adController,
                        adManView,
                        host.adController.adData,
                        code,
                        json,
                        callback)).start();
    }

    @Override
    public final void onAdEvent(Object adManView, String type, String url, String code, String message) {
        // Passed through without clearing lastEvent; the type argument is not forwarded.
        AdWebController.dispatchEvent(host.adController, adManView, host.adController.adData, url, code, message);
    }

    @Override
    public final void onAdFailCode(Object adManView, String originUrl, String eventUrl, String code, String message) {
        host.adController.lastEvent = "";
        // Reported on the calling thread rather than a new one; originUrl is not passed on.
        host.adController.reportError(adManView, host.adController.adData, eventUrl, code, message);
    }

    @Override
    public final void onAdSuccessCode(Object adManView, String originUrl, String eventUrl, String code, String json) {
        AdManView adView = host.adView;
        final AdWebController adWebController = host.adController;
        adWebController.lastEvent = "";

        // A null or empty json skips all settings and goes straight to the dispatch step below.
        if (json != null && !"".equals(json)) {
            try {
                // Defaults used when a key is missing: an empty colour gives a transparent
                // background and mobileweb_type "1" aligns to the top. viewabilityRate is reset so
                // a value from an earlier ad does not carry over.
                String bgColor= "";
                String mwType = "1";
                adWebController.viewabilityRate = 0;
                // A failure on any key abandons the remaining keys, but the layout and background
                // steps below still run with whatever was read.
                try {
                    JSONObject jsonObject= new JSONObject(json);
                    if (jsonObject.has("bg_color") && !jsonObject.isNull("bg_color")) bgColor= jsonObject.getString("bg_color");
                    // Each key is read only when present and not JSON null, so a null value keeps
                    // the default. getInt also accepts a numeric string such as "15".
                    if (jsonObject.has("duration") && !jsonObject.isNull("duration")) adWebController.adData.setDurationForScript(jsonObject.getInt("duration"));
                    if (jsonObject.has("isSkip") && !jsonObject.isNull("isSkip")) adWebController.adData.setIsSkipForScript(jsonObject.getString("isSkip"));
                    if (jsonObject.has("skipOffset") && !jsonObject.isNull("skipOffset")) adWebController.adData.setSkipOffsetForScript(jsonObject.getInt("skipOffset"));
                    if (jsonObject.has("click_url") && !jsonObject.isNull("click_url")) jsonObject.getString("click_url");
                    if (jsonObject.has("volume") && !jsonObject.isNull("volume")) Float.parseFloat(jsonObject.getString("volume"));
                    if (jsonObject.has("click_tracking_api") && !jsonObject.isNull("click_tracking_api")) jsonObject.getString("click_tracking_api");
                    if (jsonObject.has("sid") && !jsonObject.isNull("sid")) {
                        String sidTmp = jsonObject.getString("sid");
                        // An empty sid is ignored so the stored session id is not replaced by a
                        // blank; a non-empty one becomes the static SessionIds.sid and is
                        // persisted under sidKey.
                        if (!sidTmp.equals("")) {
                            SessionIds.sid = sidTmp;
                            SessionPersister.save(adWebController.context, SessionIds.sidKey, sidTmp);
                        }
                        jsonObject.getString("sid");
                    }
                    if (jsonObject.has("mobileweb_type") && !jsonObject.isNull("mobileweb_type")) mwType = jsonObject.getString("mobileweb_type");

                    try {
                        if (jsonObject.has("click_action_type") && !jsonObject.isNull("click_action_type"))
                            jsonObject.getString("click_action_type");

                        // timeoutMillis is static, so this value applies to every controller;
                        // AdWebViewClient uses it as the delay of the timeout task armed at page
                        // start.
                        if (jsonObject.has("response_time") && !jsonObject.isNull("response_time"))
                            AdWebController.timeoutMillis = jsonObject.getInt("response_time");

                        if (jsonObject.has("used_mraid") && !jsonObject.isNull("used_mraid"))
                            adWebController.usedMraid = jsonObject.getString("used_mraid");

                        // Tested even when used_mraid is absent, so a "1" kept from an earlier
                        // response still starts loading.
                        if ("1".equals(adWebController.usedMraid))
                            adWebController.startLoading();

                        if (jsonObject.has("viewability_time") && !jsonObject.isNull("viewability_time")) {
                            String viewabilityTimeTmp = jsonObject.getString("viewability_time");
                            // "", "0" and a missing key give 0; "3" gives 3. A non-numeric value
                            // throws and skips the verification step below.
                            if (viewabilityTimeTmp != null && !"".equals(viewabilityTimeTmp) && !"0".equals(viewabilityTimeTmp)) {
                                adWebController.viewabilityRate = Integer.parseInt(viewabilityTimeTmp);
                            } else {
                                adWebController.viewabilityRate = 0;
                            }
                        }

                        //verification 배열을 VerificationData 객체에 담기
                        adWebController.pendingEvents = new ArrayList<VerificationData>();
                        int listSize = adWebController.pendingEvents.size();
                        if (jsonObject.has("verification") && jsonObject.getString("verification") != null && !jsonObject.isNull("verification")) {
                            String verificationStr = jsonObject.getString("verification");
                            // The verification value is read as text and parsed again as a JSON
                            // array.
                            JSONArray verification = new JSONArray(verificationStr);
                            int size = verification.length();
                            for (int i = 0; i < size; i++) {
                                // Each entry has its own try, so an entry missing vendor,
                                // verificationparameters, javascriptresource, apiframework or url
                                // is skipped and the rest are still read.
                                try {
                                    VerificationData verificationData = new VerificationData();
                                    if (verification.getJSONObject(i) != null) {
                                        JSONObject contentData = verification.getJSONObject(i);
                                        if (contentData.getJSONObject("javascriptresource") != null
                                                && contentData.getJSONObject("javascriptresource") != null) {

                                            JSONObject javascriptresourceData = contentData.getJSONObject("javascriptresource");

                                            verificationData.vendorKey = contentData.getString("vendor");
                                            verificationData.vendorParams = contentData.getString("verificationparameters");
                                            verificationData.apiFramework = javascriptresourceData.getString("apiframework");
                                            verificationData.vendorUrl = javascriptresourceData.getString("url");

                                            adWebController.pendingEvents.add(verificationData);

                                        }
                                    }

                                    //verificationData 값을 확인시킨다
                                    if (adWebController.pendingEvents != null && adWebController.pendingEvents.size() > 0) {
                                        // The tracker is created at most once: on the first entry
                                        // that fills the list, unless one is already on the
                                        // controller, in which case it is reused.
                                        if (adWebController.videoTracker == null) {
                                            // Api mode "4" gets a VideoAdTracker that is not
                                            // skippable, does not autoplay, and has skip offset 0
                                            // and no position; every other mode gets an
                                            // OmidWebAdSession.
                                            if ("4".equals(adWebController.adData.getApiMode())) {
                                                VideoAdTracker videoAdTracker = new VideoAdTracker(adWebController.context);
                                                videoAdTracker.skippable = false;
                                                videoAdTracker.autoPlay = false;
                                                videoAdTracker.skipOffset = 0.0F;
                                                videoAdTracker.position = null;
                                                videoAdTracker.logTag = "OMVideo_native";
                                                adWebController.videoTracker = videoAdTracker;
                                            } else {
                                                adWebController.videoTracker = new OmidWebAdSession(adWebController.context);
                                                adWebController.videoTracker.logTag = "MZ_OMBanner_Webview";
                                            }
                                            // The callback is assigned before initialize() so it
                                            // is already in place when initialization runs.
                                            adWebController.videoTracker.callback = new AdSessionStarter(this);
                                            adWebController.videoTracker.initialize();
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.getStackTraceString(e);
                                }
                            }
                            listSize = adWebController.pendingEvents.size();
                        }
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                    }
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                }

                // Only a floating banner with api mode "1" is resized. The area height is in dp,
                // so 50 dp on a screen of density 3.0 gives 150 px.
                if (("1".equals(adWebController.adData.getApiMode())) && "1".equals(adWebController.adData.getIsFloatingBanner())) {
                    int height= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adWebController.adData.getAdAreaHeight(), adWebController.context.getResources().getDisplayMetrics());
                    // The cast needs RelativeLayout params; anything else throws into the outer
                    // catch, which reports code 499.
                    RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) adWebController.webView.getLayoutParams();
                    params.height= height;
                    // Values other than "1" and "2" set only the height and add no alignment rule.
                    if ("1".equals(mwType)) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else if ("2".equals(mwType)) {
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    try {
                        adWebController.webView.setLayoutParams(params);
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                        adWebController.reportError(adView, adWebController.adData, "error", "499", Log.getStackTraceString(e));
                    }
                }

                // Color.parseColor takes forms such as "#FF0000"; an unparseable string throws, is
                // reported as 499, and leaves the background unchanged.
                if (bgColor != null && !"".equals(bgColor)) {
                    try {
                        adWebController.webView.setBackgroundColor(Color.parseColor(bgColor));
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                        adWebController.reportError(adView, adWebController.adData, "error", "499", Log.getStackTraceString(e));
                    }
                } else {
                    try {
                        adWebController.webView.setBackgroundColor(Color.TRANSPARENT);
                    } catch (Exception e) {
                        Log.getStackTraceString(e);
                        adWebController.reportError(adView, adWebController.adData, "error", "499", Log.getStackTraceString(e));
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("setting JSONException"));
                adWebController.reportError(adView, adWebController.adData, "error", "499", Log.getStackTraceString(e));
            }
        }

        // The success json is forwarded as the result only for api module "1" or when there is no
        // ad data; otherwise an empty string is sent.
        String eventUrlResult = json;
        AdData adData = adWebController.adData;
        if (adData != null && !"1".equals(adData.getApiModule())) {
            eventUrlResult = "";
        }
        try {
            // Viewability tracking on the controller's ad view is torn down before the success is
            // dispatched.
            if (adWebController.adView != null) adWebController.adView.destroyViewability();
            AdData finalAdData = adWebController.adData;
            if (adWebController.webView != null) {
                try {
                    // Drops the hardware layer that WebViewInitializer set on the WebView.
                    adWebController.webView.setLayerType(View.LAYER_TYPE_NONE, null);
                    // Dispatch happens on a new thread, under the same guard as the error path, so
                    // no handler or no listener means no success event.
                    if (adWebController.callbackHandler != null && adWebController.adListener != null)
                        new Thread(new EventDispatchTask(adWebController, adManView, finalAdData, eventUrl, code, eventUrlResult, 2)).start();
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                // Without a WebView the success is turned into an error report, and only when a
                // handler and listener exist.
                try {
                    if (adWebController.callbackHandler != null && adWebController.adListener != null)
                        adWebController.reportError(adWebController.adView, finalAdData, "error", "499", "webview is null");
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public final void onPermissionSetting(Object adManView, String code) {
        // Same guard order as onAdErrorCode: lastEvent is cleared first, then the request is
        // dropped if the handler or listener is missing.
        host.adController.lastEvent = "";
        if (host.adController.callbackHandler == null) return;
        if (host.adController.adListener == null) return;
        // PermissionSettingTask later reads this request's controller, adData and target fields.
        new Thread(new PermissionRequestTask(host.adController, host.adController.adData, adManView)).start();
    }
}
