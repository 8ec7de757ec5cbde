/*
 * Binds the native-to-feed overlay. inflate creates the bzv_view_native_to_feed_overlay view tree,
 * and bind finds seven child views under the ConstraintLayout root: two texts, a notification
 * badge and its text, a pop icon image and its layout, and a ripple view. The lookups run in field
 * order and stop at the first missing view with a NullPointerException that names it, so callers
 * either get every view or none.
 */
package com.zenvitec.buzzad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvitec.buzzad.benefit.nativead.R;
import com.zenvitec.buzzad.benefit.presentation.theme.RewardIconView;

import androidx.viewbinding.ViewBinding;

public final class BzvViewNativeToFeedOverlayBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView nativeToFeedOverlayAssistiveText;

  public final TextView nativeToFeedOverlayEmphasizedText;

  public final FrameLayout nativeToFeedOverlayNotificationBadge;

  public final TextView nativeToFeedOverlayNotificationBadgeText;

  /**
   * Declared as the custom RewardIconView, so the view found under its ID must be of that class or
   * the assignment in bind throws ClassCastException.
   */
  public final RewardIconView nativeToFeedOverlayPopIconImage;

  public final FrameLayout nativeToFeedOverlayPopIconLayout;

  public final View nativeToFeedOverlayRippleView;

  public BzvViewNativeToFeedOverlayBinding(ConstraintLayout rootView,
      TextView nativeToFeedOverlayAssistiveText,
      TextView nativeToFeedOverlayEmphasizedText,
      FrameLayout nativeToFeedOverlayNotificationBadge,
      TextView nativeToFeedOverlayNotificationBadgeText,
      RewardIconView nativeToFeedOverlayPopIconImage,
      FrameLayout nativeToFeedOverlayPopIconLayout,
      View nativeToFeedOverlayRippleView) {
    this.rootView = rootView;
    this.nativeToFeedOverlayAssistiveText = nativeToFeedOverlayAssistiveText;
    this.nativeToFeedOverlayEmphasizedText = nativeToFeedOverlayEmphasizedText;
    this.nativeToFeedOverlayNotificationBadge = nativeToFeedOverlayNotificationBadge;
    this.nativeToFeedOverlayNotificationBadgeText = nativeToFeedOverlayNotificationBadgeText;
    this.nativeToFeedOverlayPopIconImage = nativeToFeedOverlayPopIconImage;
    this.nativeToFeedOverlayPopIconLayout = nativeToFeedOverlayPopIconLayout;
    this.nativeToFeedOverlayRippleView = nativeToFeedOverlayRippleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BzvViewNativeToFeedOverlayBinding inflate(LayoutInflater inflater) {
    // Builds the tree without a parent; the caller attaches getRoot() wherever the overlay should
    // appear.
    return inflate(inflater, null, false);
  }

  public static BzvViewNativeToFeedOverlayBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the view is added with addView only when
    // it is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bzv_view_native_to_feed_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BzvViewNativeToFeedOverlayBinding bind(View rootView) {
    int id;
    // The labelled block keeps the current id through all seven lookups, so the code after the
    // block knows which one failed.
    missingId: {
      id = R.id.nativeToFeedOverlayAssistiveText;
      TextView nativeToFeedOverlayAssistiveText = rootView.findViewById(id);
      if (nativeToFeedOverlayAssistiveText == null) {
        break missingId;
      }

      id = R.id.nativeToFeedOverlayEmphasizedText;
      TextView nativeToFeedOverlayEmphasizedText = rootView.findViewById(id);
      if (nativeToFeedOverlayEmphasizedText == null) {
        break missingId;
      }

      id = R.id.nativeToFeedOverlayNotificationBadge;
      FrameLayout nativeToFeedOverlayNotificationBadge = rootView.findViewById(id);
      if (nativeToFeedOverlayNotificationBadge == null) {
        break missingId;
      }

      id = R.id.nativeToFeedOverlayNotificationBadgeText;
      TextView nativeToFeedOverlayNotificationBadgeText = rootView.findViewById(id);
      if (nativeToFeedOverlayNotificationBadgeText == null) {
        break missingId;
      }

      id = R.id.nativeToFeedOverlayPopIconImage;
      // The lookup's declared type decides the cast; a view of another class under this ID fails
      // here and not at use.
      RewardIconView nativeToFeedOverlayPopIconImage = rootView.findViewById(id);
      if (nativeToFeedOverlayPopIconImage == null) {
        break missingId;
      }

      id = R.id.nativeToFeedOverlayPopIconLayout;
      FrameLayout nativeToFeedOverlayPopIconLayout = rootView.findViewById(id);
      if (nativeToFeedOverlayPopIconLayout == null) {
        break missingId;
      }

      id = R.id.nativeToFeedOverlayRippleView;
      View nativeToFeedOverlayRippleView = rootView.findViewById(id);
      if (nativeToFeedOverlayRippleView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose root is another type throws
      // ClassCastException even when all seven children are present.
      return new BzvViewNativeToFeedOverlayBinding((ConstraintLayout) rootView,
          nativeToFeedOverlayAssistiveText, nativeToFeedOverlayEmphasizedText,
          nativeToFeedOverlayNotificationBadge, nativeToFeedOverlayNotificationBadgeText,
          nativeToFeedOverlayPopIconImage, nativeToFeedOverlayPopIconLayout,
          nativeToFeedOverlayRippleView);
    }
    // getResourceName turns the failed id into its full resource name. For example, a missing
    // ripple view yields a message ending with the name for R.id.nativeToFeedOverlayRippleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
