/*
 * Persists the SDK's settings and per-user state in private SharedPreferences files, one per Group
 * instance, named with a shared prefix plus the group's name. The groups are static fields built
 * at class load; they hold no file handle and resolve their preferences through getInstance() on
 * every read or write, so an application context must be reachable (through makeInstance or
 * ZenrovelSDK's app context) before the first access. Scalars are stored directly, lists as JSON
 * array strings, and a few values as raw JSON objects. Every write uses commit, so each setter
 * blocks until its value is on disk, and clearAccounts wipes the user-bound groups in one pass.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.ZenrovelSDK;
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity;
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType;
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType;
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's stored state, one SharedPreferences file per group. Each group is a static instance with
 * getters and setters, so Kotlin callers use it as properties and Java-style calls alike.
 */
@SuppressLint("ApplySharedPref")
public final class PrefRepository {
    /**
     * Process-wide singleton; whichever of makeInstance or getInstance runs first decides the
     * context used for the whole process.
     */
    private static PrefRepository instance;
    private final Context context;

    private PrefRepository(Context context) {
        // Prefers the application context so the singleton never holds an Activity or Service
        // alive; a context whose getApplicationContext returns null is kept as given.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static PrefRepository makeInstance(Context context) {
        // Only the first call builds the instance; later calls ignore their context argument and
        // return the existing one.
        if (instance == null) instance = new PrefRepository(context);
        return instance;
    }

    public static PrefRepository getInstance() {
        // Falls back to ZenrovelSDK's app context when makeInstance was never called; every Group
        // read and write reaches storage through here.
        if (instance == null) instance = new PrefRepository(ZenrovelSDK.INSTANCE.getAppContext());
        return instance;
    }

    /** Forgets the signed-in user: the account group, the figures and tips shown for that user. */
    public void clearAccounts() {
        // The message arguments are the lambda objects LogTracer expects, so their text is built
        // only when logging is on.
        LogTracer.INSTANCE.i("ZenrovelSDK", ClearAccountsMessage.INSTANCE);
        // Only these user-bound groups are wiped; app keys, config, button positions, snooze,
        // theme and the other device-level groups survive. Each group is cleared inside its own
        // try, so one failing file does not stop the rest from being cleared.
        for (Group group : new Group[]{Account, IsNew, Ticket, RvTicket, Tips, NewsPick, BankTransfer, DashBoard}) {
            try {
                // commit is synchronous, so this group's file is already empty on disk before the
                // next group starts.
                group.prefs().edit().clear().commit();
                LogTracer.INSTANCE.i("ZenrovelSDK", new AccountClearKeyMessage(group.name));
            } catch (Exception e) {
                LogTracer.INSTANCE.e("ZenrovelSDK", e, new AccountClearErrorMessage(group.name, e));
            }
        }
    }

    /** One preferences file; typed reads and writes. */
    public static class Group {
        /**
         * Suffix of the preferences file name and the label in clearAccounts' log lines; two
         * groups built with the same name would share one file, as the TicketGroup constructor
         * argument allows.
         */
        final String name;

        Group(String name) { this.name = name; }

        SharedPreferences prefs() {
            // Resolved on every call instead of cached, so a Group needs no context of its own and
            // works as soon as the repository has one.
            return getInstance().context.getSharedPreferences("zenrovel_cashbutton_" + name, Context.MODE_PRIVATE);
        }

        /**
         * SharedPreferences throws ClassCastException when a key holds another type, so each key
         * must keep one type across its setter and getter.
         */
        String str(String key, String def) { return prefs().getString(key, def); }
        /**
         * Null is stored as an empty string, so a string key written here never reads back as
         * null; each put commits its own edit, so several setters in a row mean several disk
         * writes.
         */
        void put(String key, String value) { prefs().edit().putString(key, value == null ? "" : value).commit(); }
        boolean bool(String key, boolean def) { return prefs().getBoolean(key, def); }
        void put(String key, boolean value) { prefs().edit().putBoolean(key, value).commit(); }
        int num(String key, int def) { return prefs().getInt(key, def); }
        void put(String key, int value) { prefs().edit().putInt(key, value).commit(); }
        long lng(String key, long def) { return prefs().getLong(key, def); }
        void put(String key, long value) { prefs().edit().putLong(key, value).commit(); }
        float flt(String key, float def) { return prefs().getFloat(key, def); }
        void put(String key, float value) { prefs().edit().putFloat(key, value).commit(); }
        /**
         * True when the key exists at all, even holding an empty string or false;
         * AppGroup.isInitialized and the position checks rely on this.
         */
        boolean has(String key) { return prefs().contains(key); }

        /**
         * Reads a JSON string array; an unset key parses as an empty array, and text that is not a
         * JSON array is caught, giving an empty list. Callers always get a fresh ArrayList they
         * may change freely.
         */
        List<String> list(String key) {
            ArrayList<String> out = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(str(key, "[]"));
                for (int i = 0; i < array.length(); i++) out.add(array.getString(i));
            } catch (Exception ignored) {
            }
            return out;
        }

        /**
         * Replaces the stored value with the whole list serialised as one JSON array string.
         */
        void list(String key, List<String> values) { put(key, new JSONArray(values).toString()); }

        /**
         * Read-modify-write that adds the value only when absent, so ids are stored once: ["a"]
         * plus "a" stays ["a"], plus "b" gives ["a","b"]. The list is written back even when
         * nothing changed.
         */
        void addTo(String key, String value) {
            List<String> values = list(key);
            if (!values.contains(value)) values.add(value);
            list(key, values);
        }

        /**
         * Clears only this group's file, unlike clearAccounts, which clears a fixed set of groups.
         */
        public void clear() { prefs().edit().clear().commit(); }
    }

    /**
     * Local date as yyyyMMdd in the default time zone; the day-based checks compare stored strings
     * against this value.
     */
    private static String today() { return DateTime.now().toString("yyyyMMdd"); }

    public static final class AppGroup extends Group {
        AppGroup() { super("app"); }
        public String getAppID() { return str("appID", ""); }
        public void setAppID(String v) { put("appID", v); }
        public String getAppSecret() { return str("appSecret", ""); }
        public void setAppSecret(String v) { put("appSecret", v); }
        /** True once app data was stored by an initialisation. */
        public boolean isInitialized() { return has("appID"); }
        /**
         * Empty arguments leave the stored value untouched, so a call carrying only a new secret
         * keeps the old appID. Because isInitialized tests only for the key, it turns true once
         * setAppID has run, even with an empty or null value, which put stores as "".
         */
        public void updateAppData(String appID, String appSecret) {
            if (!appID.isEmpty()) setAppID(appID);
            if (!appSecret.isEmpty()) setAppSecret(appSecret);
        }
    }

    public static final class AppInfoGroup extends Group {
        AppInfoGroup() { super("app_info"); }
        public String getName() { return str("name", ""); }
        public void setName(String v) { put("name", v); }
        public String getSdkType() { return str("sdkType", ""); }
        public void setSdkType(String v) { put("sdkType", v); }
    }

    public static final class AccountGroup extends Group {
        /**
         * Every key here is erased by clearAccounts, and the defaults are empty strings, false or
         * 0, so reads after a sign-out look like a fresh user's.
         */
        AccountGroup() { super("account"); }
        public String getAccessToken() { return str("accessToken", ""); }
        public void setAccessToken(String accessToken) { put("accessToken", accessToken); }
        public String getAdid() { return str("adid", ""); }
        public void setAdid(String v) { put("adid", v); }
        public boolean getAgeVerified() { return bool("ageVerified", false); }
        public void setAgeVerified(boolean v) { put("ageVerified", v); }
        public boolean getAllowCashPopNotificationBar() { return bool("allowCashPopNotificationBar", false); }
        public void setAllowCashPopNotificationBar(boolean v) { put("allowCashPopNotificationBar", v); }
        public boolean getAllowLocalUserInfo() { return bool("allowLocalUserInfo", false); }
        public void setAllowLocalUserInfo(boolean v) { put("allowLocalUserInfo", v); }
        public boolean getAllowLocalUserInfoChanneling() { return bool("allowLocalUserInfoChanneling", false); }
        public void setAllowLocalUserInfoChanneling(boolean v) { put("allowLocalUserInfoChanneling", v); }
        public boolean getAllowNotificationBar() { return bool("allowNotificationBar", false); }
        public void setAllowNotificationBar(boolean v) { put("allowNotificationBar", v); }
        public boolean getAllowUserInfoConsent() { return bool("allowUserInfoConsent", false); }
        public void setAllowUserInfoConsent(boolean v) { put("allowUserInfoConsent", v); }
        public String getBirthYear() { return str("birthYear", ""); }
        public void setBirthYear(String v) { put("birthYear", v); }
        public int getCash() { return num("cash", 0); }
        public void setCash(int v) { put("cash", v); }
        public int getCoin() { return num("coin", 0); }
        public void setCoin(int v) { put("coin", v); }
        public String getEmail() { return str("email", ""); }
        public void setEmail(String v) { put("email", v); }
        public boolean getEmailVerified() { return bool("emailVerified", false); }
        public void setEmailVerified(boolean v) { put("emailVerified", v); }
        /**
         * Stored as the enum's value string and read back through UserGenderType.from; an unset
         * key hands from an empty string.
         */
        public UserGenderType getGender() { return UserGenderType.Companion.from(str("gender", "")); }
        public void setGender(UserGenderType v) { put("gender", v.getValue()); }
        public boolean getHasShowGoogleAdidToast() { return bool("hasShowGoogleAdidToast", false); }
        public void setHasShowGoogleAdidToast(boolean v) { put("hasShowGoogleAdidToast", v); }
        public String getInviteCode() { return str("inviteCode", ""); }
        public void setInviteCode(String v) { put("inviteCode", v); }
        /** The dashboard banner shows to a user who has a verified phone or is a member (no guest). */
        public boolean isConditionToSeeTheDashBoardBanner() {
            return getPhoneNumberVerified() || getProviderType() != UserProviderType.GUEST;
        }
        public boolean isUpdateZenvitecProfile() { return bool("updateZenvitecProfile", false); }
        /**
         * Both getter names read the same key, so is-style and get-style property access agree.
         */
        public boolean getUpdateZenvitecProfile() { return isUpdateZenvitecProfile(); }
        public void setUpdateZenvitecProfile(boolean v) { put("updateZenvitecProfile", v); }
        public String getNickname() { return str("nickname", ""); }
        public void setNickname(String v) { put("nickname", v); }
        public String getPartnerUserID() { return str("partnerUserID", ""); }
        public void setPartnerUserID(String v) { put("partnerUserID", v); }
        public String getPartnerZenvitecUserID() { return str("partnerZenvitecUserID", ""); }
        public void setPartnerZenvitecUserID(String v) { put("partnerZenvitecUserID", v); }
        public String getPhoneNumber() { return str("phoneNumber", ""); }
        public void setPhoneNumber(String v) { put("phoneNumber", v); }
        public boolean getPhoneNumberVerified() { return bool("phoneNumberVerified", false); }
        public void setPhoneNumberVerified(boolean v) { put("phoneNumberVerified", v); }
        /**
         * Stored as the enum's value string and parsed back through UserProviderType.from; the
         * dashboard banner check above compares this result with GUEST.
         */
        public UserProviderType getProviderType() { return UserProviderType.Companion.from(str("providerType", "")); }
        public void setProviderType(UserProviderType v) { put("providerType", v.getValue()); }
        public String getProviderUserID() { return str("providerUserID", ""); }
        public void setProviderUserID(String v) { put("providerUserID", v); }
        public String getTermsContent() { return str("termsContent", ""); }
        public void setTermsContent(String v) { put("termsContent", v); }
        public String getTermsType() { return str("termsType", ""); }
        public void setTermsType(String v) { put("termsType", v); }
        public String getUserGroupName() { return str("userGroupName", ""); }
        public void setUserGroupName(String v) { put("userGroupName", v); }
        public String getUserID() { return str("userID", ""); }
        public void setUserID(String v) { put("userID", v); }
        public boolean getUserLevelUp() { return bool("userLevelUp", false); }
        public void setUserLevelUp(boolean v) { put("userLevelUp", v); }
    }

    /**
     * Shared shape of the three box groups: each subclass passes its own file name and the key its
     * sync time lives under. isFirst defaults to true, so a box counts as first until
     * setFirst(false) is stored.
     */
    public static class BoxGroup extends Group {
        private final String syncKey;
        BoxGroup(String name, String syncKey) { super(name); this.syncKey = syncKey; }
        public boolean isAvailable() { return bool("isAvailable", false); }
        public void setAvailable(boolean v) { put("isAvailable", v); }
        public boolean isFirst() { return bool("isFirst", true); }
        public void setFirst(boolean v) { put("isFirst", v); }
        public boolean getShowInterstitial() { return bool("showInterstitial", false); }
        public void setShowInterstitial(boolean v) { put("showInterstitial", v); }
        /**
         * The three named sync-time pairs below are aliases of this pair and all use this group's
         * syncKey, so CashBox.getPoppopBoxSyncTime reads the cash box's own key, not the pop-pop
         * box's.
         */
        public long getSyncTime() { return lng(syncKey, 0L); }
        public void setSyncTime(long v) { put(syncKey, v); }
        public long getCashBoxSyncTime() { return getSyncTime(); }
        public void setCashBoxSyncTime(long v) { setSyncTime(v); }
        public long getPoppopBoxSyncTime() { return getSyncTime(); }
        public void setPoppopBoxSyncTime(long v) { setSyncTime(v); }
        public long getAttendanceBoxSyncTime() { return getSyncTime(); }
        public void setAttendanceBoxSyncTime(long v) { setSyncTime(v); }
        public boolean getUseCashBox() { return bool("useCashBox", false); }
        public void setUseCashBox(boolean v) { put("useCashBox", v); }
        public int getCashPopFeedTotalReward() { return num("cashPopFeedTotalReward", 0); }
        public void setCashPopFeedTotalReward(int v) { put("cashPopFeedTotalReward", v); }
    }

    public static final class BankTransferGroup extends Group {
        BankTransferGroup() { super("bank_transfer"); }
        /** The two accounts sent to most recently, newest first. */
        public ArrayList<BankingRecentlyEntity> getRecentlies() {
            ArrayList<BankingRecentlyEntity> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(str("recentlies", "[]"));
                // Each parsed object goes to the adder along with its index, and the adder decides
                // what lands in list. On any exception, such as a non-object entry, the error is
                // logged and the entries gathered before it are returned.
                BankTransferRecentliesAdder adder = new BankTransferRecentliesAdder(list);
                for (int i = 0; i < array.length(); i++) adder.invoke(i, array.getJSONObject(i));
            } catch (Exception e) {
                LogTracer.INSTANCE.e("ZenrovelSDK", e, new BankTransferRecentliesErrorMessage(e));
            }
            return list;
        }
        /**
         * Rebuilds the array with the new account first, followed by the older entries minus any
         * with the same bank code and account number. Sending to a known account again therefore
         * moves it to the front instead of duplicating it: stored [A, B] plus B gives [B, A].
         * Nothing in this method trims the stored array.
         */
        public void addRecentlyAccount(BankingRecentlyEntity entity) {
            try {
                JSONArray old = new JSONArray(str("recentlies", "[]"));
                JSONArray array = new JSONArray();
                array.put(new JSONObject()
                        .put("bankCode", entity.getBankCode()).put("bankName", entity.getBankName())
                        .put("bankIcon", entity.getBankIcon()).put("imageUrl", entity.getImageUrl())
                        .put("bankAccountName", entity.getBankAccountName())
                        .put("bankAccountNumber", entity.getBankAccountNumber()));
                for (int i = 0; i < old.length(); i++) {
                    JSONObject item = old.getJSONObject(i);
                    // Both fields must match for an entry to count as the same account; optString
                    // yields an empty string for a missing key.
                    if (!(item.optString("bankCode").equals(entity.getBankCode())
                            && item.optString("bankAccountNumber").equals(entity.getBankAccountNumber()))) array.put(item);
                }
                // Any failure, including stored text that is not a JSON array, is logged and
                // leaves the stored list as it was.
                put("recentlies", array.toString());
            } catch (Exception e) {
                LogTracer.INSTANCE.e("ZenrovelSDK", e, new BankTransferAddRecentlyErrorMessage(e));
            }
        }
    }

    public static final class BuzzBenefitGroup extends Group {
        BuzzBenefitGroup() { super("buzz_benefit"); }
        public String getFeedUnitID() { return str("feedUnitID", ""); }
        public void setFeedUnitID(String v) { put("feedUnitID", v); }
        public String getPopUnitID() { return str("popUnitID", ""); }
        public void setPopUnitID(String v) { put("popUnitID", v); }
        /** The benefit SDK's "use" flag of the app settings' zenvitec section. */
        public boolean getUse() { return bool("use", false); }
        public void setUse(boolean v) { put("use", v); }
    }

    public static final class CashButtonGroup extends Group {
        CashButtonGroup() { super("cash_button"); }
        /**
         * Both coordinates must have been stored; otherwise the getters return their -999F
         * default, which is no stored position.
         */
        public boolean getHasPositionValue() { return has("positionX") && has("positionY"); }
        public float getPositionX() { return flt("positionX", -999F); }
        /**
         * Logs the new coordinate before committing it; the Y setter does the same.
         */
        public void setPositionX(float v) { LogTracer.INSTANCE.i("ZenrovelSDK", new CashButtonPositionXMessage(v)); put("positionX", v); }
        public float getPositionY() { return flt("positionY", -999F); }
        public void setPositionY(float v) { LogTracer.INSTANCE.i("ZenrovelSDK", new CashButtonPositionYMessage(v)); put("positionY", v); }
    }

    public static final class CashButtonAdvertiseGroup extends Group {
        CashButtonAdvertiseGroup() { super("cash_button_advertise"); }
        public boolean getCpcAdsAceEnterRewardAllow() { return bool("cpcAdsAceEnterRewardAllow", false); }
        public void setCpcAdsAceEnterRewardAllow(boolean v) { put("cpcAdsAceEnterRewardAllow", v); }
    }

    public static final class CashMoreGroup extends Group {
        CashMoreGroup() { super("cash_more"); }
        public boolean isShowedGuidePopup() { return bool("isShowedGuidePopup", false); }
        public void setShowedGuidePopup(boolean v) { put("isShowedGuidePopup", v); }
    }

    public static final class CashScreenGroup extends Group {
        CashScreenGroup() { super("cash_screen"); }
        /**
         * Both getter names read the same on flag, which defaults to false.
         */
        public boolean isOn() { return bool("on", false); }
        public boolean getOn() { return isOn(); }
        public void setOn(boolean v) { put("on", v); }
        public String getUnitID() { return str("unitID", ""); }
        public void setUnitID(String v) { put("unitID", v); }
    }

    public static final class ConfigGroup extends Group {
        ConfigGroup() { super("config"); }
        public boolean isCheckShakeItAlarm() { return bool("isCheckShakeItAlarm", false); }
        public void setCheckShakeItAlarm(boolean v) { put("isCheckShakeItAlarm", v); }
        /**
         * Defaults to true, so the cash button stays on until false is explicitly stored.
         */
        public boolean getUseCashButton() { return bool("useCashButton", true); }
        public void setUseCashButton(boolean v) { put("useCashButton", v); }
    }

    public static final class DashBoardGroup extends Group {
        DashBoardGroup() { super("dashboard"); }
        public String getFirstShowDay() { return str("firstShowDay", ""); }
        public void setFirstShowDay(String v) { put("firstShowDay", v); }
        /**
         * Holds the offer-wall data as raw JSON object text; an unset key reads as an empty
         * object.
         */
        public String getOfferWalls() { return str("offerWalls", "{}"); }
        public void setOfferWalls(String v) { put("offerWalls", v); }
        public String getOfferWallShowDay() { return str("offerWallShowDay", ""); }
        public void setOfferWallShowDay(String v) { put("offerWallShowDay", v); }
        /** The stored offer walls are of another day. */
        public boolean getOfferWallsDataExpire() { return !today().equals(getOfferWallShowDay()); }
        /**
         * Wraps the stored participation ids in a new JSONArray on each call; changes to it are
         * not written back.
         */
        public JSONArray getParticipateOfferWalls() { return new JSONArray(list("participateOfferWalls")); }
        /** Drops one offer wall from the stored list and remembers it as taken part in. */
        public void removeOfferWalls(String advertiseID) {
            LogTracer.INSTANCE.i("ZenrovelSDK", new DashBoardRemoveOfferWallsMessage(advertiseID));
            // Recorded first, so the id counts as taken part in even when the stored walls are
            // missing or unparseable.
            addTo("participateOfferWalls", advertiseID);
            try {
                JSONObject json = new JSONObject(getOfferWalls());
                JSONArray items = json.optJSONArray("offerwalls");
                // With no offerwalls array there is nothing to remove, and nothing is rewritten.
                if (items == null) return;
                JSONArray kept = new JSONArray();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    // An item's id is its advertiseID, or its id key when that is absent. Every
                    // match is dropped, so items with ids a, b, a and advertiseID a leave only b.
                    String id = item.optString("advertiseID", item.optString("id"));
                    if (id.equals(advertiseID)) {
                        LogTracer.INSTANCE.i("ZenrovelSDK", new DashBoardRemoveOfferWallsRemoveMessage(id));
                    } else {
                        kept.put(item);
                    }
                }
                // Only offerwalls is replaced; other keys of the stored object are written back
                // unchanged.
                json.put("offerwalls", kept);
                setOfferWalls(json.toString());
            } catch (Exception ignored) {
            }
        }
        public void resetOfferwalls() {
            // Emptying the show day makes getOfferWallsDataExpire report expired until a new day
            // is stored; participateOfferWalls is kept.
            setOfferWalls("{}");
            setOfferWallShowDay("");
        }
    }

    public static final class EmulatorDetectGroup extends Group {
        EmulatorDetectGroup() { super("emulator_detect"); }
        public String getDeviceAppSettingResponseVersion() { return str("deviceAppSettingResponseVersion", ""); }
        public void setDeviceAppSettingResponseVersion(String v) { put("deviceAppSettingResponseVersion", v); }
        public String getDeviceApiResponseRawValue() { return str("deviceApiResponseRawValue", ""); }
        public void setDeviceApiResponseRawValue(String v) { put("deviceApiResponseRawValue", v); }
        public String getDetectDeviceInfo() { return str("detectDeviceInfo", ""); }
        public void setDetectDeviceInfo(String v) { put("detectDeviceInfo", v); }
        /**
         * Defaults to false until a detection run stores true; the other three values here are
         * plain strings that start out empty.
         */
        public boolean isDetectCompleted() { return bool("isDetectCompleted", false); }
        public void setDetectCompleted(boolean v) { put("isDetectCompleted", v); }
    }

    public static final class FloatingButtonGroup extends Group {
        FloatingButtonGroup() { super("floating_button"); }
        /**
         * Positions of many floating buttons share this one file, keyed by the button name plus
         * ":x" or ":y". A button named pop uses pop:x and pop:y, and both must exist for it to
         * count as placed.
         */
        public boolean hasPositionValue(String name) { return has(name + ":x") && has(name + ":y"); }
        public float getPositionX(String name) { return flt(name + ":x", -999F); }
        public void setPositionX(String name, float v) { put(name + ":x", v); }
        public float getPositionY(String name) { return flt(name + ":y", -999F); }
        public void setPositionY(String name, float v) { put(name + ":y", v); }
    }

    public static final class InviteGroup extends Group {
        InviteGroup() { super("invite"); }
        public String getCustomMessage() { return str("customMessage", ""); }
        public void setCustomMessage(String v) { put("customMessage", v); }
    }

    public static final class IsNewGroup extends Group {
        IsNewGroup() { super("is_new"); }
        /**
         * Cleared by clearAccounts along with the account, so a new user starts with this flag
         * false.
         */
        public boolean getCashBalance() { return bool("cashBalance", false); }
        public void setCashBalance(boolean v) { put("cashBalance", v); }
    }

    public static final class LogGroup extends Group {
        LogGroup() { super("log"); }
        /**
         * All four times default to 0 when unset and are only stored and read here; nothing in
         * this group compares them with the clock.
         */
        public long getAllowNotificationBarLogTime() { return lng("allowNotificationBarLogTime", 0L); }
        public void setAllowNotificationBarLogTime(long v) { put("allowNotificationBarLogTime", v); }
        public long getFeedVisitLogTime() { return lng("feedVisitLogTime", 0L); }
        public void setFeedVisitLogTime(long v) { put("feedVisitLogTime", v); }
        public long getOfferWallVisitLogTime() { return lng("offerWallVisitLogTime", 0L); }
        public void setOfferWallVisitLogTime(long v) { put("offerWallVisitLogTime", v); }
        public long getPopFeedVisitLogTime() { return lng("popFeedVisitLogTime", 0L); }
        public void setPopFeedVisitLogTime(long v) { put("popFeedVisitLogTime", v); }
    }

    public static final class NewsPickGroup extends Group {
        NewsPickGroup() { super("news_pick"); }
        /**
         * The rewarded list is read as a fresh copy and replaced whole on each set; clearAccounts
         * wipes it.
         */
        public List<String> getRewarded() { return list("rewarded"); }
        public void setRewarded(List<String> v) { list("rewarded", v); }
    }

    public static final class NotificationBarGroup extends Group {
        NotificationBarGroup() { super("notification_bar"); }
        /**
         * Defaults to false until the notification bar's setup stores true.
         */
        public boolean getInitialize() { return bool("initialize", false); }
        public void setInitialize(boolean v) { put("initialize", v); }
        public long getShowBatteryIgnorePupupDateTime() { return lng("showBatteryIgnorePupupDateTime", 0L); }
        public void setShowBatteryIgnorePupupDateTime(long v) { put("showBatteryIgnorePupupDateTime", v); }
        /** The battery-optimisation popup may show again: its quiet period is over. */
        public boolean isExpireBatteryOptimizationShowDateTime() { return getShowBatteryIgnorePupupDateTime() < System.currentTimeMillis(); }
        public long getShowDateTime() { return lng("showDateTime", 0L); }
        public void setShowDateTime(long v) { put("showDateTime", v); }
        public boolean getShowFirstGuidePopup() { return bool("showFirstGuidePopup", false); }
        public void setShowFirstGuidePopup(boolean v) { put("showFirstGuidePopup", v); }
        /**
         * Both use flags default to true, unlike the group's other flags.
         */
        public boolean getUseCash() { return bool("useCash", true); }
        public void setUseCash(boolean v) { put("useCash", v); }
        public boolean getUseCashNotify() { return bool("useCashNotify", true); }
        public void setUseCashNotify(boolean v) { put("useCashNotify", v); }
    }

    public static final class OfferWallGroup extends Group {
        OfferWallGroup() { super("offer_wall"); }
        /**
         * Stored as a JSON string array; the getter copies it into a String[] and the setter goes
         * through Arrays.asList, so the order is kept both ways.
         */
        public String[] getHiddenItems() { return list("hiddenItems").toArray(new String[0]); }
        public void setHiddenItems(String[] v) { list("hiddenItems", Arrays.asList(v)); }
        public List<String> getHiddenSections() { return list("hiddenSections"); }
        public void setHiddenSections(List<String> v) { list("hiddenSections", v); }
        public String getOutList() { return str("outList", ""); }
        public void setOutList(String v) { put("outList", v); }
        /**
         * Defaults to false; the out list is kept as an untouched string.
         */
        public boolean getUseExternal() { return bool("useExternal", false); }
        public void setUseExternal(boolean v) { put("useExternal", v); }
    }

    public static final class PlatformGroup extends Group {
        PlatformGroup() { super("platform"); }
        /**
         * Both crash logs are plain strings that start out empty; the notify-service sync time
         * defaults to 0.
         */
        public String getCrashLog() { return str("crashLog", ""); }
        public void setCrashLog(String v) { put("crashLog", v); }
        public String getInnerCrashLog() { return str("innerCrashLog", ""); }
        public void setInnerCrashLog(String v) { put("innerCrashLog", v); }
        public long getSyncTimeNotifyService() { return lng("syncTimeNotifyService", 0L); }
        public void setSyncTimeNotifyService(long v) { put("syncTimeNotifyService", v); }
    }

    public static final class PointThemeGroup extends Group {
        PointThemeGroup() { super("point_theme"); }
        /** Unset, the theme is the cash theme (PointThemeType.CASH). */
        public String getName() { return str("name", "캐시"); }
        public void setName(String v) { put("name", v); }
        /**
         * Defaults are drawables bundled with the SDK, and the pop and pop-reward-ready icons
         * share one default; the setters store whatever resource id is passed.
         */
        public int getFillIconResId() { return num("fillIconResId", R.drawable.avtcb_coin_fill_unit); }
        public void setFillIconResId(int v) { put("fillIconResId", v); }
        public int getMarkIconResId() { return num("markIconResId", R.drawable.avtcb_coin_mark_c_unit); }
        public void setMarkIconResId(int v) { put("markIconResId", v); }
        public int getStrokeIconResId() { return num("strokeIconResId", R.drawable.avtcb_coin_stroke_unit); }
        public void setStrokeIconResId(int v) { put("strokeIconResId", v); }
        public int getPopIconResId() { return num("popIconResId", R.drawable.avtcb_pop_bt_icon_c); }
        public void setPopIconResId(int v) { put("popIconResId", v); }
        public int getPopRewardReadyIconResId() { return num("popRewardReadyIconResId", R.drawable.avtcb_pop_bt_icon_c); }
        public void setPopRewardReadyIconResId(int v) { put("popRewardReadyIconResId", v); }
    }

    public static final class PopupAttendanceMissionGroup extends Group {
        PopupAttendanceMissionGroup() { super("popup_attendance_mission"); }
        /**
         * True only when the flag is set and the participated day is today, so a completion from
         * an earlier day reads false without anyone clearing the flag.
         */
        public boolean isCompleted() { return bool("isCompleted", false) && today().equals(participatedDayOf()); }
        public void setCompleted(boolean v) { put("isCompleted", v); }
        private String participatedDayOf() {
            // Normalises the stored day to yyyyMMdd when Joda can parse it; otherwise the raw
            // stored text is compared as it is, and an empty value never equals today.
            try { return DateTime.parse(getParticipatedDay()).toString("yyyyMMdd"); } catch (Exception e) { return getParticipatedDay(); }
        }
        public String getParticipatedDay() { return str("participatedDay", ""); }
        public void setParticipatedDay(String v) { put("participatedDay", v); }
        public String getShowDay() { return str("showDay", ""); }
        public void setShowDay(String v) { put("showDay", v); }
        /** The attendance popup already showed today. */
        public boolean isShowToday() {
            // An empty or unparseable show day counts as not shown today.
            try { return !getShowDay().isEmpty() && DateTime.parse(getShowDay()).toString("yyyyMMdd").equals(today()); } catch (Exception e) { return false; }
        }
        public long getShowGuideDateTime() { return lng("showGuideDateTime", 0L); }
        public void setShowGuideDateTime(long v) { put("showGuideDateTime", v); }
    }

    public static final class PopupNoticeGroup extends Group {
        PopupNoticeGroup() { super("popup_notice"); }
        /**
         * Each getter parses the stored JSON array into a fresh list, so editing the returned list
         * changes nothing on disk; the add methods skip ids already present.
         */
        public List<String> getOneTimes() { return list("oneTimes"); }
        public List<String> getAllDays() { return list("allDays"); }
        public List<String> getOneDays() { return list("oneDays"); }
        public void addOneTime(String id) { addTo("oneTimes", id); }
        public void addAllDays(String id) { addTo("allDays", id); }
        /** Hidden for today only: kept as "yyyyMMdd:id". */
        public void addOneDays(String id) { addTo("oneDays", today() + ":" + id); }
    }

    public static final class RandomRewardGroup extends Group {
        RandomRewardGroup() { super("random_reward"); }
        public long getDisplayInterval() { return lng("displayInterval", 0L); }
        public void setDisplayInterval(long v) { put("displayInterval", v); }
        /**
         * Compares the stored value with the current epoch milliseconds; the unset 0 counts as
         * expired, so the first check passes.
         */
        public boolean isExpireDisplayInterval() { return getDisplayInterval() < System.currentTimeMillis(); }
        public long getSnoozeDate() { return lng("snoozeDate", 0L); }
        public void setSnoozeDate(long v) { put("snoozeDate", v); }
        /**
         * Snoozed only while the stored date lies in the future; the default 0 never snoozes.
         */
        public boolean isSnoozed() { return getSnoozeDate() > System.currentTimeMillis(); }
    }

    public static final class SnoozeGroup extends Group {
        SnoozeGroup() { super("snooze"); }
        /**
         * The default period of 0 is not infinity mode; the expiry date is only stored and read
         * here.
         */
        public long getPeriod() { return lng("period", 0L); }
        public void setPeriod(long v) { put("period", v); }
        public long getSnoozeExpireDate() { return lng("snoozeExpireDate", 0L); }
        public void setSnoozeExpireDate(long v) { put("snoozeExpireDate", v); }
        /** A negative period snoozes until the user turns the button back on. */
        public boolean isInfinityMode() { return getPeriod() < 0L; }
    }

    public static final class TicketGroup extends Group {
        /**
         * One class backs two files, ticket and rv_ticket, with identical keys, and clearAccounts
         * wipes both.
         */
        TicketGroup(String name) { super(name); }
        public long getConditionTime() { return lng("conditionTime", 0L); }
        public void setConditionTime(long v) { put("conditionTime", v); }
        public int getQuantity() { return num("quantity", 0); }
        public void setQuantity(int v) { put("quantity", v); }
        public int getReceivableCount() { return num("receivableCount", 0); }
        public void setReceivableCount(int v) { put("receivableCount", v); }
        public boolean getUse() { return bool("use", false); }
        public void setUse(boolean v) { put("use", v); }
    }

    public static final class TipsGroup extends Group {
        TipsGroup() { super("tips"); }
        /**
         * Day of the year in the default time zone, from 1 to 366; the daily tips store this
         * number.
         */
        private static int dayOfYear() { return DateTime.now().getDayOfYear(); }
        public String getMessageNotifyTips() { return str("messageNotifyTips", ""); }
        public void setMessageNotifyTips(String v) { put("messageNotifyTips", v); }
        public boolean getShowAttendanceBoxDailyGuideTips() { return bool("showAttendanceBoxDailyGuideTips", true); }
        public void setShowAttendanceBoxDailyGuideTips(boolean v) { put("showAttendanceBoxDailyGuideTips", v); }
        public int getShowAttendanceBoxTipDateTime() { return num("showAttendanceBoxTipDateTime", 0); }
        public void setShowAttendanceBoxTipDateTime(int v) { put("showAttendanceBoxTipDateTime", v); }
        /** Each box tip shows at most once a day: it was closed on another day of the year. */
        public boolean getShowAttendanceBoxTips() { return getShowAttendanceBoxTipDateTime() != dayOfYear(); }
        public int getShowCashBoxTipsDateTime() { return num("showCashBoxTipsDateTime", 0); }
        public void setShowCashBoxTipsDateTime(int v) { put("showCashBoxTipsDateTime", v); }
        /**
         * Same rule as the attendance tip: the unset 0 never equals a real day, so the tip shows
         * until a day is stored. With 45 stored, the tip stays hidden on day 45 and shows again on
         * day 46.
         */
        public boolean getShowCashBoxTips() { return getShowCashBoxTipsDateTime() != dayOfYear(); }
        public int getShowPopPopBoxTipDateTime() { return num("showPopPopBoxTipDateTime", 0); }
        public void setShowPopPopBoxTipDateTime(int v) { put("showPopPopBoxTipDateTime", v); }
        public boolean getShowPopPopBoxTips() { return getShowPopPopBoxTipDateTime() != dayOfYear(); }
        /**
         * The first-guide, overlay and button tips all default to true, so each shows until false
         * is stored.
         */
        public boolean getShowCashButtonFirstGuideTips() { return bool("showCashButtonFirstGuideTips", true); }
        public void setShowCashButtonFirstGuideTips(boolean v) { put("showCashButtonFirstGuideTips", v); }
        public boolean getShowCashButtonOverlayTips() { return bool("showCashButtonOverlayTips", true); }
        public void setShowCashButtonOverlayTips(boolean v) { put("showCashButtonOverlayTips", v); }
        public boolean getShowCashButtonTips() { return bool("showCashButtonTips", true); }
        public void setShowCashButtonTips(boolean v) { put("showCashButtonTips", v); }
        public long getShowCashButtonTipsRetryExpireDateTime() { return lng("showCashButtonTipsRetryExpireDateTime", 0L); }
        public void setShowCashButtonTipsRetryExpireDateTime(long v) { put("showCashButtonTipsRetryExpireDateTime", v); }
        /** A retry date was set and has not passed yet. */
        public boolean getHasShowCashButtonTipsRetryExpireDateTime() { return getShowCashButtonTipsRetryExpireDateTime() > System.currentTimeMillis(); }
        public boolean getShowCashTicketFirstGuideTips() { return bool("showCashTicketFirstGuideTips", true); }
        public void setShowCashTicketFirstGuideTips(boolean v) { put("showCashTicketFirstGuideTips", v); }
        public int getShowDashBoardEmptyCoinTipsCount() { return num("showDashBoardEmptyCoinTipsCount", 0); }
        public void setShowDashBoardEmptyCoinTipsCount(int v) { put("showDashBoardEmptyCoinTipsCount", v); }
        /**
         * True once the empty-coin tip count has been raised above zero.
         */
        public boolean getHasShowEmptyCoinTips() { return getShowDashBoardEmptyCoinTipsCount() > 0; }
        public boolean getShowFeedTips() { return bool("showFeedTips", true); }
        public void setShowFeedTips(boolean v) { put("showFeedTips", v); }
        public boolean getShowNewsPickTips() { return bool("showNewsPickTips", true); }
        public void setShowNewsPickTips(boolean v) { put("showNewsPickTips", v); }
        /**
         * Unlike the other tip flags, the notify tip defaults to false.
         */
        public boolean getShowNotifyTips() { return bool("showNotifyTips", false); }
        public void setShowNotifyTips(boolean v) { put("showNotifyTips", v); }
        public int getShowOfferwallTotalRewardDateTime() { return num("showOfferwallTotalRewardDateTime", 0); }
        public void setShowOfferwallTotalRewardDateTime(int v) { put("showOfferwallTotalRewardDateTime", v); }
        /** The offer-wall total reward tip shows once a day (it keeps the day of the year it last showed). */
        public boolean getHasOfferWallTotalRewardTips() { return getShowOfferwallTotalRewardDateTime() != dayOfYear(); }
    }

    public static final class TutorialGroup extends Group {
        TutorialGroup() { super("tutorial"); }
        /**
         * First-run flag defaulting to true; both getter names read the same key.
         */
        public boolean isFirst() { return bool("first", true); }
        public boolean getFirst() { return isFirst(); }
        public void setFirst(boolean v) { put("first", v); }
    }

    /**
     * Group constructors only store a name, so these fields are built at class load before any
     * context exists; storage is first touched on a read or write.
     */
    public static final AppGroup App = new AppGroup();
    public static final AppInfoGroup AppInfo = new AppInfoGroup();
    public static final AccountGroup Account = new AccountGroup();
    /**
     * Each box subclass differs only in its file name and the key its sync time lives under.
     */
    public static final class AttendanceBoxGroup extends BoxGroup { AttendanceBoxGroup() { super("attendance_box", "attendanceBoxSyncTime"); } }
    public static final class CashBoxGroup extends BoxGroup { CashBoxGroup() { super("cash_box", "cashBoxSyncTime"); } }
    public static final class PopPopBoxGroup extends BoxGroup {
        PopPopBoxGroup() { super("poppop_box", "poppopBoxSyncTime"); }
        /** Turned off for good once the host app hands in a pop config of its own. */
        public boolean getUsePopPopBox() { return bool("usePopPopBox", true); }
        public void setUsePopPopBox(boolean v) { put("usePopPopBox", v); }
    }
    public static final AttendanceBoxGroup AttendanceBox = new AttendanceBoxGroup();
    public static final CashBoxGroup CashBox = new CashBoxGroup();
    public static final PopPopBoxGroup PopPopBox = new PopPopBoxGroup();
    public static final BankTransferGroup BankTransfer = new BankTransferGroup();
    public static final BuzzBenefitGroup BuzzBenefit = new BuzzBenefitGroup();
    public static final CashButtonGroup CashButton = new CashButtonGroup();
    public static final CashButtonAdvertiseGroup CashButtonAdvertise = new CashButtonAdvertiseGroup();
    public static final CashMoreGroup CashMore = new CashMoreGroup();
    public static final CashScreenGroup CashScreen = new CashScreenGroup();
    public static final ConfigGroup Config = new ConfigGroup();
    public static final DashBoardGroup DashBoard = new DashBoardGroup();
    public static final EmulatorDetectGroup EmulatorDetect = new EmulatorDetectGroup();
    public static final FloatingButtonGroup FloatingButton = new FloatingButtonGroup();
    public static final InviteGroup Invite = new InviteGroup();
    public static final IsNewGroup IsNew = new IsNewGroup();
    public static final LogGroup Log = new LogGroup();
    public static final NewsPickGroup NewsPick = new NewsPickGroup();
    public static final NotificationBarGroup NotificationBar = new NotificationBarGroup();
    public static final OfferWallGroup OfferWall = new OfferWallGroup();
    /**
     * A second name for the same instance, not another file; both spellings read and write
     * offer_wall.
     */
    public static final OfferWallGroup Offerwall = OfferWall;
    public static final PlatformGroup Platform = new PlatformGroup();
    public static final PointThemeGroup PointTheme = new PointThemeGroup();
    public static final PopupAttendanceMissionGroup PopupAttendanceMission = new PopupAttendanceMissionGroup();
    public static final PopupNoticeGroup PopupNotice = new PopupNoticeGroup();
    public static final RandomRewardGroup RandomReward = new RandomRewardGroup();
    public static final SnoozeGroup Snooze = new SnoozeGroup();
    public static final TicketGroup Ticket = new TicketGroup("ticket");
    public static final TicketGroup RvTicket = new TicketGroup("rv_ticket");
    public static final TipsGroup Tips = new TipsGroup();
    public static final TutorialGroup Tutorial = new TutorialGroup();
}
