/*
 * Binds an item info layout: a RelativeLayout root with an image, a plain info TextView and a
 * TextViewSpannable. bind finds the three children. It does not look up rlParent but reuses the
 * root for it, so rlParent and getRoot() are the same object. inflate only loads the layout and
 * passes it to bind.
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
import com.ks.lib_common.widget.TextViewSpannable;

public final class LayoutItemInfoViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextViewSpannable tvText;

  private LayoutItemInfoViewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivImage,
      @NonNull RelativeLayout rlParent, @NonNull TextView tvInfo,
      @NonNull TextViewSpannable tvText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.rlParent = rlParent;
    this.tvInfo = tvInfo;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching waits for the explicit addView, which
    // needs parent to be non-null.
    View root = inflater.inflate(LibCommonLayoutIds.layout_item_info_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // rlParent is the root itself, cast and not searched for, so it can never be missing and
      // needs no id check. id is left unchanged here and keeps iv_image's value until the next
      // lookup.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = ViewIds.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = ViewIds.tv_text;
      // Declared as TextViewSpannable, so the view with tv_text must be of that type. A plain
      // TextView there throws ClassCastException; it is not reported as missing.
      TextViewSpannable tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new LayoutItemInfoViewBinding((RelativeLayout) rootView, ivImage, rlParent, tvInfo,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
