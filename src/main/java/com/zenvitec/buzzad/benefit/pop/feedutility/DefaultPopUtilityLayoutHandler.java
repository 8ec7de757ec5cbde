/*
 * Builds a row of three tappable icons that open a camera, a web search page and the image picker.
 * onCreateView inflates a container and then one item view per utility. Each item is tagged with a
 * prefix plus its position, 0, 1 or 2, and the matching init method gives it an icon, a tint and a
 * click handler before it is added. Each click handler tries its intents in order and moves to the
 * next when no app can handle one. The last step is a Toast, or nothing for the browser. Every
 * intent carries FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an
 * Activity.
 */
package com.zenvitec.buzzad.benefit.pop.feedutility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import androidx.core.widget.ImageViewCompat;
import com.zenvitec.buzzad.benefit.pop.R;

public class DefaultPopUtilityLayoutHandler extends PopUtilityLayoutHandler {
    /**
     * A tag is this prefix plus the item's position, so the camera item is tagged
     * "default_utility_0" and the gallery item "default_utility_2".
     */
    protected static final String DEFAULT_TAG_PREFIX = "default_utility_";
    /**
     * Despite its name, this holds a layout resource id. It is inflated once per utility, and its
     * root is cast to ImageView, so that layout's root must be an ImageView.
     */
    private static final int DEFAULT_IMAGE_VIEW_ID = R.layout.bz_view_pop_utility_item;

    /**
     * The click lambdas and the inflater both use this context, the one passed to the constructor.
     */
    public final Context context;
    private static final String TAG = DefaultPopUtilityLayoutHandler.class.getSimpleName();

    public DefaultPopUtilityLayoutHandler(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, inflate returns the container itself rather than parent, so the
        // container can be filled before it is returned; it is not added to parent here.
        LinearLayout utilityLayout = (LinearLayout) inflater
                .inflate(R.layout.bz_view_utility_layout, parent, false);
        // Inflating against utilityLayout gives the item layout params suited to that container.
        // The item is attached only by the addView calls, so the add order (camera, browser,
        // gallery) sets the order on screen.
        ImageView cameraUtility = (ImageView) inflater
                .inflate(DEFAULT_IMAGE_VIEW_ID, utilityLayout, false);
        cameraUtility.setTag(DEFAULT_TAG_PREFIX + 0);
        initCameraUtility(cameraUtility);
        utilityLayout.addView(cameraUtility);

        ImageView browserUtility = (ImageView) inflater
                .inflate(DEFAULT_IMAGE_VIEW_ID, utilityLayout, false);
        browserUtility.setTag(DEFAULT_TAG_PREFIX + 1);
        initBrowserUtility(browserUtility);
        utilityLayout.addView(browserUtility);

        ImageView galleryUtility = (ImageView) inflater
                .inflate(DEFAULT_IMAGE_VIEW_ID, utilityLayout, false);
        galleryUtility.setTag(DEFAULT_TAG_PREFIX + 2);
        initGalleryUtility(galleryUtility);
        utilityLayout.addView(galleryUtility);

        return utilityLayout;
    }

    private void initCameraUtility(ImageView cameraView) {
        cameraView.setOnClickListener(v -> {
            try {
                // Tries the still-image camera first, then its secure variant, then the video
                // camera. Each ActivityNotFoundException drops to the next attempt, and the Toast
                // appears only when all three fail. Other exceptions are not caught.
                context.startActivity(new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                try {
                    Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA_SECURE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    try {
                        Intent intent = new Intent(MediaStore.INTENT_ACTION_VIDEO_CAMERA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException exc) {
                        // Tells the user that the camera could not be started.
                        Toast.makeText(context, "카메라를 실행할 수 없습니다", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        cameraView.setImageResource(android.R.drawable.ic_menu_camera);
        // Tints the system icon with a library colour; the other two utilities apply the same
        // tint.
        ImageViewCompat.setImageTintList(cameraView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bz_background_overlay_drastic)));
    }

    private void initBrowserUtility(ImageView browserView) {
        browserView.setOnClickListener(v -> {
            try {
                // If no app handles ACTION_VIEW for this URI, the empty catch swallows the
                // exception and the tap does nothing.
                Uri uri = Uri.parse("https://www.google.com");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        });
        browserView.setImageResource(android.R.drawable.ic_menu_search);
        ImageViewCompat.setImageTintList(browserView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bz_background_overlay_drastic)));
    }

    private void initGalleryUtility(ImageView galleryView) {
        galleryView.setOnClickListener(v -> {
            try {
                // Opens a picker over external images. If no app can handle it, the video camera
                // is tried next, and the Toast is shown only when both fail.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                try {
                    Intent intent = new Intent(MediaStore.INTENT_ACTION_VIDEO_CAMERA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(context, "갤러리 또는 동영상 앱을 실행할 수 없습니다", Toast.LENGTH_LONG).show();
                }
            }
        });
        galleryView.setImageResource(android.R.drawable.ic_menu_gallery);
        ImageViewCompat.setImageTintList(galleryView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.bz_background_overlay_drastic)));
    }
}
