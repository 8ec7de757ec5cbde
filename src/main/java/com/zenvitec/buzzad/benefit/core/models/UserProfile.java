/*
 * Carries one user's identity and the values the server assigned, as an immutable value made only
 * through Builder. A Builder starts empty or from an existing profile, has single fields replaced,
 * and builds a new profile; that is how a caller updates one value such as the session key.
 * Whether the user counts as registered depends only on the session key being present and
 * non-empty.
 */
package com.zenvitec.buzzad.benefit.core.models;

/**
 * Who uses the app: the host's user id, birth year and gender, and what the SDK adds (the
 * advertising id, the session key and device id the server gave for this user).
 */
public class UserProfile {
    public enum Gender {
        MALE,
        FEMALE
    }

    /**
     * All fields are final and set only from a Builder, so a change means building a new profile,
     * e.g. new Builder(old).sessionKey(key).build().
     */
    private final String userId;
    private final Integer birthYear;
    private final Gender gender;
    private final String adId;
    /**
     * False unless adId(...) was called with limited set to true.
     */
    private final boolean adIdLimited;
    private final String sessionKey;
    private final Long userDeviceId;

    private UserProfile(Builder builder) {
        this.userId = builder.userId;
        this.birthYear = builder.birthYear;
        this.gender = builder.gender;
        this.adId = builder.adId;
        this.adIdLimited = builder.adIdLimited;
        this.sessionKey = builder.sessionKey;
        this.userDeviceId = builder.userDeviceId;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getBirthYear() {
        return birthYear;
    }

    public Gender getGender() {
        return gender;
    }

    public String getAdId() {
        return adId;
    }

    public boolean isAdIdLimited() {
        return adIdLimited;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public Long getUserDeviceId() {
        return userDeviceId;
    }

    /** The user has no session with the server yet (no session key). */
    public boolean isNotRegistered() {
        return !hasSession();
    }

    /**
     * Null and "" both mean no session; isNotRegistered is exactly the negation of this.
     */
    public boolean hasSession() {
        return sessionKey != null && !sessionKey.isEmpty();
    }

    public static class Builder {
        private String userId;
        private Integer birthYear;
        private Gender gender;
        private String adId;
        private boolean adIdLimited;
        private String sessionKey;
        private Long userDeviceId;

        public Builder() {
        }

        /**
         * Starts from an existing profile (none: an empty one).
         */
        public Builder(UserProfile profile) {
            // With a null profile every field keeps its default: null, and false for adIdLimited.
            if (profile == null) return;
            userId = profile.userId;
            birthYear = profile.birthYear;
            gender = profile.gender;
            adId = profile.adId;
            adIdLimited = profile.adIdLimited;
            sessionKey = profile.sessionKey;
            userDeviceId = profile.userDeviceId;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder birthYear(Integer birthYear) {
            this.birthYear = birthYear;
            return this;
        }

        public Builder gender(Gender gender) {
            this.gender = gender;
            return this;
        }

        /**
         * The id and its limited flag are set in one call, so both are always replaced together.
         */
        public Builder adId(String adId, boolean limited) {
            this.adId = adId;
            this.adIdLimited = limited;
            return this;
        }

        public Builder sessionKey(String sessionKey) {
            this.sessionKey = sessionKey;
            return this;
        }

        public Builder userDeviceId(Long userDeviceId) {
            this.userDeviceId = userDeviceId;
            return this;
        }

        /**
         * Copies the builder's current values, so the builder can take more setters and build
         * again without changing profiles it built before.
         */
        public UserProfile build() {
            return new UserProfile(this);
        }
    }
}
