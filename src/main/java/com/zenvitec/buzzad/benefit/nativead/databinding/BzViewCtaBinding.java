/*
 * Binds the call-to-action layout. inflate creates the bz_view_cta view tree, and bind finds the
 * reward image, reward padding, CTA text and reward text under the root and stores them in final
 * fields. bind checks the IDs in that order and throws a NullPointerException naming the first
 * missing one, so a partly filled binding is never returned.
 */
package com.zenvitec.buzzad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.nativead.R;
import com.zenvitec.buzzad.benefit.presentation.media.ParticipatableImageView;

import androidx.viewbinding.ViewBinding;

public final class BzViewCtaBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ParticipatableImageView imageReward;

  public final View rewardPadding;

  public final TextView textCta;

  public final TextView textReward;

  public BzViewCtaBinding(LinearLayout rootView,
      ParticipatableImageView imageReward, View rewardPadding,
      TextView textCta, TextView textReward) {
    this.rootView = rootView;
    this.imageReward = imageReward;
    this.rewardPadding = rewardPadding;
    this.textCta = textCta;
    this.textReward = textReward;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BzViewCtaBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  public static BzViewCtaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added by hand afterwards, so the
    // view is attached once at most. Passing true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.bz_view_cta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BzViewCtaBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id still holding the resource being
    // searched for. The code after the block turns that id into a readable name.
    missingId: {
      id = R.id.imageReward;
      ParticipatableImageView imageReward = rootView.findViewById(id);
      if (imageReward == null) {
        break missingId;
      }

      id = R.id.rewardPadding;
      View rewardPadding = rootView.findViewById(id);
      if (rewardPadding == null) {
        break missingId;
      }

      id = R.id.textCta;
      TextView textCta = rootView.findViewById(id);
      if (textCta == null) {
        break missingId;
      }

      id = R.id.textReward;
      TextView textReward = rootView.findViewById(id);
      if (textReward == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout with another root type throws
      // ClassCastException here.
      return new BzViewCtaBinding((LinearLayout) rootView, imageReward, rewardPadding, textCta,
          textReward);
    }
    // Reached only after a null lookup. For example, if textCta is absent, id equals R.id.textCta
    // and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
