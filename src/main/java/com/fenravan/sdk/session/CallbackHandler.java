/*
 * Receives integer messages from OmidCommon.postMessage on this handler's looper and dispatches
 * them to the owner. The owner is held weakly, so once the owner is collected every message is
 * dropped.
 */
package com.fenravan.sdk.session;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class CallbackHandler extends Handler {
    public final WeakReference ownerRef;

    public CallbackHandler(OmidCommon owner) {
        this.ownerRef = new WeakReference(owner);
    }

    @Override
    public final void handleMessage(Message msg) {
        OmidCommon owner = (OmidCommon) this.ownerRef.get();
        if (owner != null) {
            try {
                int n = msg.what;
                // Messages 0 and 1 both call the owner's callback.startSession, so a successful
                // fetch and a failed one end the same way. Messages 2 through 5 only touch the
                // logger, and any other value returns at once. Exceptions are swallowed, including
                // the one from a null callback.
                if (n != 0) {
                    if (n != 1) {
                        if (n != 2) {
                            if (n != 3) {
                                if (n != 4) {
                                    if (n != 5) {
                                        return;
                                    }
                                    owner.logger.getClass();
                                } else {
                                    owner.logger.getClass();
                                }
                            } else {
                                owner.logger.getClass();
                            }
                        } else {
                            owner.logger.getClass();
                        }
                    } else {
                        owner.callback.startSession();
                    }
                } else {
                    owner.callback.startSession();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
