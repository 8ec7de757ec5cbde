/*
 * Binds the ticker layout. inflate creates the bz_view_ticker view tree, and bind keeps the root
 * LinearLayout and the ticker message text. The root itself doubles as layoutTickerMessage, so
 * only textTickerMessage is looked up by ID.
 */
package com.zenvitec.buzzad.benefit.nativead.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.nativead.R;

import androidx.viewbinding.ViewBinding;

public final class BzViewTickerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final LinearLayout layoutTickerMessage;

  public final TextView textTickerMessage;

  public BzViewTickerBinding(LinearLayout rootView,
      LinearLayout layoutTickerMessage, TextView textTickerMessage) {
    this.rootView = rootView;
    this.layoutTickerMessage = layoutTickerMessage;
    this.textTickerMessage = textTickerMessage;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BzViewTickerBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root's layout params stay unresolved until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  public static BzViewTickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand only when attachToParent is true; that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bz_view_ticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BzViewTickerBinding bind(View rootView) {
    int id;
    missingId: {
      // Cast from the root rather than found by ID, so rootView and layoutTickerMessage hold the
      // same object. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout layoutTickerMessage = (LinearLayout) rootView;

      id = R.id.textTickerMessage;
      TextView textTickerMessage = rootView.findViewById(id);
      if (textTickerMessage == null) {
        break missingId;
      }

      return new BzViewTickerBinding((LinearLayout) rootView, layoutTickerMessage,
          textTickerMessage);
    }
    // textTickerMessage is the only lookup that can break out of the block, so this message always
    // names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
