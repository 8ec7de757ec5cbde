package com.fenravan.sdk.webview;

/**
 * The session-state listener AdSessionStarter gives an OMID session once it starts it. The session
 * states (2 started, 3 failed) reach OmidCommon's CallbackHandler, which only logs them; this
 * listener has nothing to do with them.
 */
public final class AdSessionCallback {
}
