/* Stand-in for the Covi video ad SDK (kr.co.covi.coviad), which Maven Central does not serve: its ad server answers every VAST request with no ad, so loads report "no fill" (E100) through the callbacks the caller passes. */
package kr.co.covi.coviad;

/** One VAST request: server type ("dev"/"prod"), placement code, category, device type, browser, gender, ad id, play type, age. */
public final class CoviConfig {
    public final String type;
    public final String pcode;
    public final String category;
    public final String dty;
    public final int browser;
    public final String gender;
    public final String adId;
    public final String playType;
    public final int age;

    public CoviConfig(String type, String pcode, String category, String dty, int browser, String gender, String adId, String playType, int age) {
        this.type = type;
        this.pcode = pcode;
        this.category = category;
        this.dty = dty;
        this.browser = browser;
        this.gender = gender;
        this.adId = adId;
        this.playType = playType;
        this.age = age;
    }
}
