/*
 * Starts OMID measurement for the ad held by the listener's host controller. Each queued
 * VerificationData is converted into a verification script resource on the controller's video
 * tracker. Only if every entry converts does it start the session, report the outcome through
 * postMessage, push VAST player settings for API mode "4", and send the loaded event. The
 * impression is sent afterwards whenever a tracker exists, even when no verification entries were
 * queued.
 */
package com.fenravan.sdk.webview;

import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.VerificationScriptResource;
import com.fenravan.sdk.session.OmidCommon;
import com.fenravan.sdk.verification.VerificationData;
import com.mmc.man.data.AdData;

import java.net.URL;
import java.util.ArrayList;

public final class AdSessionStarter {

    public final AdEventListener owner;

    public AdSessionStarter(AdEventListener listener) {
        this.owner = listener;
    }

    public final void startSession() {
        WebViewInitializer initializer = owner.host;
        AdWebController controller = initializer.adController;
        // verifications and pendingEvents below name the same controller list of VerificationData.
        // The converted resources go into the tracker's own pendingEvents instead.
        ArrayList verifications = controller.pendingEvents;
        if (verifications != null && verifications.size() > 0) {
            OmidCommon provider = controller.videoTracker;
            ArrayList pendingEvents = controller.pendingEvents;
            if (provider != null && pendingEvents != null) {
                int size = pendingEvents.size();
                // 任一验证脚本资源无效时，不启动会话
                boolean allAdded = true;
                for (int i = 0; i < size; i++) {
                    VerificationData data = (VerificationData) pendingEvents.get(i);
                    try {
                        // A malformed vendorUrl throws here and stops the loop. Resources already
                        // added stay in the tracker's list, but the session is not started.
                        URL url = new URL(data.vendorUrl);
                        String vendorKey = data.vendorKey;
                        String verificationParameters = data.vendorParams;

                        provider.pendingEvents.add(new VerificationScriptResource(vendorKey, url, verificationParameters));
                    } catch (Exception ignore) {
                        allAdded = false;
                        break;
                    }
                }
                if (size > 0 && allAdded) {
                    controller.videoTracker.logger = new AdSessionCallback();
                    controller.videoTracker.startSession(controller.webView);
                    OmidCommon tracker = controller.videoTracker;
                    // 2: 会话已启动，3: 启动失败
                    if (!tracker.sessionStarted) {
                        AdSession session = tracker.adSession;
                        if (session != null) {
                            try {
                                tracker.sessionStarted = true;
                                session.start();
                                tracker.postMessage(2);
                            } catch (Exception e) {
                                tracker.sessionStarted = false;
                                tracker.postMessage(3);
                            }
                        } else {
                            tracker.sessionStarted = false;
                            tracker.postMessage(3);
                        }
                    }
                    if (controller.videoTracker != null) {
                        AdData adData = controller.adData;
                        if ("4".equals(adData.getApiMode())) {
                            AdWebController adWebController = controller;
                            // Example: skipBtnShow "1" together with isSkipForScript "1" makes the
                            // ad skippable, with getDurationForScript as the skip offset. autoPlay
                            // is true only for "1".
                            adWebController.videoTracker.onPlayerStateChanged((adData.getSkipBtnShow().equals("1") && adData.getIsSkipForScript().equals("1")), adData.getDurationForScript(), adData.getAutoPlay().equals("1"));
                        }
                        controller.videoTracker.sendLoadedEvent();
                    }
                }
            }
        }
        // This runs whether or not a session was started, and sendImpression returns early if
        // adEvents was never created.
        if (controller.videoTracker != null) {
            controller.videoTracker.sendImpression();
        }
    }
}
