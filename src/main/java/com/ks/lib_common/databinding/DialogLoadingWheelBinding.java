/*
 * Binds the views of the loading-wheel dialog layout to typed fields so callers reach them without
 * repeated lookups. Both inflate overloads build the tree from
 * LibCommonLayoutIds.dialogLoadingWheel and hand its root to bind. bind finds the progress view,
 * the RelativeLayout, the text view and the center view, then stores them with the root. bind also
 * accepts a tree inflated elsewhere, provided its root is a LinearLayout holding all four ids. An
 * instance holds only these final references, so it stays tied to the one tree it was built from.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.douwong.swipetorefreshloadlayout.GoogleCircleProgressViewCustom;
import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogLoadingWheelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoogleCircleProgressViewCustom progressBar;

  @NonNull
  public final RelativeLayout rlDialogLoadingWheel;

  @NonNull
  public final TextView tvDialogLoading;

  @NonNull
  public final View viewLoadingCenter;

  private DialogLoadingWheelBinding(@NonNull LinearLayout rootView,
      @NonNull GoogleCircleProgressViewCustom progressBar,
      @NonNull RelativeLayout rlDialogLoadingWheel, @NonNull TextView tvDialogLoading,
      @NonNull View viewLoadingCenter) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rlDialogLoadingWheel = rlDialogLoadingWheel;
    this.tvDialogLoading = tvDialogLoading;
    this.viewLoadingCenter = viewLoadingCenter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingWheelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when a parent is given, so inflate returns the layout
    // root rather than the parent. The parent only lends its layout params, and attaching is left
    // to the addView below.
    View root = inflater.inflate(LibCommonLayoutIds.dialogLoadingWheel, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingWheelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.progressBar;
      GoogleCircleProgressViewCustom progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.rlDialogLoadingWheel;
      RelativeLayout rlDialogLoadingWheel = ViewBindings.findChildViewById(rootView, id);
      if (rlDialogLoadingWheel == null) {
        break missingId;
      }

      id = ViewIds.tvDialogLoading;
      TextView tvDialogLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLoading == null) {
        break missingId;
      }

      id = ViewIds.viewLoadingCenter;
      View viewLoadingCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingCenter == null) {
        break missingId;
      }

      // Reached only after all four lookups returned views; a root that is not a LinearLayout
      // throws ClassCastException at this cast even though every child was found.
      return new DialogLoadingWheelBinding((LinearLayout) rootView, progressBar,
          rlDialogLoadingWheel, tvDialogLoading, viewLoadingCenter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
