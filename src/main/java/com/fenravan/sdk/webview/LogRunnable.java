/*
 * Does nothing when run, so page log calls posted by adLog have no effect.
 */
package com.fenravan.sdk.webview;

public final class LogRunnable implements Runnable {

    // JS 日志不做处理
    @Override
    public final void run() {
    }
}
