/* Stand-in for the Covi video ad SDK (kr.co.covi.coviad), which Maven Central does not serve: its ad server answers every VAST request with no ad, so loads report "no fill" (E100) through the callbacks the caller passes. */
package kr.co.covi.coviad;

/** A failed load: code (E100 no ad, E001-E004 bad parameters, ...) and message. */
public final class CoviAdError {
    public final String code;
    public final String message;

    public CoviAdError(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
