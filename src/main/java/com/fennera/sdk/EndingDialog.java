/*
 * Ending popup that loads one ad and shows it in a dimmed dialog. The caller builds it, which lays
 * out the popup once the SDK is available, sets a unit id, calls loadAd, then show. loadAd either
 * confirms that a bacon entry exists or requests ad data, which AdDataCallback stores as a
 * one-hour cache preference or as a mediated adapter. show() delegates to a non-fennera adapter or
 * feeds a random bacon entry or the consumed cache to updateUI, which reports the impression and
 * posts an AdViewRenderer to draw the ad. Loaded state lives in shared preferences and in public
 * fields that the helper classes read and write directly.
 */
package com.fennera.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennera.manager.AdapterObject;
import com.fennera.manager.LogPrint;
import com.fennera.manager.MediationManager;
import com.fennera.manager.SpManager;
import com.fennera.manager.Utils;
import com.fennera.sdk.callback.iFenneraEndingPopupCallback;
import com.fennera.sdk.callback.iFenneraMediationCallback;

import java.net.URLDecoder;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndingDialog extends Dialog implements View.OnClickListener {

    public final Context context;
    public iFenneraEndingPopupCallback popupCallback = null;
    /**
     * Set by updateUI from the first client entry of network data; left unchanged for bacon ads.
     */
    public String fenneraInfo;
    public LinearLayout adContainer;
    /**
     * Popup height divided by width, set only for the non-full-screen layout; AdViewRenderer uses
     * it to size product images.
     */
    public float aspectRatio;
    public boolean fullScreen;
    /**
     * Allows bacon ads; enabled only for the SHORTCUT type stored in preferences, and turned off
     * by loadAd when no bacon entry is stored.
     */
    public boolean baconCheckable;
    public ImageView adImage;

    public MediationManager mediationManager;
    public iFenneraMediationCallback mediationCallback;
    /**
     * Set when mediation yields an adapter; a non-null value makes isLoaded true and, unless the
     * adapter's name contains "fennera", makes show() delegate to it.
     */
    public AdapterObject adapter;

    public String unitId = null;
    /**
     * -1 is passed to CommonUtils.requestAdData as is unless setImageSizeLimit changes it.
     */
    public int imageSizeLimit = -1;

    /**
     * Counts delayed loadAd retries made while unitId is empty; reset to INITIAL_VALUE once the
     * retries run out.
     */
    public final AtomicInteger retryCount = new AtomicInteger(INITIAL_VALUE);
    public static final int INITIAL_VALUE = 0;

    public EndingDialog(Context context, iFenneraEndingPopupCallback adListener) {
        super(context, R.style.ThemeDim);
        this.context = context;
        this.popupCallback = adListener;
    }

    public EndingDialog(Context context) {
        super(context, R.style.ThemeDim);
        this.context = context;
    }

    /**
     * Reposts itself every second, with no limit, until FenneraSDK.get returns non-null, so the
     * layout may not exist yet right after build().
     */
    public final void initView() {
        boolean init = FenneraSDK.get(context) != null;
        if (!init) {
            // Wait until the SDK has been initialized
            Handler handler = new Handler();
            handler.postDelayed(this::initView, 1000);
            return;
        }

        // requestWindowFeature has to come before setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setType must already have set fullScreen when this runs, since it picks the layout and
        // its click targets.
        if(fullScreen){
            setContentView(R.layout.fennera_fullending_popup);
            findViewById(R.id.btn_layout).setOnClickListener(this);
        }else {
            setContentView(R.layout.fennera_ending_popup);
            findViewById(R.id.okBtn).setOnClickListener(this);
            findViewById(R.id.closeBtn).setOnClickListener(this);

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (getWindow() != null) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.width = Utils.convertDpToPx(context, 320);
                // The popup is 320 dp wide and 88% of the screen height; a 2000 px tall screen
                // gives 1760 px.
                params.height = (int) (dm.heightPixels * 0.88f);
                aspectRatio = (float) params.height / params.width;
                float getDim = SpManager.getFloat(context);
                // A negative stored dim amount falls back to 0.6.
                params.dimAmount = getDim < 0 ? 0.6f : getDim;
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        }

        adContainer = findViewById(R.id.t_layout);
        // Cached data is cleared at build time, so data cached for an earlier dialog is not shown
        // by this one.
        SpManager.setString(context, "Key.ENDING_CACHE_DATA", "");

        baconCheckable = Boolean.FALSE;
        String type = SpManager.getString(context, "Key.ENDING_POPUP_TYPE");
        // The type comes from preferences, which setType writes only for SHORTCUT and never
        // clears.
        if(!TextUtils.isEmpty(type) && type.equals(Key.ENDING_TYPE.SHORTCUT.toString()))
            baconCheckable = SpManager.getBoolean(context, "Key.BACON_ENDING_CHECKABLE");
    }

    public final void updateUI(JSONObject endingData, boolean isBacon) {
        try {
            LogPrint.d("ending data : " + endingData.toString());
            if(adContainer != null) adContainer.removeAllViews();
            // With bacon allowed, each display flips the flag: after a bacon ad the next show uses
            // network data, and after a network ad the next uses bacon.
            if(baconCheckable) SpManager.setBoolean(context, "Key.BACON_ENDING_VISIBLE", !isBacon);

            if(context != null) {
                LogPrint.d("ending popup updatUI show!!!");

                JSONArray jsonArray = null;
                String target = "";
                if(!isBacon){
                    JSONArray clientArray = endingData.getJSONArray("client");
                    // The loop runs once and reads only the first client entry.
                    for(int i = 0; i < 1; i++){
                        JSONObject object = clientArray.getJSONObject(i);
                        fenneraInfo = object.optString("fenneraInfo");
                        jsonArray = object.getJSONArray("data");
                        target = object.optString("target");
                    }
                }

                // For network data an empty data array reports "No fill" without showing anything;
                // bacon data goes straight to display.
                if (isBacon || jsonArray.length()!=0) {
                    // super.show() displays the dialog directly, bypassing this class's show()
                    // override and its adapter and cache checks.
                    super.show();
                    if (popupCallback != null) popupCallback.onOpened();

                    JSONObject jsonObject = isBacon? endingData : jsonArray.getJSONObject(0);
                    String pcode = jsonObject.optString("pcode");
                    // The ad's own s value wins; unitId is used when it is missing.
                    String sNo = TextUtils.isEmpty(jsonObject.optString("s"))? unitId : jsonObject.optString("s");
                    // Bacon links get the stored AUID and bacon_drc=Y appended; network ads use
                    // purl unchanged.
                    String targetUrl = isBacon? jsonObject.optString("drc_link")+"&au_id="+SpManager.getString(context, "Key.AUID")+"&bacon_drc=Y" : jsonObject.optString("purl");
                    String pnm = isBacon? URLDecoder.decode(jsonObject.optString("site_title"), "UTF-8") : jsonObject.optString("site_name");
                    String sn = isBacon? URLDecoder.decode(jsonObject.optString("site_code"), "UTF-8") : CommonUtils.getParameter(targetUrl, "sc");
                    String increaseViewKey = jsonObject.optString("increaseViewKey");
                    String advrtsReplcCode = jsonObject.optString("advrtsReplcCode", "");
                    String price = jsonObject.optString("cta_text", "");

                    // A frequency record is kept only for landing URLs containing adgubun=AT that
                    // have a site code.
                    if(targetUrl.contains("adgubun=AT") && !TextUtils.isEmpty(sn)) CommonUtils.setApFrequency(context, sn);

                    // Report the impression
                    if (!TextUtils.isEmpty(increaseViewKey)) {
                        String url = "www.adserver.example/servlet/API/ver3.0/JSON/sNo/"+sNo+"/VIEW";
                        // target comes from the first client entry and stays empty for bacon ads.
                        Utils.sendAdImpression(context,url,increaseViewKey,target,1);
                    }
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    // pcode decides which layout AdViewRenderer uses, and isBacon doubles as its
                    // decodeDesc flag.
                    mainHandler.post(new AdViewRenderer(this, pcode, jsonObject, pnm, isBacon, advrtsReplcCode, price, targetUrl));
                } else {
                    if (popupCallback != null) popupCallback.onLoadedAdInfo(false, "No fill");
                }
            } else {
                LogPrint.d("ending popup context error!!!");
                dismiss();
                if (popupCallback != null) popupCallback.onLoadedAdInfo(false, "Activity finish or context error");
                else ((Activity) context).finish();
            }
        } catch (Exception e) {
            // Any exception during parsing or display ends the method here with e.toString() only,
            // so no callback is made.
            e.toString();
        }
    }

    public EndingDialog build() {
        // build() has to run before show(), since initView sets the content view and adContainer.
        initView();
        return this;
    }

    public boolean isLoaded() {
        // Any one source counts as loaded: bacon permission, non-empty cached data, or a mediated
        // adapter.
        return baconCheckable || !TextUtils.isEmpty(SpManager.getString(context, "Key.ENDING_CACHE_DATA")) || adapter != null;
    }

    public void loadAd() {
        if (SpManager.getBoolean(context, "Key.AGE_LEVEL_KIDS")) {
            if (popupCallback != null) popupCallback.onLoadedAdInfo(false, "No fill");
        } else if (retryCount.get() <= 5) {
            if (TextUtils.isEmpty(unitId)) {
                // Retry with a growing delay until a unit id is set
                Handler handler = new Handler();
                handler.postDelayed(this::loadAd, 300 * retryCount.incrementAndGet());
            } else {
                Handler handler = new Handler();
                // The 10 ms delay runs the request as a later message on the calling thread's
                // looper.
                handler.postDelayed(() -> {
                    if (baconCheckable && SpManager.getBoolean(context, "Key.BACON_ENDING_VISIBLE")) {
                        String baconList = SpManager.getString(context, "Key.BACON_URL_LIST_DATA");
                        // At least one stored bacon entry makes the load succeed at once with no
                        // network request; with none, bacon is turned off for this dialog and in
                        // preferences.
                        if (Utils.getBaconCount(baconList) >= 1) {
                            if (popupCallback != null) popupCallback.onLoadedAdInfo(true, "");
                            return;
                        } else {
                            baconCheckable = false;
                            SpManager.setBoolean(context, "Key.BACON_ENDING_VISIBLE", false);
                        }
                    }

                    // Cached data older than 3600000 ms, one hour after AdDataCallback stored it,
                    // is discarded.
                    if (System.currentTimeMillis() > (SpManager.getLong(context, "Key.ENDING_CACHE_DATA_TIME") + 3600000))
                        SpManager.setString(context, "Key.ENDING_CACHE_DATA", "");
                    // Fresh cached data means an ad is already loaded, so no new request is made
                    // and no callback is sent.
                    if (!TextUtils.isEmpty(SpManager.getString(context, "Key.ENDING_CACHE_DATA"))) {
                        dismiss();
                        return;
                    }

                    if (!Utils.isConnectNetwork(context)) {
                        if (popupCallback != null) popupCallback.onLoadedAdInfo(false, "noConnectNetwork");
                        dismiss();
                    }

                    Map<String, String> param = CommonUtils.getDefaultParams(context);
                    param.put("s", unitId);

                    CommonUtils.requestAdData(imageSizeLimit, context, new AdDataCallback(this), unitId, param, false, false);
                }, 10);
            }
        } else {
            retryCount.getAndSet(INITIAL_VALUE);
            if (popupCallback != null) popupCallback.onLoadedAdInfo(false, "Empty UnitId");
        }
    }

    @Override
    public void show() {
        // 광고 그룹일 경우 로드한 광고에대한 노출만 가능하도록
        if(adapter != null && !adapter.getName().contains("fennera")) {
            Handler handler = new Handler();
            handler.postDelayed(() -> adapter.show(), 10);
            return;
        }

        // Back-key behaviour is re-read from the ENDING_POPUP_CANCELABLE preference on each show.
        setCancelable(SpManager.getBoolean(context, "Key.ENDING_POPUP_CANCELABLE"));

        if(baconCheckable && SpManager.getBoolean(context, "Key.BACON_ENDING_VISIBLE")){
            String baconList = SpManager.getString(context, "Key.BACON_URL_LIST_DATA");
            if (!TextUtils.isEmpty(baconList)) {
                // A random entry from the stored bacon list is rendered; if none is returned or it
                // is not valid JSON, nothing is shown and no callback is made.
                String random = Utils.getRandomBacon(baconList);
                if(!TextUtils.isEmpty(random)) {
                    try {
                        JSONObject object = new JSONObject(random);
                        updateUI(object, true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (popupCallback != null) popupCallback.onLoadedAdInfo(false, "Empty Ad data.. please load() first");
            }
        } else {
            String cacheData = SpManager.getString(context, "Key.ENDING_CACHE_DATA");
            if (!TextUtils.isEmpty(cacheData)) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    try {
                        // The cache is cleared before rendering, so each loaded payload is shown
                        // once and isLoaded turns false unless another source remains.
                        SpManager.setString(context, "Key.ENDING_CACHE_DATA", "");
                        JSONObject jsonObject = new JSONObject(cacheData);
                        updateUI(jsonObject, false);
                    } catch (JSONException e) {
                        e.toString();
                    }
                });
            } else {
                if (popupCallback != null) popupCallback.onLoadedAdInfo(false, "Empty Ad data.. please load() first");
            }
        }
    }

    public void close() {
        if(isShowing()){
            dismiss();
            if (popupCallback != null) popupCallback.onClosed();
        }
    }

    @Override
    public void onBackPressed() {
        // Only when the popup is not cancelable does this override dismiss it and report CANCEL;
        // when the flag is true it does nothing, as super.onBackPressed is not called.
        if(!SpManager.getBoolean(context, "Key.ENDING_POPUP_CANCELABLE")) {
            dismiss();
            if (popupCallback != null) {
                popupCallback.onClickEvent(Key.ENDING_KEYCODE.CANCEL);
                popupCallback.onClosed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okBtn) {
            this.dismiss();
            if (popupCallback != null) {
                popupCallback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);
                popupCallback.onClosed();
            } else ((Activity) context).finish();
        } else if (v.getId() == R.id.closeBtn) {
            this.dismiss();
            if (popupCallback != null) {
                popupCallback.onClickEvent(Key.ENDING_KEYCODE.CANCEL);
                popupCallback.onClosed();
                adContainer.removeAllViews();
            }
        } else if(v.getId() == R.id.btn_layout) {
            Handler handler = new Handler();
            // In full-screen mode the dismiss waits 200 ms while the listener is told at once;
            // without a listener the dialog is dismissed immediately and the Activity finished.
            handler.postDelayed(this::dismiss, 200);
            if (popupCallback != null) {
                popupCallback.onClickEvent(Key.ENDING_KEYCODE.CLOSE);
                popupCallback.onClosed();
            } else {
                this.dismiss();
                ((Activity) context).finish();
            }
        }
    }

    public EndingDialog setUnitId(String unitId){
        this.unitId = unitId;
        return this;
    }


    public EndingDialog setImageSizeLimit(int size){
        imageSizeLimit = size;
        return this;
    }

    public EndingDialog setType(Key.ENDING_TYPE type){
        // FULL only sets the in-memory flag; SHORTCUT is persisted in preferences and so also
        // affects dialogs built later; other types change nothing.
        if(type == Key.ENDING_TYPE.FULL)
            fullScreen = true;
        else if(type == Key.ENDING_TYPE.SHORTCUT){
            String t = type.toString();
            SpManager.setString(context, "Key.ENDING_POPUP_TYPE", t);
        }

        return this;
    }

    public void setAdListener(iFenneraEndingPopupCallback adListener) {
        this.popupCallback = adListener;
    }
}
