/*
 * Reads device, carrier and app facts from an Android Context for ad request parameters. Each
 * getter queries a system service or the PackageManager on every call and keeps no cache. Failures
 * become a fallback value ("-" or an empty name) instead of an exception, except in getScreenSize,
 * which has no try block.
 */
package com.fenravan.sdk.request;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import com.fenravan.sdk.common.AdUtils;

import java.net.URLEncoder;
import java.util.Locale;

import app.text.StringConcatUtils;

public final class DeviceInfo {
    public final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public final String getAppName() {
        Context context = this.context;
        String appName;

        try {
            PackageManager packageManager = context.getPackageManager();
            // Any failure in this lookup, including a label that is not a String, lands in the
            // catch below and yields an empty name, which is still trimmed and normalized.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 8192);
            appName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
            StringConcatUtils.logException("getAppName : ", e);
            appName = "";
        }

        return AdUtils.normalize(appName.trim());
    }

    // type 0: MCC, type 1: MNC, type 2: data network type
    public final String getTeleInfo(int type) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
            String networkOperator = telephonyManager.getNetworkOperator();
            // A missing operator yields "-" for every type, so type 2 also reports "-" even when a
            // data network type could be read.
            if (TextUtils.isEmpty(networkOperator)) {
                return "-";
            } else if (type == 0) {
                // The operator string is split after three characters: "12345" gives "123" for
                // type 0 and "45" for type 1. A string shorter than three characters throws and
                // ends up as "-".
                return networkOperator.substring(0, 3);
            } else if (type == 1) {
                return networkOperator.substring(3);
            } else if (type != 2 || 24 >= Build.VERSION.SDK_INT) {
                return "-";
            } else {
                return String.valueOf(telephonyManager.getDataNetworkType());
            }
        } catch (Exception e) {
            StringConcatUtils.logException("paramInfo getTeleInfo : ", e);
            return "-";
        }
    }

    public final String getCarrier() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
            if (telephonyManager != null) {
                String operatorName = telephonyManager.getNetworkOperatorName();
                if (operatorName != null && operatorName.length() > 0) {
                    // Spaces are removed and the name is upper-cased with the default locale
                    // before EUC-KR URL encoding, so "my net" is sent as "MYNET".
                    String carrier = operatorName.replaceAll(" ", "").toUpperCase(Locale.getDefault());
                    return URLEncoder.encode(carrier, "EUC-KR");
                }
            }

            return "-";
        } catch (Exception e) {
            StringConcatUtils.logException("paramInfo getCarrier : ", e);
            return "-";
        }
    }

    public final long[] getScreenSize() {
        Display display = ((WindowManager) this.context.getSystemService("window")).getDefaultDisplay();
        if (display != null) {
            return new long[]{display.getWidth(), display.getHeight()};
        } else {
            return new long[]{0L, 0L};
        }
    }

    public final String getAppVersion() {
        Context context = this.context;

        try {
            // A null versionName is returned as is; only a thrown exception gives "-".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            StringConcatUtils.logException("getVersionName : ", e);
            return "-";
        }

    }
}
