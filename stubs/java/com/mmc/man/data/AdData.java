/* Stand-in for the Mezzo AdMan SDK (com.mmc, not served by Maven Central): it loads no ad and reports "no fill". */
package com.mmc.man.data;

/** The request settings of one AdMan ad placement. */
public class AdData {
    private String id = "";
    private String apiMode = "";
    private int publisher;
    private int media;
    private int section;
    private String storeUrl = "";
    private String appId = "";
    private String appName = "";
    private int adAreaWidth;
    private int adAreaHeight;
    private String gender = "";
    private String age = "";
    private String userId = "";
    private String email = "";
    private int userAgeLevel;
    private int durationForScript;
    private String isSkipForScript = "0";
    private int skipOffsetForScript;

    /** The placement: its id and api mode ("1" banner ... "4" video), publisher/media/section codes, app and area. */
    public void major(String id, String apiMode, int publisher, int media, int section, String storeUrl,
                      String appId, String appName, int adAreaWidth, int adAreaHeight) {
        this.id = id;
        this.apiMode = apiMode;
        this.publisher = publisher;
        this.media = media;
        this.section = section;
        this.storeUrl = storeUrl == null ? "" : storeUrl;
        this.appId = appId;
        this.appName = appName;
        this.adAreaWidth = adAreaWidth;
        this.adAreaHeight = adAreaHeight;
    }

    /** The user: gender ("1" male, "2" female), age, id and e-mail. */
    public void minor(String gender, String age, String userId, String email) {
        this.gender = gender;
        this.age = age;
        this.userId = userId;
        this.email = email;
    }

    public String getId() { return id; }
    public String getApiMode() { return apiMode; }
    public int getPublisher() { return publisher; }
    public int getMedia() { return media; }
    public int getSection() { return section; }
    public String getStoreUrl() { return storeUrl; }
    public String getAppId() { return appId; }
    public String getAppName() { return appName; }
    public int getAdAreaWidth() { return adAreaWidth; }
    public int getAdAreaHeight() { return adAreaHeight; }
    public int getUserAgeLevel() { return userAgeLevel; }
    public void setUserAgeLevel(int userAgeLevel) { this.userAgeLevel = userAgeLevel; }
    public String getServerType() { return "ad"; }
    public String getRequestmode() { return "real"; }
    public String getRequestId() { return id; }
    public String getKeyword() { return ""; }
    public String getExternal() { return ""; }
    public String getvCode() { return ""; }
    public String getvCategory() { return ""; }
    public String isReadPhone() { return "0"; }
    public String isNativeAssetModule() { return "0"; }
    public String getApiModule() { return "0"; }
    public String getSdkType() { return "0"; }
    public String getElementMode() { return "0"; }
    public String getIsCloseShow() { return "0"; }
    public String getIsFloatingBanner() { return "0"; }
    public String getAutoPlay() { return "0"; }
    public String getAutoReplay() { return "0"; }
    public String getMuted() { return "1"; }
    public String getClickFullArea() { return "0"; }
    public String getSoundBtnShow() { return "0"; }
    public String getClickBtnShow() { return "0"; }
    public String getSkipBtnShow() { return "0"; }
    public String getSms() { return "0"; }
    public String getTel() { return "0"; }
    public String getCalendar() { return "0"; }
    public String getStorePicture() { return "0"; }
    public String getInlineVideo() { return "0"; }
    public int getDurationForScript() { return durationForScript; }
    public void setDurationForScript(int durationForScript) { this.durationForScript = durationForScript; }
    public String getIsSkipForScript() { return isSkipForScript; }
    public void setIsSkipForScript(String isSkipForScript) { this.isSkipForScript = isSkipForScript; }
    public int getSkipOffsetForScript() { return skipOffsetForScript; }
    public void setSkipOffsetForScript(int skipOffsetForScript) { this.skipOffsetForScript = skipOffsetForScript; }

    @Override
    public String toString() {
        return "AdData{id=" + id + ", apiMode=" + apiMode + ", publisher=" + publisher + ", media=" + media
                + ", section=" + section + ", size=" + adAreaWidth + "x" + adAreaHeight + "}";
    }
}
