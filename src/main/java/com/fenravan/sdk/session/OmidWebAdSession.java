package com.fenravan.sdk.session;

import android.content.Context;
import android.webkit.WebView;

import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;
import com.iab.omid.library.cjnet.adsession.a_2;
import com.iab.omid.library.cjnet.utils.g;

import java.util.Objects;

/**
 * Session variant for HTML display creatives shown in a WebView.
 */
public final class OmidWebAdSession extends OmidCommon {

	@Override
	public final a_2 createAdSession(WebView webView) {
		AdSessionContext adSessionContext;
		AdSessionConfiguration adSessionConfiguration;
		a_2 adSession = null;
		try {
			g.c("SamplePartner", "Name is null or empty");//이름 (name).
			g.c("3.0.0", "Version is null or empty");//버전 (version).
			Partner partner = new Partner();
			if (webView instanceof WebView) {
				adSessionContext = AdSessionContext.a(partner, webView);
				CreativeType creativeType = CreativeType.HTML_DISPLAY;
				Owner owner = Owner.NONE;
				adSessionConfiguration = AdSessionConfiguration.a(creativeType, owner);
			} else {
				adSessionContext = null;
				adSessionConfiguration = null;
			}
			if (!(adSessionContext == null || adSessionConfiguration == null)) {
				// The session is built only when both the context and the configuration exist.
				adSession = AdSession.a(adSessionConfiguration, adSessionContext);
			}
			Objects.toString(adSessionContext);
			Objects.toString(adSessionConfiguration);
			Objects.toString(adSession);
		} catch (Exception unused) {
		}
		return adSession;
	}

	public OmidWebAdSession(Context context) {
		super(context);
	}
}
