/*
 * Static helpers for the ending dialog. hostUrl builds every server address, and sendAdImpression
 * uses it before firing a request on its own thread. The bacon helpers parse the stored list again
 * on every call, so the only shared state is the Random.
 */
package com.fennera.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;

import org.json.JSONArray;
import org.json.JSONException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * Helpers of the ending dialog: sizes, links, network state, impressions and the bacon list (a JSON
 * array of link ads kept in the preferences).
 */
public final class Utils {
    private static final Random RANDOM = new Random();

    private Utils() {
    }

    public static int convertDpToPx(Context context, int dp) {
        // applyDimension returns a float that the cast truncates: 10 dp gives 15 px at density 1.5
        // and 13 px at density 1.33.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The package of the browser that opens the link ("" when none); unless findOnly, the link is
     * opened in it.
     */
    public static String getBrowserPackageName(Context context, String url, boolean findOnly) {
        if (context == null || TextUtils.isEmpty(url)) return "";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // MATCH_DEFAULT_ONLY limits the match to activities that accept the default category,
        // which is what startActivity uses for this intent.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String browser = info != null && info.activityInfo != null ? info.activityInfo.packageName : "";
        if (!findOnly) {
            // When several apps could open the link, the system's chooser in the "android" package
            // is returned. Only a real app's package is pinned, so in that case the system still
            // lets the user pick.
            if (!TextUtils.isEmpty(browser) && !"android".equals(browser)) intent.setPackage(browser);
            // NEW_TASK lets a non-Activity context, such as the application, start the browser.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                // A failed start is only logged, and the package that was found is still returned.
                LogPrint.d("no browser for " + url);
            }
        }
        return browser;
    }

    public static boolean isConnectNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The ad host's address for a path given without scheme ("www.adserver.example/servlet/...");
     * the system property fennera.url (e.g. http://127.0.0.1:8091/) replaces scheme and host.
     */
    public static String hostUrl(String hostAndPath) {
        String base = System.getProperty("fennera.url");
        if (TextUtils.isEmpty(base)) return "https://" + hostAndPath;
        int slash = hostAndPath.indexOf('/');
        return (base.endsWith("/") ? base : base + "/") + (slash < 0 ? "" : hostAndPath.substring(slash + 1));
    }

    /** Counts count views of the ad under viewKey, on a background thread. */
    public static void sendAdImpression(Context context, String url, String viewKey, String target, int count) {
        // The method returns at once; the thread's outcome is only logged and never reported to
        // the caller.
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                String address = hostUrl(url) + "?key=" + URLEncoder.encode(viewKey, "UTF-8")
                        + "&target=" + URLEncoder.encode(target == null ? "" : target, "UTF-8") + "&count=" + count;
                connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                // getResponseCode is what sends the request; the response body is never read.
                LogPrint.d("impression " + connection.getResponseCode());
            } catch (Exception e) {
                LogPrint.d("impression failed : " + e);
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }

    public static int getBaconCount(String baconList) {
        try {
            // Null or empty input, and text that is not a JSON array, both give 0.
            return TextUtils.isEmpty(baconList) ? 0 : new JSONArray(baconList).length();
        } catch (JSONException e) {
            return 0;
        }
    }

    /** One entry of the list, as JSON text; "" when the list is empty or unreadable. */
    public static String getRandomBacon(String baconList) {
        try {
            JSONArray list = new JSONArray(baconList);
            if (list.length() == 0) return "";
            // nextInt(length) gives each index the same chance. A nested object or array comes
            // back as its JSON text, and a string comes back as itself.
            return list.get(RANDOM.nextInt(list.length())).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
