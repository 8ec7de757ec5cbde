/*
 * Has no fields or views; it only implements ViewBinding through its getRoot method.
 */
package com.renritix.tvmaster.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SelectPopupItemBinding implements ViewBinding {

  @Override
  @NonNull public final View getRoot() {
    return null;
  }

}
