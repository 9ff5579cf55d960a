/*
 * Binds the title layout that the other bindings here nest under their lyTitle fields; it can also
 * be used on its own through inflate. bind looks up five required children in a fixed order and
 * constructs the instance only when all are found. Otherwise it throws with the resource name of
 * the first missing view. When the call comes from another binding's bind, that exception passes
 * out of the outer bind uncaught.
 */
package com.veldevio.kshealth.loginlib.databinding;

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

import com.ks.lib_common.widget.MarqueeTextView;

import resources.ViewIds;
import resources.LayoutIds;

public final class LayoutTitleLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRight;

  /**
   * Typed as View, so any view class under its id is accepted.
   */
  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TextView tvLeft;

  /**
   * The assignment in bind casts to MarqueeTextView, so the view under this id must be that class
   * or a subclass.
   */
  @NonNull
  public final MarqueeTextView tvTitle;

  private LayoutTitleLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivRight, @NonNull View statusBarBackgroundView, @NonNull TextView tvLeft,
      @NonNull MarqueeTextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivRight = ivRight;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tvLeft = tvLeft;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachToParent true requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(LayoutIds.m, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleLoginBinding bind(@NonNull View rootView) {
    // id holds the id of the most recent lookup, which is what the message reports after a break.
    int id;
    missingId: {
      id = ViewIds.F;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.Q;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = ViewIds.Z;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.o0;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = ViewIds.x0;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast fails, both when inflated here and when
      // an outer binding passes in its title view.
      return new LayoutTitleLoginBinding((ConstraintLayout) rootView, ivBack, ivRight,
          statusBarBackgroundView, tvLeft, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
