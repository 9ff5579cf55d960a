/*
 * Binds a white title bar layout built on a ConstraintLayout, giving typed access to back and
 * right icons, left and right texts, a marquee title and a view named for the status bar
 * background. The root is exposed twice, through getRoot() and as clContain, because bind casts it
 * rather than looking it up. The other six views are resolved in declaration order, and the first
 * one absent aborts binding with an exception naming its id.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;
import com.ks.lib_common.widget.MarqueeTextView;

public final class LayoutTitleWhiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  /**
   * Typed as a plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final MarqueeTextView tvTitle;

  private LayoutTitleWhiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContain, @NonNull ImageView ivBack, @NonNull ImageView ivRight,
      @NonNull View statusBarBackgroundView, @NonNull TextView tvLeft, @NonNull TextView tvRight,
      @NonNull MarqueeTextView tvTitle) {
    this.rootView = rootView;
    this.clContain = clContain;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false at the inflater so it returns this layout's root rather than the
    // parent; the parent still shapes the layout params.
    View root = inflater.inflate(LibCommonLayoutIds.layoutTitleWhite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleWhiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-id exception.
      ConstraintLayout clContain = (ConstraintLayout) rootView;

      id = ViewIds.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = ViewIds.statusBarBackgroundView;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = ViewIds.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      // The generic lookup casts on assignment; a view of another class under this id fails here
      // with ClassCastException.
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutTitleWhiteBinding((ConstraintLayout) rootView, clContain, ivBack, ivRight,
          statusBarBackgroundView, tvLeft, tvRight, tvTitle);
    }
    // For example, if tvLeft is absent, the message names tvLeft's resource, and tvRight and
    // tvTitle are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
