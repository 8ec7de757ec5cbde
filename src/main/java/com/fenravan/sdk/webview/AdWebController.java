/*
 * Drives one ad shown in a transparent, full-size WebView. requestAd clears any pending timeout,
 * has buildRequest fill the JSON request and the contents-page URL, then hands on through
 * callbackHandler. reportError and postJsEvent only work once requestAd has set that handler and
 * adListener is set. dispatchEvent takes events from the web content, drops a repeat of lastEvent,
 * and routes each one to viewability checks, the video tracker or MRAID handling before passing it
 * to the listener on a new thread. usedMraid, set by an "endcard_start" event, changes how later
 * "imp" events are checked.
 */
package com.fenravan.sdk.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.fenravan.sdk.common.AdUtils;
import com.fenravan.sdk.common.MraidCommandHandler;
import com.fenravan.sdk.session.OmidCommon;
import com.mmc.common.MzLog;
import com.mmc.man.AdListener;
import com.mmc.man.data.AdData;
import com.mmc.man.view.AdManView;

import ad.tasks.AdActionTask;
import ad.tasks.EventDispatchTask;
import ad.tasks.ListenerNotifyTask;
import ad.tasks.LongClickBlocker;
import ad.tasks.MraidSupportTask;
import app.ads.tasks.SwitchRunnable;
import app.text.StringConcatUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdWebController {
   public WebView webView = null;
   public Context context = null;
   /**
    * Handler on the main looper, passed to the bridge for its JavaScript calls; setViewable and
    * startLoading do nothing while it, the bridge or the WebView is missing.
    */
   public final Handler mainHandler = new Handler(Looper.getMainLooper());
   public boolean viewable = true;
   /**
    * new Handler() binds to the looper of the thread that constructs the controller and throws on
    * a thread without one, so construct on a looper thread such as the main thread.
    */
   public final Handler workHandler = new Handler();
   public static int timeoutMillis = 10000;
   public AdManView adView;
   public AdListener adListener;
   public JsBridge bridge;
   public final AdData adData;
   /**
    * Removed from workHandler and cleared at the start of each requestAd, so a timeout posted for
    * an earlier request cannot fire during the next.
    */
   public AdActionTask pendingTimeout;
   public JSONObject requestParams = null;
   /**
    * Null until requestAd runs; while null, reportError and postJsEvent drop their events.
    */
   public Handler callbackHandler = null;
   public String baseUrl = "https://img.adhost.example/sdk/js/ver/200/contents.html";
   public MraidCommandHandler loader = null;
   public int viewabilityRate = 0;
   public OmidCommon videoTracker;
   /**
    * Becomes "1" when an end-card payload reports used_mraid "1"; later "imp" events read it.
    */
   public String usedMraid = "0";
   /**
    * Last event forwarded by the non-MRAID branch of dispatchEvent; it starts as the literal "" so
    * the reference test there sees no previous event.
    */
   public String lastEvent = "";
   public ArrayList pendingEvents = new ArrayList();

   /**
    * The WebView is made transparent and sized -1 by -1, MATCH_PARENT in both directions, and the
    * command handler gets an AdDataHolder built from this controller and adData.
    */
   public AdWebController(Context context, AdData adData) {
      this.context = context;
      this.adData = adData;
      this.lastEvent = "";
      RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
      this.webView = new WebView(context);
      this.webView.setBackgroundColor(0);
      this.webView.setLayoutParams(layoutParams);
      this.loader = new MraidCommandHandler(context);
      this.loader.adDataHolder = new AdDataHolder(this, adData);
   }

   public final void requestAd(String[] adIdInfo, String[] optOutInfo, AdData adData, String adId, String installId, Handler callbackHandler) {
      try {
         // Set first, so the error report in the catch below can reach the listener even when
         // buildRequest fails.
         this.callbackHandler = callbackHandler;
         if (this.pendingTimeout != null) {
            this.workHandler.removeCallbacks(this.pendingTimeout);
            this.pendingTimeout = null;
         }

         // Throws on JSON or encoding errors and on a null server type; the catch turns each of
         // these into error "499".
         this.buildRequest(adId, adIdInfo, optOutInfo, installId);
         // Without a WebView the request stops here, with no callback and no error report.
         if (this.webView == null) {
            return;
         }

         // The rest of the request runs as SwitchRunnable with selector 2 on callbackHandler's
         // thread.
         callbackHandler.post(new SwitchRunnable(2, this, adData));
         this.webView.getSettings().getUserAgentString();
         this.webView.setBackgroundColor(0);
         this.webView.setOnLongClickListener(new LongClickBlocker());
      } catch (Exception e) {
         StringConcatUtils.concat("MZWebview request : ", e);
         this.reportError(this.adView, adData, "error", "499", Log.getStackTraceString(e));
      }
   }

   /**
    * adIdInfo and limitTracking are key/value pairs: element 0 becomes the JSON key and element 1
    * the value, so each needs at least two elements.
    */
   public final void buildRequest(String adId, String[] adIdInfo, String[] limitTracking, String installId) throws UnsupportedEncodingException, JSONException {
      String closeShow = null;
      String closeShowSetting = this.adData.getIsCloseShow();
      // Setting "-1" derives the close flag from the api mode: mode "2" gives "1", modes "1" and
      // "3" give "0", and anything else, null included, gives "1". Any other setting is sent
      // unchanged.
      if ("-1".equals(closeShowSetting)) {
         if ("2".equals(this.adData.getApiMode())) {
            closeShow = "1";
         } else if ("3".equals(this.adData.getApiMode())) {
            closeShow = "0";
         } else if ("1".equals(this.adData.getApiMode())) {
            closeShow = "0";
         } else {
            closeShow = "1";
         }
      } else {
         closeShow = this.adData.getIsCloseShow();
      }

      this.requestParams = new JSONObject();
      this.requestParams.put("requestmode", this.adData.getRequestmode());
      this.requestParams.put("apimodule", this.adData.getApiModule());
      this.requestParams.put("sdktype", this.adData.getSdkType());
      this.requestParams.put("bridgetype", "and");
      this.requestParams.put("adid", adId);
      this.requestParams.put("installID", installId);
      this.requestParams.put("w", this.adData.getAdAreaWidth());
      this.requestParams.put("h", this.adData.getAdAreaHeight());
      this.requestParams.put("sdk_v", "3.0.0");
      this.requestParams.put("appId", this.adData.getAppId());
      this.requestParams.put("showclose", closeShow);
      this.requestParams.put("logtype", "0");
      // equals is called on the server type itself, so a null type throws here.
      if (this.adData.getServerType().equals("ad_plus")) {
         this.baseUrl = "https://bridge.adbridge.example/sdk/3.0.0/contents.html";
      } else {
         this.baseUrl = "https://img.adhost.example/sdk/js/ver/200/contents.html";
      }

      // The scheme depends on the request mode: https for "real", http otherwise
      String[] urlParts = this.baseUrl.split("://");
      StringBuilder urlBuilder;
      if (urlParts.length > 1) {
         if ("real".equals(this.adData.getRequestmode())) {
            urlBuilder = new StringBuilder();
            urlBuilder.append("https://");
         } else {
            urlBuilder = new StringBuilder();
            urlBuilder.append("http://");
         }

         this.baseUrl = urlBuilder.append(urlParts[1]).toString();
      } else {
         if ("real".equals(this.adData.getRequestmode())) {
            urlBuilder = new StringBuilder();
            urlBuilder.append("https://");
         } else {
            urlBuilder = new StringBuilder();
            urlBuilder.append("http://");
         }

         this.baseUrl = urlBuilder.append(this.baseUrl).toString();
      }

      // Mode "4" adds the video options, always sends viewability "0" and picks a different page,
      // so the scheme rewrite has to run again on the new URL.
      if ("4".equals(this.adData.getApiMode())) {
         this.requestParams.put("auto_play", this.adData.getAutoPlay());
         this.requestParams.put("auto_replay", this.adData.getAutoReplay());
         this.requestParams.put("click_full_area", this.adData.getClickFullArea());
         this.requestParams.put("muted", this.adData.getMuted());
         this.requestParams.put("viewability", "0");
         this.requestParams.put("sound_btn_show", this.adData.getSoundBtnShow());
         this.requestParams.put("click_btn_show", this.adData.getClickBtnShow());
         this.requestParams.put("skip_btn_show", this.adData.getSkipBtnShow());
         this.requestParams.put("elementMode", this.adData.getElementMode());
         if (this.adData.getServerType().equals("ad_plus")) {
            this.baseUrl = "https://bridge.adbridge.example/sdk/3.0.0/contents.html";
         } else {
            this.baseUrl = "https://img.adhost.example/sdk/js/ver/200/contents_movie.html";
         }

         urlParts = this.baseUrl.split("://");
         if (urlParts.length > 1) {
            if ("real".equals(this.adData.getRequestmode())) {
               urlBuilder = new StringBuilder();
               urlBuilder.append("https://");
            } else {
               urlBuilder = new StringBuilder();
               urlBuilder.append("http://");
            }

            this.baseUrl = urlBuilder.append(urlParts[1]).toString();
         } else {
            if ("real".equals(this.adData.getRequestmode())) {
               urlBuilder = new StringBuilder();
               urlBuilder.append("https://");
            } else {
               urlBuilder = new StringBuilder();
               urlBuilder.append("http://");
            }

            this.baseUrl = urlBuilder.append(this.baseUrl).toString();
         }
      }

      // The system property fenravan.url points the contents page at another host
      this.baseUrl = AdUtils.hostUrl(this.baseUrl);

      // Values are URL-encoded, and encoded twice for the "ad_plus" server
      String adIdValue = adIdInfo[1];
      String limitTrackingValue = limitTracking[1];
      // Null or empty values skip encoding and are stored as they are; Android's JSONObject leaves
      // the key out for null. Example: "a b" encodes to "a+b", and for "ad_plus" again to "a%2Bb".
      if (adIdValue != null && !"".equals(adIdValue)) {
         adIdValue = URLEncoder.encode(adIdValue, "UTF-8");
         if ("ad_plus".equals(this.adData.getServerType())) {
            adIdValue = URLEncoder.encode(adIdValue, "UTF-8");
         }
      }

      if (limitTrackingValue != null && !"".equals(limitTrackingValue)) {
         limitTrackingValue = URLEncoder.encode(limitTrackingValue, "UTF-8");
         if ("ad_plus".equals(this.adData.getServerType())) {
            limitTrackingValue = URLEncoder.encode(limitTrackingValue, "UTF-8");
         }
      }

      // Put last, so a pair whose key equals one set above, such as "adid", overwrites it.
      this.requestParams.put(adIdInfo[0], adIdValue);
      this.requestParams.put(limitTracking[0], limitTrackingValue);
   }

   /**
    * Forwards visibility to the page only in api modes "1", "2" and "3", and only when WebView,
    * bridge and main handler all exist; otherwise the value is dropped.
    */
   public final void setViewable(boolean viewable) {
      if (this.adData != null) {
         if (!"2".equals(this.adData.getApiMode()) && !"1".equals(this.adData.getApiMode()) && !"3".equals(this.adData.getApiMode())) {
            this.adData.getApiMode();
         } else if (this.webView != null && this.bridge != null && this.mainHandler != null) {
            this.bridge.javascriptCall(this.mainHandler, this.webView, "setIsViewable", viewable ? "true" : "false");
         } else {
            Objects.toString(this.webView);
            Objects.toString(this.bridge);
         }
      }
   }

   /**
    * Starts MraidSupportTask with selector 0 under the same mode and object conditions as
    * setViewable; each call starts another thread.
    */
   public final void startLoading() {
      if (this.adData != null) {
         if ("2".equals(this.adData.getApiMode()) || "1".equals(this.adData.getApiMode()) || "3".equals(this.adData.getApiMode())) {
            if (this.webView != null && this.bridge != null && this.mainHandler != null) {
               (new Thread(new MraidSupportTask(this, 0))).start();
            }
         }
      }
   }

   /**
    * Needs both callbackHandler and adListener, otherwise the error is dropped; each report runs
    * on its own new thread, so two reports may arrive in either order.
    */
   public final void reportError(Object obj, AdData data, String type, String code, String message) {
      if (this.callbackHandler != null && this.adListener != null) {
         (new Thread(new EventDispatchTask(this, obj, data, type, code, message, 0))).start();
      }
   }

   /**
    * Same conditions as reportError, but passes data before obj and uses selector 3.
    */
   public final void postJsEvent(Object obj, AdData data, String type, String code, String message) {
      if (this.callbackHandler != null && this.adListener != null) {
         (new Thread(new EventDispatchTask(this, data, obj, type, code, message, 3))).start();
      }
   }

   // Handles an event reported by the web content; an event repeating the previous one is ignored
   public static void dispatchEvent(AdWebController controller, Object imgView, AdData adData, String event, String mraidUrl, String videoUrl) {
      // != compares references: lastEvent starts as the same interned "" literal, so the first
      // event is never dropped. Only the non-MRAID branch records lastEvent while both branches
      // check it, so an MRAID "close" right after a non-MRAID "close" is dropped.
      if (controller.lastEvent != "" && controller.lastEvent.equals(event)) {
         MzLog.log("DU_" + event);
         return;
      }

      // videoUrl carries a JSON payload, not a URL. In mode "4", {"volume":"0.5"} gives 0.5;
      // missing or malformed JSON leaves 0.
      float videoVolume = 0.0F;
      if ("4".equals(adData.getApiMode()) && videoUrl != null && !"".equals(videoUrl)) {
         try {
            JSONObject params = new JSONObject(videoUrl);
            if (params.has("volume") && !params.isNull("volume")) {
               videoVolume = Float.parseFloat(params.getString("volume"));
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      // The payload's "url" is opened on "open", empty when absent, after "adclick" is reported;
      // "close" reports "close". Both stop viewability tracking first when an ad view exists.
      if ("mraid".equals(mraidUrl)) {
         if (videoUrl != null && !"".equals(videoUrl)) {
            try {
               JSONObject params = new JSONObject(videoUrl);
               String scriptUrl = "";
               if (params.has("url") && !params.isNull("url")) {
                  scriptUrl = params.getString("url");
               }

               if ("open".equals(event)) {
                  if (controller.adView != null) {
                     controller.adView.destroyViewability();
                     controller.postJsEvent(controller.adView, adData, "adclick", "", "");
                  }

                  AdUtils.openUrl(controller.context, scriptUrl);
               } else if ("close".equals(event)) {
                  if (controller.adView != null) {
                     controller.adView.destroyViewability();
                     controller.postJsEvent(controller.adView, adData, "close", "", "");
                  }
               } else if ("playVideo".equals(event)) {
               } else if ("storePicture".equals(event)) {
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         // Every MRAID event, handled above or not, goes to the listener through
         // ListenerNotifyTask with selector 1 on a new thread, and lastEvent is left unchanged.
         if (controller.callbackHandler != null && controller.adListener != null) {
            (new Thread(new ListenerNotifyTask(controller, imgView, adData, event, videoUrl, 1))).start();
         }
      } else {
         boolean viewable;
         if ("imp".equals(event)) {
            if (controller.adView != null) {
               if (!"4".equals(adData.getApiMode())) {
                  // Outside mode "4" the check follows whether the end card used MRAID; mode "4"
                  // always passes false.
                  viewable = "1".equals(controller.usedMraid);
               } else {
                  viewable = false;
               }

               controller.adView.checkViewability(controller.viewabilityRate, viewable);
            }
         } else if (!"start".equals(event)) {
            if ("firstQ".equals(event)) {
               // The first quartile also reports the current volume and the script duration to the
               // tracker before the quartile itself.
               if (controller.videoTracker != null) {
                  controller.videoTracker.onViewportChanged(videoVolume, adData.getDurationForScript());
                  controller.videoTracker.onFirstQuartile();
               }
            } else if ("midQ".equals(event)) {
               if (controller.videoTracker != null) {
                  controller.videoTracker.onMidpoint();
               }
            } else if ("thirdQ".equals(event)) {
               if (controller.videoTracker != null) {
                  controller.videoTracker.onThirdQuartile();
               }
            } else if ("complete".equals(event)) {
               if (controller.videoTracker != null) {
                  controller.videoTracker.onAdCompleted();
               }

               if (controller.adView != null) {
                  controller.adView.destroyViewability();
               }
            } else if ("skip".equals(event)) {
               if (controller.videoTracker != null) {
                  controller.videoTracker.onAdSkipped();
               }

               if (controller.adView != null) {
                  controller.adView.destroyViewability();
               }
            } else if ("adclick".equals(event)) {
               if (controller.videoTracker != null) {
                  controller.videoTracker.onAdClicked();
               }
            } else if ("close".equals(event)) {
               if (controller.adView != null) {
                  controller.adView.destroyViewability();
               }
            } else if ("endcard_start".equals(event)) {
               // Only mode "4" reacts: the payload's used_mraid is stored, MRAID support starts
               // when it is "1", and viewability tracking gives way to the MRAID scroll check.
               if ("4".equals(adData.getApiMode())) {
                  if (videoUrl != null && !"".equals(videoUrl)) {
                     try {
                        JSONObject params = new JSONObject(videoUrl);
                        if (params.has("used_mraid") && !params.isNull("used_mraid")) {
                           controller.usedMraid = params.getString("used_mraid");
                        }
                     } catch (JSONException e) {
                        e.printStackTrace();
                     }
                  }

                  // Reads the stored value, so a payload without used_mraid keeps the one from an
                  // earlier end card.
                  if ("1".equals(controller.usedMraid)) {
                     if (controller.webView != null && controller.bridge != null && controller.mainHandler != null) {
                        (new Thread(new MraidSupportTask(controller, 0))).start();
                     }
                  }

                  if (controller.adView != null) {
                     controller.adView.destroyViewability();
                     viewable = "1".equals(controller.usedMraid);
                     controller.adView.checkMraidScroll(viewable);
                  }
               }
            } else if ("endcard_close".equals(event)) {
               if (controller.adView != null) {
                  controller.adView.destroyMraidScroll();
               }
            } else if ("ended".equals(event)) {
               if (controller.adView != null) {
                  controller.adView.destroyMraidScroll();
               }
            } else if ("volume_change".equals(event)) {
               if (controller.videoTracker != null) {
                  controller.videoTracker.onVolumeChanged(videoVolume);
               }
            } else if ("video_pause".equals(event)) {
               if (controller.videoTracker != null) {
                  controller.videoTracker.onAdPaused();
               }
            } else if ("video_resume".equals(event) && controller.videoTracker != null) {
               controller.videoTracker.onAdResumed();
            }
         }

         // Every non-MRAID event, unknown and "start" included, reaches the listener with mraidUrl
         // and videoUrl passed as code and message, and only then becomes lastEvent.
         controller.postJsEvent(imgView, adData, event, mraidUrl, videoUrl);
         controller.lastEvent = event;
      }

   }
}
