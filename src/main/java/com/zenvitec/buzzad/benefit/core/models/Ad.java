/*
 * Gson fills the serialized fields from the ad server's JSON. The transient fields are kept out of
 * Gson and hold state set on the device: the completed creative from FetchAdUseCase, whether the
 * user took part, and the reward progress. Text getters read through the creative, the list and
 * map getters never answer null, and Product carries a shopping ad's prices.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One ad as the ad server sends it: its creative, its reward and the urls to report.
 */
public class Ad {
    /**
     * Reward progress kept on the device.
     */
    public enum RewardStatus {
        RECEIVABLE,
        REQUESTED,
        RECEIVED,
        FAILED
    }

    @SerializedName("id")
    protected String id;

    @SerializedName("revenue_type")
    protected String revenueType;

    /**
     * Whole reward points; a missing key reads as 0, and the same holds for actionReward.
     */
    @SerializedName("reward")
    protected int reward;

    @SerializedName("action_reward")
    protected int actionReward;

    @SerializedName("is_action_type")
    protected boolean actionType;

    @SerializedName("is_cps")
    protected boolean cps;

    /**
     * May be null when the JSON lacks them; read them through the getters below.
     */
    @SerializedName("impression_trackers")
    protected List<String> impressionTrackers;

    @SerializedName("click_beacons")
    protected List<String> clickBeacons;

    @SerializedName("payload")
    protected String payload;

    @SerializedName("extra")
    protected Map<String, Object> extra;

    @SerializedName("product")
    protected Product product;

    /**
     * Left out by Gson, so it must be set after parsing; FetchAdUseCase drops the ads that still
     * have none.
     */
    protected transient Creative creative;

    /**
     * Kept on the device; once it is true, getAvailableReward answers 0.
     */
    protected transient boolean participated;

    /**
     * Gson uses Ad's no-argument constructor, so parsed ads also start RECEIVABLE.
     */
    protected transient RewardStatus rewardStatus = RewardStatus.RECEIVABLE;

    public String getId() {
        return id;
    }

    public String getRevenueType() {
        return revenueType;
    }

    public Creative getCreative() {
        return creative;
    }

    public void setCreative(Creative creative) {
        this.creative = creative;
    }

    /**
     * Null while no creative is set, as for the other text getters.
     */
    public String getTitle() {
        return creative == null ? null : creative.getTitle();
    }

    public String getDescription() {
        return creative == null ? null : creative.getDescription();
    }

    public String getIconUrl() {
        return creative == null ? null : creative.getIconUrl();
    }

    public String getCallToAction() {
        return creative == null ? null : creative.getCallToAction();
    }

    public String getClickUrl() {
        return creative == null ? null : creative.getClickUrl();
    }

    public int getReward() {
        return reward;
    }

    public int getActionReward() {
        return actionReward;
    }

    /**
     * The reward this ad can still give: none once the user took part.
     */
    public int getAvailableReward() {
        // Example: reward 10 and actionReward 5 give 15, and 0 once the user took part.
        return participated ? 0 : reward + actionReward;
    }

    public boolean isActionType() {
        return actionType;
    }

    public boolean isCps() {
        return cps;
    }

    public boolean isParticipated() {
        return participated;
    }

    public void setParticipated(boolean participated) {
        this.participated = participated;
    }

    public RewardStatus getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(RewardStatus rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public List<String> getImpressionTrackers() {
        // Answers the stored list itself when there is one, so changes to it change the ad.
        return impressionTrackers == null ? Collections.<String>emptyList() : impressionTrackers;
    }

    public List<String> getClickBeacons() {
        return clickBeacons == null ? Collections.<String>emptyList() : clickBeacons;
    }

    public String getPayload() {
        return payload;
    }

    public Map<String, Object> getExtra() {
        // A missing extra reads as an empty, unmodifiable map.
        return extra == null ? Collections.<String, Object>emptyMap() : extra;
    }

    public Product getProduct() {
        return product;
    }

    /** The product a shopping (CPS) ad sells. */
    public static class Product {
        @SerializedName("category")
        protected String category;

        /**
         * A missing price reads as 0.
         */
        @SerializedName("price")
        protected float price;

        /**
         * Boxed, so a missing discount stays null rather than 0.
         */
        @SerializedName("discounted_price")
        protected Float discountedPrice;

        @SerializedName("price_check_url")
        protected String priceCheckUrl;

        public String getCategory() {
            return category;
        }

        public float getPrice() {
            return price;
        }

        /** The price after the discount; null when the product has none. */
        public Float getDiscountedPrice() {
            return discountedPrice;
        }

        /** The page comparing the product's prices; null when there is none. */
        public String getPriceCheckUrl() {
            return priceCheckUrl;
        }
    }
}
