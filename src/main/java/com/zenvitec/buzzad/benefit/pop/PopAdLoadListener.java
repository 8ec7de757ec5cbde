/*
 * Declares the two outcomes that PopAdPreloadListener forwards from a feed preload.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.core.ad.AdError;

/**
 * Told when BuzzAdPop.load has preloaded the pop's feed, or failed to.
 */
public interface PopAdLoadListener {
    void onLoaded();

    void onError(AdError adError);
}
