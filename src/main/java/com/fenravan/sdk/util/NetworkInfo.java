/*
 * Immutable pair of ints that NetworkInfoManager.getInfo builds from the active connection's
 * getType and getSubtype, with -1 for both when offline.
 */
package com.fenravan.sdk.util;

/**
 * The connection an ad request reports: networkIndex is the connection type (0 mobile, 1 Wi-Fi,
 * ...), network its subtype (the mobile data network type); -1 when there is no connection.
 */
public final class NetworkInfo {
    public final int networkIndex;
    public final int network;

    public NetworkInfo(int networkIndex, int network) {
        this.networkIndex = networkIndex;
        this.network = network;
    }
}
