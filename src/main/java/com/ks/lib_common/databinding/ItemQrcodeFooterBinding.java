/*
 * Binds the scanner footer layout, exposing two ImageViews and two TextViews from a RelativeLayout
 * root. The inflate overloads create the tree from LibCommonLayoutIds.itemQrcodeFooter and hand it
 * to bind. bind resolves flashBtn, qrcodeBtn, tvOpen and tvTips in that order and stops at the
 * first absent one, so a holder exists only when all four are found. Callers reach the views
 * through the final public fields and reach the container through getRoot.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class ItemQrcodeFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView flashBtn;

  @NonNull
  public final ImageView qrcodeBtn;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvTips;

  private ItemQrcodeFooterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView flashBtn,
      @NonNull ImageView qrcodeBtn, @NonNull TextView tvOpen, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.flashBtn = flashBtn;
    this.qrcodeBtn = qrcodeBtn;
    this.tvOpen = tvOpen;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQrcodeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQrcodeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The explicit addView that follows runs just when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LibCommonLayoutIds.itemQrcodeFooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQrcodeFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first gap decides the message. If flashBtn and qrcodeBtn resolve but tvOpen does not, id
    // equals ViewIds.tvOpen when the block exits, and tvTips is never searched.
    missingId: {
      id = ViewIds.flashBtn;
      // A view with this id but of a non-ImageView class makes this assignment throw
      // ClassCastException instead of taking the missing-view path.
      ImageView flashBtn = ViewBindings.findChildViewById(rootView, id);
      if (flashBtn == null) {
        break missingId;
      }

      id = ViewIds.qrcodeBtn;
      ImageView qrcodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeBtn == null) {
        break missingId;
      }

      id = ViewIds.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = ViewIds.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // This is reached only with all four children present. The cast still throws
      // ClassCastException if the root is not a RelativeLayout.
      return new ItemQrcodeFooterBinding((RelativeLayout) rootView, flashBtn, qrcodeBtn, tvOpen,
          tvTips);
    }
    // The int id is turned into its resource name for the message, so the failure names the absent
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
