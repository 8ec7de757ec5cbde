/* Stand-in for the Channel.io user profile: the values a boot sends, kept in a map. */
package com.zoyi.channel.plugin.android;

import java.util.HashMap;
import java.util.Map;

public final class Profile {
    private final Map<String, Object> values = new HashMap<>();

    private Profile() { }

    public static Profile create() { return new Profile(); }

    public Profile setName(String name) { return setProperty("name", name); }

    public Profile setEmail(String email) { return setProperty("email", email); }

    public Profile setMobileNumber(String mobileNumber) { return setProperty("mobileNumber", mobileNumber); }

    public Profile setProperty(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Map<String, Object> getValues() { return values; }
}
