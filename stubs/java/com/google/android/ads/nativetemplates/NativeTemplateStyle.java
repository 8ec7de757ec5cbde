// Stand-in for Google's native ad templates (the nativetemplates module of
// googleads-mobile-android-native-templates, copied into apps, not served by Maven): the style
// handed to TemplateView.
package com.google.android.ads.nativetemplates;

public class NativeTemplateStyle {
    private NativeTemplateStyle() {
    }

    public static class Builder {
        public NativeTemplateStyle build() {
            return new NativeTemplateStyle();
        }
    }
}
