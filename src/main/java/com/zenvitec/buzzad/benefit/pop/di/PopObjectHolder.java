/*
 * Pairs a native ad with a native article under a string id in an unsynchronized HashMap so the
 * pair can be looked up later by that id.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;

import java.util.HashMap;

public class PopObjectHolder {
  public static class PopObject {
    public final NativeAd nativeAd;
    public final NativeArticle nativeArticle;

    public PopObject(NativeAd nativeAd, NativeArticle nativeArticle) {
      this.nativeAd = nativeAd;
      this.nativeArticle = nativeArticle;
    }

    public NativeAd getNativeAd() {
      return nativeAd;
    }

    public NativeArticle getNativeArticle() {
      return nativeArticle;
    }
  }

  /**
   * Neither method here removes entries, so the map grows with each distinct id that is set.
   */
  public final HashMap<String, PopObject> objects = new HashMap<>();

  public PopObject get(String id) {
    // An id that was never set returns null, and a pair stored with null members is returned as it
    // was stored.
    return objects.get(id);
  }

  public void set(String id, NativeAd nativeAd, NativeArticle nativeArticle) {
    // Setting an id that already exists replaces its earlier pair.
    objects.put(id, new PopObject(nativeAd, nativeArticle));
  }
}
