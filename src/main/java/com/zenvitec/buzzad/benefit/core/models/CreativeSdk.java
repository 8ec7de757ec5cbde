package com.zenvitec.buzzad.benefit.core.models;

import cb.b_2;

import com.zenvitec.adnadloader.AdnAdLoadData;

public class CreativeSdk extends Creative {
    @b_2("network")
    private String adnNetwork;

    @b_2("placement_id")
    private String placementId;

    @b_2("referrer_url")
    private String referrerUrl;

    @b_2("publisher_id")
    private String publisherId;

    @b_2("bg_url")
    private String bgUrl;

    public AdnAdLoadData getAdnAdLoadData() {
        return new AdnAdLoadData.Builder(getAdnNetwork(), placementId)
                .setReferralUrl(referrerUrl)
                .setPublisherId(publisherId)
                .build();
    }

    /**
     * Enum.valueOf needs an exact, case-sensitive match. A null or unknown network name throws,
     * and getAdnAdLoadData fails the same way.
     */
    public AdnAdLoadData.AdnNetwork getAdnNetwork() {
        return AdnAdLoadData.AdnNetwork.valueOf(adnNetwork);
    }
}
