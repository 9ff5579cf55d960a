/*
 * Binds a layout with four required children to typed fields. inflate builds the tree and passes
 * the root to bind, which looks up each child in order. It constructs the binding only when all of
 * them are found, and otherwise throws with the resource name of the first missing view.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;
import resources.LayoutIds;

public final class DialogSafeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SeekBar sbSafe;

  @NonNull
  public final TextView tvTips;

  /**
   * Typed only as View, so any view class found under its id is accepted.
   */
  @NonNull
  public final View vLine;

  private DialogSafeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull SeekBar sbSafe, @NonNull TextView tvTips, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.sbSafe = sbSafe;
    this.tvTips = tvTips;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSafeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to the parent only when asked; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.k, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSafeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the id whose lookup returned
    // null.
    missingId: {
      id = ViewIds.H;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.Y;
      SeekBar sbSafe = ViewBindings.findChildViewById(rootView, id);
      if (sbSafe == null) {
        break missingId;
      }

      // Same id as tvTips in ActivityRegisterEmailBinding; each binding searches only under its
      // own root.
      id = ViewIds.w0;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.z0;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new DialogSafeBinding((ConstraintLayout) rootView, ivClose, sbSafe, tvTips, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
