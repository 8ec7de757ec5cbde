/* Stand-in for the Covi video ad SDK (kr.co.covi.coviad), which Maven Central does not serve: its ad server answers every VAST request with no ad, so loads report "no fill" (E100) through the callbacks the caller passes. */
package kr.co.covi.coviad;

/** A VAST ad: its creative's texts, icon and media file. */
public final class VastAd {
    public final VastInfo info;

    public VastAd(VastInfo info) {
        this.info = info;
    }

    public static final class VastInfo {
        public final String title;
        public final String description;
        public final String iconUrl;
        public final String callToAction;
        public final String mediaUrl;

        public VastInfo(String title, String description, String iconUrl, String callToAction, String mediaUrl) {
            this.title = title;
            this.description = description;
            this.iconUrl = iconUrl;
            this.callToAction = callToAction;
            this.mediaUrl = mediaUrl;
        }
    }
}
