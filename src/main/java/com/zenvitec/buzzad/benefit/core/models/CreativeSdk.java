/*
 * Gson-mapped creative whose JSON fields describe an ad network placement. getAdnAdLoadData turns
 * the network name, placement id, referrer URL and publisher id into an AdnAdLoadData through its
 * builder.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import com.zenvitec.adnadloader.AdnAdLoadData;

public class CreativeSdk extends Creative {
    @SerializedName("network")
    private String adnNetwork;

    @SerializedName("placement_id")
    private String placementId;

    @SerializedName("referrer_url")
    private String referrerUrl;

    @SerializedName("publisher_id")
    private String publisherId;

    @SerializedName("bg_url")
    private String bgUrl;

    public AdnAdLoadData getAdnAdLoadData() {
        return new AdnAdLoadData.Builder(getAdnNetwork(), placementId)
                .setReferralUrl(referrerUrl)
                .setPublisherId(publisherId)
                .build();
    }

    public AdnAdLoadData.AdnNetwork getAdnNetwork() {
        // valueOf needs the stored string to equal a constant name exactly, case included. Any
        // other value throws IllegalArgumentException, and null throws NullPointerException, so
        // getAdnAdLoadData fails the same way.
        return AdnAdLoadData.AdnNetwork.valueOf(adnNetwork);
    }
}
