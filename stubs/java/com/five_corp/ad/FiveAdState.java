/* Stand-in for the FIVE ad SDK (com.five_corp.ad), which Maven Central does not serve: it loads no ad and reports "no fill" through the listener the caller sets. */
package com.five_corp.ad;

public enum FiveAdState {
    NOT_LOADED,
    LOADING,
    LOADED,
    ERROR,
    CLOSED
}
