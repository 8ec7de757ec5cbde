/*
 * Builds the ad request payload from an AdData and a Context, either as a query string
 * (buildRequest) or as a JSON body (buildJsonRequest). buildRequest branches on the server type.
 * For "ad_plus" it sends only publisher, media, section and SDK build fields; otherwise it gathers
 * app, device, network and ad-area details through DeviceInfo. Pairs are collected in the params
 * list, which each call replaces, and joinParams joins that list with "&", so list order is query
 * order. buildJsonRequest produces a body only for "ad_plus" and returns an empty string for every
 * other server type.
 */
package com.fenravan.sdk.request;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.fenravan.sdk.common.AdUtils;
import com.fenravan.sdk.common.ErrorLogger;
import com.fenravan.sdk.util.NetworkInfo;
import com.fenravan.sdk.util.NetworkInfoManager;
import com.mmc.common.MzLog;
import com.mmc.man.data.AdData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import app.text.StringConcatUtils;

public final class RequestBuilder2 {

    public final AdData adData;
    public final Context context;
    /**
     * Holds the pairs of the most recent buildRequest call. Each call assigns a new list before
     * adding, so pairs from an earlier request never carry over.
     */
    public ArrayList params = new ArrayList();

    public RequestBuilder2(Context context, AdData adData) {
        this.context = context;
        this.adData = adData;
    }

    /**
     * adid is the preferred device id and sdid its fallback; puid is passed through unchanged, and
     * adSource only affects the chosen response format.
     */
    public final String buildRequest(String adid, String sdid, String puid, String adSource) {

        AdData data = this.adData;
        // The ad_plus branch skips every device lookup and returns only the three ids plus the SDK
        // build fields.
        if (data.getServerType().equals("ad_plus")) {
            this.params = new ArrayList();
            FragmentFailureListener param = new FragmentFailureListener(String.valueOf(data.getPublisher()), "pub");
            this.params.add(param);
            param = new FragmentFailureListener(String.valueOf(data.getMedia()), "media");
            this.params.add(param);
            param = new FragmentFailureListener(String.valueOf(data.getSection()), "section");
            this.params.add(param);

            FragmentRefreshTask.addParam("d_sdk_date", "202410311800", this.params);
            FragmentRefreshTask.addParam("d_sdk_minsdk", "23", this.params);
            FragmentRefreshTask.addParam("d_sdk_targetsdk", "34", this.params);
            FragmentRefreshTask.addParam("used_type", "and_sdk", this.params);

            return joinParams(this.params);
        } else {
            // Every other server type gets the full parameter set. One DeviceInfo is created here
            // and queried for app name, version, carrier, screen size and MCC/MNC.
            this.params = new ArrayList();
            DeviceInfo deviceInfo = new DeviceInfo(this.context);
            FragmentFailureListener param = new FragmentFailureListener(String.valueOf(data.getPublisher()), "a_publisher");
            this.params.add(param);
            param = new FragmentFailureListener(String.valueOf(data.getMedia()), "a_media");
            this.params.add(param);
            param = new FragmentFailureListener(String.valueOf(data.getSection()), "a_section");
            this.params.add(param);
            // A blank adid falls back to sdid, so d_adid is present even when only sdid is known,
            // and d_adid and d_sdid then carry the same value.
            if (AdUtils.isBlank(adid)) {
                param = new FragmentFailureListener(sdid, "d_adid");
                this.params.add(param);
            } else {
                param = new FragmentFailureListener(adid, "d_adid");
                this.params.add(param);
            }

            if (!AdUtils.isBlank(sdid)) {
                FragmentRefreshTask.addParam("d_sdid", sdid, this.params);
            }

            String appName;
            // A caller-supplied app name takes precedence over the label read from the
            // PackageManager.
            if (!AdUtils.isBlank(data.getAppName())) {
                appName = AdUtils.normalize(data.getAppName());
            } else {
                appName = deviceInfo.getAppName();
            }

            param = new FragmentFailureListener(appName, "d_app_name");
            this.params.add(param);
            String appId = "";
            // The app id also prefers AdData. Otherwise the package name from PackageInfo is used,
            // and if that lookup throws, the Context's own package name is normalized instead, so
            // d_app_id is added in every case.
            if (!AdUtils.isBlank(data.getAppId())) {
                appId = AdUtils.normalize(data.getAppId());
            } else {
                Context context = this.context;

                try {
                    appId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
                    appId = AdUtils.normalize(appId);
                } catch (Exception e) {
                    ErrorLogger.log(e, new StringBuilder("getAppId : "));

                    appId = AdUtils.normalize(context.getPackageName());
                }
            }

            param = new FragmentFailureListener(appId, "d_app_id");
            this.params.add(param);
            param = new FragmentFailureListener(deviceInfo.getAppVersion(), "d_app_ver");
            this.params.add(param);

            param = new FragmentFailureListener(String.valueOf(data.getAdAreaWidth()), "i_banner_w");
            this.params.add(param);
            param = new FragmentFailureListener(String.valueOf(data.getAdAreaHeight()), "i_banner_h");
            this.params.add(param);
            FragmentRefreshTask.addParam("i_inter_multi", "N", this.params);
            // The OS index is fixed at 3, the same value buildJsonRequest sends as os_type.
            int osIndex = 3;

            param = new FragmentFailureListener(osIndex, "d_os_index");
            this.params.add(param);

            if (!AdUtils.isBlank(data.getKeyword())) {
                param = new FragmentFailureListener(AdUtils.normalize(data.getKeyword()), "keyword");
                this.params.add(param);
            }

            param = new FragmentFailureListener(String.valueOf(data.getUserAgeLevel()), "u_age_level");
            this.params.add(param);

            // A fresh random UUID is generated on each call, so two builds from the same AdData
            // get different i_request_id values.
            param = new FragmentFailureListener(UUID.randomUUID().toString(), "i_request_id");
            this.params.add(param);

            // API mode "4" sends the ad area size as the video size, plus vcode and video category
            // when each is neither null nor empty.
            if ("4".equals(data.getApiMode())) {
                param = new FragmentFailureListener(String.valueOf(data.getAdAreaWidth()), "i_video_w");
                this.params.add(param);
                param = new FragmentFailureListener(String.valueOf(data.getAdAreaHeight()), "i_video_h");
                this.params.add(param);

                if (!(data.getvCode() == null || "".equals(data.getvCode()))) {
                    param = new FragmentFailureListener(data.getvCode(), "m_vcode");
                    this.params.add(param);
                }

                if (!(data.getvCategory() == null || "".equals(data.getvCategory()))) {
                    param = new FragmentFailureListener(data.getvCategory(), "i_video_category");
                    this.params.add(param);
                }
            } else if ("2".equals(data.getApiMode())) {
                if (data.getAdAreaWidth() < 640) {
                    param = new FragmentFailureListener(String.valueOf(data.getAdAreaWidth()), "i_video_w");
                    this.params.add(param);
                    param = new FragmentFailureListener(String.valueOf(data.getAdAreaHeight()), "i_video_h");
                    this.params.add(param);
                } else {
                    FragmentRefreshTask.addParam("i_video_w", "1024", this.params);
                    param = new FragmentFailureListener(String.valueOf(data.getAdAreaHeight()), "i_video_h");
                    this.params.add(param);
                }
            } else if ("3".equals(data.getApiMode())) {
                if (data.getAdAreaWidth() < 640) {
                    param = new FragmentFailureListener(String.valueOf(data.getAdAreaWidth()), "i_video_w");
                    this.params.add(param);
                    param = new FragmentFailureListener(String.valueOf(data.getAdAreaHeight()), "i_video_h");
                    this.params.add(param);
                } else {
                    FragmentRefreshTask.addParam("i_video_w", "1024", this.params);
                    param = new FragmentFailureListener(String.valueOf(data.getAdAreaHeight()), "i_video_h");
                    this.params.add(param);
                }
            }

            FragmentRefreshTask.addParam("d_screen", "1", this.params);
            // Spaces are stripped from maker and model. joinParams does not escape values, so only
            // values encoded here and in DeviceInfo (model, carrier, store URL) are URL-encoded.
            param = new FragmentFailureListener(Build.MANUFACTURER.replaceAll(" ", ""), "d_maker");
            this.params.add(param);

            String model = Build.MODEL.replaceAll(" ", "");
            try {
                model = URLEncoder.encode(model, "EUC-KR");
            } catch (UnsupportedEncodingException e) {
                // the model name is sent unencoded
            }

            param = new FragmentFailureListener(model, "d_model");
            this.params.add(param);
            param = new FragmentFailureListener(deviceInfo.getCarrier(), "d_carrier");
            this.params.add(param);
            FragmentRefreshTask.addParam("d_os", "Android", this.params);
            param = new FragmentFailureListener(Build.VERSION.RELEASE, "d_osv");
            this.params.add(param);

            // getScreenSize is called twice, querying the display once for d_w and again for d_h.
            param = new FragmentFailureListener(String.valueOf(deviceInfo.getScreenSize()[0]), "d_w");
            this.params.add(param);
            param = new FragmentFailureListener(String.valueOf(deviceInfo.getScreenSize()[1]), "d_h");
            this.params.add(param);

            param = new FragmentFailureListener(String.valueOf(this.context.getResources().getDisplayMetrics().densityDpi), "d_densty");
            this.params.add(param);
            // A display rotation of 90 or 270 degrees is reported as "2", and 0 or 180 degrees as
            // "1".
            int orientation = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
            param = new FragmentFailureListener(orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270 ? "2" : "1", "d_orientation");
            this.params.add(param);
            param = new FragmentFailureListener(this.context.getResources().getConfiguration().locale.getLanguage(), "d_language");
            this.params.add(param);

            try {

                // Network and MCC/MNC fields are added only when isReadPhone() returns "1". The
                // static NetworkInfoManager instance is created on first use and reused by later
                // requests.
                if ("1".equals(data.isReadPhone())) {
                    if (NetworkInfoManager.instance == null) {
                        NetworkInfoManager.instance = new NetworkInfoManager(this.context);
                    }

                    NetworkInfo networkInfo = NetworkInfoManager.instance.getInfo();
                    int networkIndex = networkInfo.networkIndex;
                    // d_network_index and d_network are added together, and only when neither
                    // value is -1. d_mcc and d_mnc are added whenever this block runs, as "-" if
                    // the operator is unknown.
                    if (networkIndex != -1 && networkInfo.network != -1) {
                        int network = networkInfo.network;
                        MzLog.b("NT_I " + networkIndex + " NT " + network);
                        param = new FragmentFailureListener(networkIndex, "d_network_index");
                        this.params.add(param);
                        param = new FragmentFailureListener(network, "d_network");
                        this.params.add(param);
                    }
                    param = new FragmentFailureListener(deviceInfo.getTeleInfo(0), "d_mcc");
                    this.params.add(param);
                    param = new FragmentFailureListener(deviceInfo.getTeleInfo(1), "d_mnc");
                    this.params.add(param);
                }
            } catch (Exception e) {
                StringConcatUtils.logException("apimanager.makeOriginAd : ", e);
            }

            FragmentRefreshTask.addParam("d_sdk_v", "3.0.0", this.params);
            FragmentRefreshTask.addParam("d_sdk_date", "202410311800", this.params);
            FragmentRefreshTask.addParam("d_sdk_minsdk", "23", this.params);
            FragmentRefreshTask.addParam("d_sdk_targetsdk", "34", this.params);

            FragmentRefreshTask.addParam("d_used_type", "and_sdk", this.params);
            FragmentRefreshTask.addParam("d_puid", puid, this.params);
            FragmentRefreshTask.addParam("i_rich_flag", "0", this.params);
            // XML is requested only for API mode "4" with adSource "ssp"; every other combination
            // asks for JSON.
            if ("4".equals(data.getApiMode()) && "ssp".equals(adSource)) {
                FragmentRefreshTask.addParam("i_response_format", "xml", this.params);
            } else {
                FragmentRefreshTask.addParam("i_response_format", "json", this.params);
            }
            param = new FragmentFailureListener(data.isNativeAssetModule(), "i_native_asset");
            this.params.add(param);

            // A null store URL passes this check, makes the encode call throw, and is then sent as
            // an empty i_app_storeurl. An empty URL adds no pair at all.
            if (!"".equals(data.getStoreUrl())) {
                String storeUrl = "";

                try {
                    storeUrl = URLEncoder.encode(data.getStoreUrl(), "EUC-KR");
                } catch (Exception e) {
                    StringConcatUtils.logException("makeOriginAd2 : ", e);
                }

                FragmentRefreshTask.addParam("i_app_storeurl", storeUrl, this.params);
            }

            // The external pair is stored with a key here, but joinParams writes only its value
            // for non-ad_plus requests, so the value must already be a query fragment such as
            // "a=1&b=2".
            if (!AdUtils.isBlank(data.getExternal())) {
                param = new FragmentFailureListener(data.getExternal(), "external");
                this.params.add(param);
            }

            try {
                // joinParams failures are rethrown unchecked, so callers see a RuntimeException
                // rather than a fallback string.
                return joinParams(this.params);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

    }


    /**
     * The body nests device, geo, app, ad, user and ext objects under a top level that holds the
     * request id and used_type. prefixAdid puts a "+" before a non-empty adid.
     */
    public final String buildJsonRequest(String adid, String sdid, String puid, boolean prefixAdid) throws JSONException {
        AdData data = this.adData;
        if (data.getServerType().equals("ad_plus")) {
            Context context = this.context;
            DeviceInfo deviceInfo = new DeviceInfo(context);
            JSONObject request = new JSONObject();
            request.put("id", data.getRequestId());
            request.put("used_type", "and_sdk");

            JSONObject device = new JSONObject();
            // An empty adid is replaced by sdid with no prefix, so the "+" marker appears only on
            // a real adid.
            if (adid.isEmpty()) {
                device.put("adid", sdid);
            } else if (prefixAdid) {
                StringBuilder prefixed = new StringBuilder("+");
                device.put("adid", prefixed.append(adid).toString());
            } else {
                device.put("adid", adid);
            }

            device.put("sid", sdid);
            device.put("puid", puid);
            device.put("os_type", 3);
            device.put("os_name", "Android");
            device.put("os_ver", Build.VERSION.RELEASE);
            device.put("manufacturer", Build.MANUFACTURER.replaceAll(" ", ""));

            String model = Build.MODEL.replaceAll(" ", "");

            try {
                model = URLEncoder.encode(model, "EUC-KR");
            } catch (UnsupportedEncodingException e) {
                // the model name is sent unencoded
            }

            device.put("model", model);
            int deviceType = 4;

            boolean largeScreen = false;
            try {
                // The masked screenLayout value must be 3 or higher before the physical size is
                // measured. A failure here leaves largeScreen false and deviceType at 4.
                largeScreen = (context.getResources().getConfiguration().screenLayout & 15) >= 3;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // large screens with a diagonal of at least 7 inches report device type 5
            if (largeScreen) {
                try {
                    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                    // Inches are pixels divided by dpi on each axis. For example, 1920 px at 320
                    // ydpi is 6.0 and 1200 px at 320 xdpi is 3.75; the diagonal sqrt(36 + 14.06) ≈
                    // 7.08 reaches 7, giving device type 5.
                    float height = metrics.heightPixels / metrics.ydpi;
                    float width = metrics.widthPixels / metrics.xdpi;
                    if (Math.sqrt(height * height + width * width) >= 7.0D) {
                        deviceType = 5;
                    }
                } catch (Exception e) {
                    // keep the default device type
                }
            }

            device.put("devicetype", deviceType);

            // Unlike buildRequest, MCC and MNC are added only when both network values are known
            // and SDK_INT is at least 24. A NetworkInfoManager failure is not caught here and
            // propagates to the caller.
            if ("1".equals(data.isReadPhone())) {
                if (NetworkInfoManager.instance == null) {
                    NetworkInfoManager.instance = new NetworkInfoManager(this.context);
                }

                NetworkInfo networkInfo = NetworkInfoManager.instance.getInfo();
                int networkIndex = networkInfo.networkIndex;
                if (networkIndex != -1 && networkInfo.network != -1) {
                    MzLog.b("NT_I " + networkIndex + " NT " + networkInfo.network);
                    device.put("network_type", networkIndex);
                    device.put("network", networkInfo.network);
                    if (Build.VERSION.SDK_INT >= 24) {
                        device.put("mcc", deviceInfo.getTeleInfo(0));
                        device.put("mnc", deviceInfo.getTeleInfo(1));
                    }
                }
            }

            device.put("carrier", deviceInfo.getCarrier());
            device.put("w", String.valueOf(deviceInfo.getScreenSize()[0]));
            device.put("h", String.valueOf(deviceInfo.getScreenSize()[1]));
            // Density, orientation and language follow the same rules as the query-string branch,
            // with orientation "2" for a 90 or 270 degree rotation.
            device.put("densty", String.valueOf(deviceInfo.context.getResources().getDisplayMetrics().densityDpi));
            int orientation = ((WindowManager) deviceInfo.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
            device.put("orientation", orientation == Surface.ROTATION_90 || orientation == Surface.ROTATION_270 ? "2" : "1");
            device.put("language", deviceInfo.context.getResources().getConfiguration().locale.getLanguage());
            device.put("sdk_ver", "3.0.0");
            device.put("sdk_date", "202410311800");
            device.put("sdk_minsdk", "23");
            device.put("sdk_targetsdk", "34");
            request.put("device", device);
            JSONObject geo = new JSONObject();

            Locale locale = Locale.getDefault();
            // The country is the three-letter ISO code of the default locale, for example "USA"
            // for Locale.US.
            String country = locale.getISO3Country();
            geo.put("country", country);

            request.put("geo", geo);
            JSONObject app = new JSONObject();

            Context appContext = deviceInfo.context;
            String packageName;

            // On failure the package id falls back to "-", unlike buildRequest, which falls back
            // to the Context's package name.
            try {
                packageName = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).packageName;
            } catch (Exception e) {
                StringConcatUtils.logException("getPackageName : ", e);
                packageName = "-";
            }

            app.put("id", packageName);
            app.put("ver", deviceInfo.getAppVersion());
            app.put("name", deviceInfo.getAppName());

            if (!"".equals(data.getStoreUrl())) {
                String storeUrl = "";

                try {
                    storeUrl = URLEncoder.encode(data.getStoreUrl(), "EUC-KR");
                } catch (Exception e) {
                    StringConcatUtils.logException("makeOriginAd2 : ", e);
                }

                app.put("store_url", storeUrl);
            }

            request.put("app", app);
            JSONObject ad = new JSONObject();
            // Ad size follows buildRequest. Mode "4" sends the raw area plus the optional vcode
            // and video category and an integer rich_flag of 0. Modes "2" and "3" replace widths
            // of 640 or more with "1024". Other modes send the raw size.
            if ("4".equals(data.getApiMode())) {
                ad.put("w", String.valueOf(data.getAdAreaWidth()));
                ad.put("h", String.valueOf(data.getAdAreaHeight()));

                if (!(data.getvCode() == null || "".equals(data.getvCode()))) {
                    ad.put("vcode", String.valueOf(data.getvCode()));
                }

                if (!(data.getvCategory() == null || "".equals(data.getvCategory()))) {
                    ad.put("video_category", String.valueOf(data.getvCategory()));
                }

                ad.put("rich_flag", Integer.parseInt("0"));
            } else if ("2".equals(data.getApiMode())) {
                String width = "1024";
                if (data.getAdAreaWidth() < 640) {
                    width = String.valueOf(data.getAdAreaWidth());
                }

                ad.put("w", width);
                ad.put("h", String.valueOf(data.getAdAreaHeight()));
            } else if ("3".equals(data.getApiMode())) {
                String width = "1024";
                if (data.getAdAreaWidth() < 640) {
                    width = String.valueOf(data.getAdAreaWidth());
                }

                ad.put("w", width);
                ad.put("h", String.valueOf(data.getAdAreaHeight()));
            } else {
                ad.put("w", String.valueOf(data.getAdAreaWidth()));
                ad.put("h", String.valueOf(data.getAdAreaHeight()));
            }

            ad.put("section", String.valueOf(data.getSection()));
            request.put("ad", ad);

            JSONObject user = new JSONObject();
            // age_level is put as AdData returns it, whereas the query string converts it with
            // String.valueOf.
            user.put("age_level", data.getUserAgeLevel());
            request.put("user", user);

            JSONObject ext = new JSONObject();
            // ext is always attached, and is empty when the keyword is blank. The keyword is sent
            // without the normalization buildRequest applies.
            if (!AdUtils.isBlank(data.getKeyword())) {
                ext.put("keyword", data.getKeyword());
            }

            request.put("ext", ext);

            return request.toString();
        } else {
            return "";
        }

    }

    /**
     * Joins pairs in list order with "&" and no escaping. Keys a_publisher and a_media with values
     * 10 and 20 give "a_publisher=10&a_media=20". An empty list yields an empty string.
     */
    public final String joinParams(ArrayList list) {
        int size = list.size();
        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < size; ++i) {
            FragmentFailureListener param = (FragmentFailureListener) list.get(i);
            if (i > 0) {
                builder.append("&");
            }

            // outside ad_plus the external value is appended as a ready-made query fragment
            if ("external".equals(param.key) && !this.adData.getServerType().equals("ad_plus")) {
                builder.append(param.value);
            } else {
                builder.append(param.key);
                builder.append("=");
                builder.append(param.value);
            }
        }

        return builder.toString();
    }
}
