/*
 * Builds and sends the ending dialog's ad request and supplies its inputs. getDefaultParams gives
 * the base query values, and requestAdData encodes them onto the address that Utils.hostUrl builds
 * from AD_PATH and the unit id. The answer returns once through the callback. The other helpers
 * read or count values in SpManager's preferences and format numbers for display.
 */
package com.fennera.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fennera.manager.LogPrint;
import com.fennera.manager.SpManager;
import com.fennera.manager.Utils;
import com.fennera.sdk.callback.iFenneraCommonAdCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The ad request of the ending dialog and the values it needs.
 */
final class CommonUtils {
    static final String AD_PATH = "www.adserver.example/servlet/API/ver3.0/JSON/sNo/";

    private CommonUtils() {
    }

    /** The named query parameter of the link, "" when absent. */
    static String getParameter(String url, String name) {
        try {
            // getQueryParameter decodes the value and returns null for an absent name. The catch
            // covers links that cannot be read this way, and they give "" too.
            String value = Uri.parse(url).getQueryParameter(name);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    /** Counts how often the site's ads were shown (key "Key.AP_FREQUENCY_" + site code). */
    static void setApFrequency(Context context, String siteCode) {
        String key = "Key.AP_FREQUENCY_" + siteCode;
        // A site that was never counted reads 0, so its first call stores 1.
        SpManager.setLong(context, key, SpManager.getLong(context, key) + 1);
    }

    static Map<String, String> getDefaultParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("pkg", context.getPackageName());
        // The auid is "" until something stores Key.AUID.
        params.put("auid", SpManager.getString(context, "Key.AUID"));
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
        return params;
    }

    /** "12000" becomes "12,000"; anything not a number stays as it is. */
    static String getCommaNumeric(String value) {
        try {
            // trim lets surrounding spaces through. "12.5" or "" fail the parse and come back
            // unchanged, "-1000" becomes "-1,000", and a null value comes back as null.
            return new DecimalFormat("#,###").format(Long.parseLong(value.trim()));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Asks the ad server for unitId's ads with params (and the image size limit when set), on a
     * background thread; the answer reaches callback on the main thread. The two flags are false
     * from the ending dialog, the only caller.
     */
    static void requestAdData(int imageSizeLimit, Context context, iFenneraCommonAdCallback callback, String unitId,
                              Map<String, String> params, boolean flag1, boolean flag2) {
        // The Handler is made on the calling thread but bound to the main looper, so every post
        // lands on the main thread wherever requestAdData is called from.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                // The unit id is encoded before hostUrl sees it, so a slash inside it stays within
                // the single path segment.
                StringBuilder address = new StringBuilder(Utils.hostUrl(AD_PATH + URLEncoder.encode(unitId, "UTF-8") + "/AD"));
                char sep = '?';
                for (Map.Entry<String, String> e : params.entrySet()) {
                    address.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    sep = '&';
                }
                // Example: params {os=android} with limit 300 give ?os=android&img_limit=300. With
                // no params, the limit takes the '?'. The parameter order follows HashMap
                // iteration.
                if (imageSizeLimit > 0) address.append(sep).append("img_limit=").append(imageSizeLimit);
                LogPrint.d("ad request : " + address);
                connection = (HttpURLConnection) new URL(address.toString()).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                int code = connection.getResponseCode();
                // Any code other than 200 ends the call as a failure whose message is "HTTP " plus
                // the code.
                if (code != HttpURLConnection.HTTP_OK) {
                    main.post(() -> callback.onLoadedFenneraAdData(false, null, "HTTP " + code));
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                }
                String text = body.toString("UTF-8");
                // An empty body becomes an empty object, so a success can carry {} with no ads. A
                // body that is not a JSON object throws and takes the failure path.
                JSONObject response = new JSONObject(TextUtils.isEmpty(text) ? "{}" : text);
                main.post(() -> callback.onLoadedFenneraAdData(true, response, ""));
            } catch (Exception e) {
                // The message is copied into a local variable for the lambda; a null message
                // becomes the text "null".
                String message = String.valueOf(e.getMessage());
                main.post(() -> callback.onLoadedFenneraAdData(false, null, message));
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }
}
