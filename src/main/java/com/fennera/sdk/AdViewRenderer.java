/*
 * Fills the dialog's ad container with one ad and wires its click targets; EndingDialog.updateUI
 * posts it to the main looper after choosing the ad. An empty adKey (the ad's pcode) selects the
 * plain layout with a title, description and one image picked from several size variants. A
 * non-empty one selects the product layout with a logo, title, price or call-to-action text and an
 * image sized by the dialog's aspect ratio. Both switch to full-screen layouts when
 * dialog.fullScreen is set, and both end by attaching the info-mark and landing click listeners.
 */
package com.fennera.sdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fennera.manager.Utils;

import java.net.URLDecoder;

import org.json.JSONObject;

class AdViewRenderer implements Runnable {
    public final EndingDialog dialog;
    public final String adKey;
    public final JSONObject adData;
    /**
     * Title used when the ad data has no pnm; updateUI passes the site name, or the decoded site
     * title for bacon ads.
     */
    public final String fallbackTitle;
    /**
     * True for bacon ads, whose site_desc1 is URL-decoded before display.
     */
    public final boolean decodeDesc;
    /**
     * Values "02" or "2" turn the price view into a styled button showing priceText instead of the
     * ad's own price.
     */
    public final String priceType;
    public final String priceText;
    /**
     * Opened by LandingClickListener when the container is tapped.
     */
    public final String landingUrl;

    public AdViewRenderer(EndingDialog dialog, String adKey, JSONObject adData,
                   String fallbackTitle, boolean decodeDesc, String priceType, String priceText, String landingUrl) {
        this.dialog = dialog;
        this.adKey = adKey;
        this.adData = adData;
        this.fallbackTitle = fallbackTitle;
        this.decodeDesc = decodeDesc;
        this.priceType = priceType;
        this.priceText = priceText;
        this.landingUrl = landingUrl;
    }

    @Override
    public void run() {
        dialog.adContainer.setVisibility(View.VISIBLE);
        Context context = dialog.context;

        if (TextUtils.isEmpty(adKey)) {
            // Inflating attaches the layout to adContainer, so the findViewById calls on the
            // container reach its views; updateUI clears the container first so layouts do not
            // pile up.
            View.inflate(context, dialog.fullScreen ? R.layout.full_ending_ad_layout : R.layout.ending_ad_layout, dialog.adContainer);
            dialog.adImage = dialog.adContainer.findViewById(R.id.t_img);

            TextView sTitle = dialog.adContainer.findViewById(R.id.t_title);
            TextView sTxt = dialog.adContainer.findViewById(R.id.t_desc);

            sTitle.setText(!TextUtils.isEmpty(adData.optString("pnm")) ? adData.optString("pnm") : fallbackTitle);
            String desc = adData.optString("desc");
            if (TextUtils.isEmpty(desc)) {
                desc = decodeDesc ? URLDecoder.decode(adData.optString("site_desc1")) : adData.optString("site_desc1");
            }
            sTxt.setText(desc);

            // Candidates are in preference order: full-screen tries the 640x350 image before
            // 300x250, while the popup tries 300x250 and 250x250 before 640x350, and both end with
            // the plain img.
            String[] imageUrls = dialog.fullScreen ?
                    new String[]{
                            adData.optString("mimg_850_800"),
                            adData.optString("mimg_640_350"),
                            adData.optString("mimg_300_250"),
                            adData.optString("img")
                    } :
                    new String[]{
                            adData.optString("mimg_850_800"),
                            adData.optString("mimg_300_250"),
                            adData.optString("mimg_250_250"),
                            adData.optString("mimg_640_350"),
                            adData.optString("img")
                    };

            // Load the first image with a supported extension
            for (int i = 0; i < imageUrls.length; i++) {
                // The extension is whatever follows the last dot: "a/b.png" gives "png", an empty
                // URL gives "" and "x.jpg?v=1" gives "jpg?v=1", so the last two are skipped and,
                // if nothing matches, no image is loaded.
                String ext = imageUrls[i].substring(imageUrls[i].lastIndexOf(".") + 1);
                if (ext.equals("jpg") || ext.equals("png") || ext.equals("gif")) {
                    Glide.with(context).load(imageUrls[i]).centerInside().dontAnimate().into(dialog.adImage);
                    break;
                }
            }
        } else {
            // The bacon background is hidden for product ads so it does not show behind the
            // product layout.
            RelativeLayout bg = dialog.findViewById(R.id.bacon_bg);
            if(bg != null) bg.setVisibility(View.GONE);

            View.inflate(context, dialog.fullScreen ? R.layout.full_ending_sr_layout : R.layout.ending_sr_layout, dialog.adContainer);
            ImageView tLogo = dialog.adContainer.findViewById(R.id.t_logo);
            dialog.adImage = dialog.adContainer.findViewById(R.id.t_img);

            TextView sTitle = dialog.adContainer.findViewById(R.id.t_title);
            TextView sTxt = dialog.adContainer.findViewById(R.id.t_price);

            String logoUrl = adData.optString("logo2");
            if (!TextUtils.isEmpty(logoUrl)) {
                Glide.with(context).load(logoUrl).dontAnimate().into(tLogo);
            }

            String pnm = adData.optString("pnm");
            String price = adData.optString("price");

            sTitle.setText(TextUtils.isEmpty(pnm) ? adData.optString("site_desc1") : pnm);
            // Both spellings of the type code select the button look, which is set here in code
            // over the layout's plain price text.
            if(TextUtils.equals(priceType, "02") || TextUtils.equals(priceType, "2")) {
                ViewGroup.LayoutParams params = sTxt.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = Utils.convertDpToPx(context, 42);
                sTxt.setLayoutParams(params);
                sTxt.setGravity(Gravity.CENTER);
                sTxt.setMinWidth(Utils.convertDpToPx(context, 200));
                sTxt.setPadding(Utils.convertDpToPx(context, 20), 2, Utils.convertDpToPx(context, 20), 2);
                sTxt.setTextColor(Color.WHITE);
                sTxt.setText(priceText);
                sTxt.setTextSize(Utils.convertDpToPx(context, 6));
                sTxt.setBackground(context.getResources().getDrawable(R.drawable.round_banner_text));
            } else {
                if (!TextUtils.isEmpty(price) && sTxt != null)
                    sTxt.setText(CommonUtils.getCommaNumeric(price));
            }

            String imgUrl = adData.optString("img");
            if (!TextUtils.isEmpty(imgUrl)) {
                // Image height follows the popup's height/width ratio: below 1.8 it is the
                // container width less 80 dp with 40 dp side margins, from 1.8 to under 2.2 the
                // width less 40 dp with 20 dp sides, and at 2.2 or more the layout's size is kept.
                // A window 960 px wide and 1760 px tall gives about 1.83, the middle band. In
                // full-screen mode aspectRatio is never assigned, so it stays 0 and takes the
                // first band.
                if (dialog.aspectRatio < 2.2) {
                    try {
                        // The cast expects the image's parent to be a LinearLayout; any exception
                        // here is logged and the image is then not loaded.
                        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) dialog.adImage.getLayoutParams();
                        if (dialog.aspectRatio < 1.8) {
                            imgParams.height = dialog.adContainer.getWidth() - Utils.convertDpToPx(context, 80);
                            imgParams.setMargins(Utils.convertDpToPx(context, 40), Utils.convertDpToPx(context, 10), Utils.convertDpToPx(context, 40), Utils.convertDpToPx(context, 10));
                        } else {
                            imgParams.height = dialog.adContainer.getWidth() - Utils.convertDpToPx(context, 40);
                            imgParams.setMargins(Utils.convertDpToPx(context, 20), Utils.convertDpToPx(context, 40), Utils.convertDpToPx(context, 20), Utils.convertDpToPx(context, 40));
                        }
                        dialog.adImage.setLayoutParams(imgParams);
                        Glide.with(context).load(imgUrl).fitCenter().dontAnimate().into(dialog.adImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Glide.with(context).load(imgUrl).centerInside().dontAnimate().into(dialog.adImage);
                }
            }
        }

        // The info mark becomes clickable only when the response carried fenneraInfo.
        ImageView label = dialog.findViewById(R.id.fennera_mark);
        if (label != null && !TextUtils.isEmpty(dialog.fenneraInfo)) {
            label.setOnClickListener(new FenneraMarkClickListener(this));
        }
        // The whole container is the landing target, so a tap on the ad opens landingUrl and
        // reports ADCLICK.
        dialog.adContainer.setOnClickListener(new LandingClickListener(this));
    }
}
