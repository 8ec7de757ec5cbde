/*
 * Builds an HTML display ad session for a WebView with a fixed partner name and version and no
 * owner. createAdSession returns null when the view is null or when any library call throws, so
 * OmidCommon.startSession has to cope with a null session.
 */
package com.fenravan.sdk.session;

import android.content.Context;
import android.webkit.WebView;

import com.iab.omid.library.cjnet.adsession.AdSession;
import com.iab.omid.library.cjnet.adsession.AdSessionConfiguration;
import com.iab.omid.library.cjnet.adsession.AdSessionContext;
import com.iab.omid.library.cjnet.adsession.CreativeType;
import com.iab.omid.library.cjnet.adsession.Owner;
import com.iab.omid.library.cjnet.adsession.Partner;

import java.util.Objects;

public final class OmidWebAdSession extends OmidCommon {

	@Override
	public final AdSession createAdSession(WebView webView) {
		AdSessionContext adSessionContext;
		AdSessionConfiguration adSessionConfiguration;
		AdSession adSession = null;
		try {
			Partner partner = Partner.createPartner("SamplePartner", "3.0.0");//이름 (name), 버전 (version).
			// The instanceof test is false only for a null view, which leaves the context and
			// configuration null so that no session is created.
			if (webView instanceof WebView) {
				adSessionContext = AdSessionContext.createHtmlAdSessionContext(partner, webView, null, "");
				CreativeType creativeType = CreativeType.HTML_DISPLAY;
				Owner owner = Owner.NONE;
				adSessionConfiguration = AdSessionConfiguration.createAdSessionConfiguration(creativeType, owner);
			} else {
				adSessionContext = null;
				adSessionConfiguration = null;
			}
			if (!(adSessionContext == null || adSessionConfiguration == null)) {
				adSession = AdSession.createAdSession(adSessionConfiguration, adSessionContext);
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
