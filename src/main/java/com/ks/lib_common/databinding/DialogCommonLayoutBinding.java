/*
 * Binds the dialog_common_layout tree, whose root is a FrameLayout, to nine typed child
 * references: two LinearLayouts, six TextViews and a plain View. The inflate overloads create the
 * tree and pass it to bind. bind searches for each child by id in a fixed order and builds the
 * binding only once all nine are found, so every public field is non-null for the object's
 * lifetime. Callers holding a view tree from elsewhere can call bind directly with its root.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogCommonLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final TextView cancleBtn;

  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView signalConfirmBtn;

  @NonNull
  public final LinearLayout signalLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView tvSmallTitle;

  /**
   * Typed as View, so only base View operations such as visibility or layout params are available
   * through this field without a cast.
   */
  @NonNull
  public final View vPadding;

  private DialogCommonLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout allLayout, @NonNull TextView cancleBtn, @NonNull TextView confirmBtn,
      @NonNull TextView message, @NonNull TextView signalConfirmBtn,
      @NonNull LinearLayout signalLayout, @NonNull TextView titleView,
      @NonNull TextView tvSmallTitle, @NonNull View vPadding) {
    this.rootView = rootView;
    this.allLayout = allLayout;
    this.cancleBtn = cancleBtn;
    this.confirmBtn = confirmBtn;
    this.message = message;
    this.signalConfirmBtn = signalConfirmBtn;
    this.signalLayout = signalLayout;
    this.titleView = titleView;
    this.tvSmallTitle = tvSmallTitle;
    this.vPadding = vPadding;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is a separate addView below, so bind still
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(LibCommonLayoutIds.dialog_common_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // Each step records the id before searching. On the first null, the break leaves the id of
    // that missing view for the error message.
    missingId: {
      id = ViewIds.all_layout;
      LinearLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = ViewIds.cancle_btn;
      TextView cancleBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancleBtn == null) {
        break missingId;
      }

      id = ViewIds.confirm_btn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = ViewIds.signal_confirm_btn;
      TextView signalConfirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (signalConfirmBtn == null) {
        break missingId;
      }

      id = ViewIds.signal_layout;
      LinearLayout signalLayout = ViewBindings.findChildViewById(rootView, id);
      if (signalLayout == null) {
        break missingId;
      }

      id = ViewIds.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.tv_small_title;
      TextView tvSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSmallTitle == null) {
        break missingId;
      }

      id = ViewIds.v_padding;
      View vPadding = ViewBindings.findChildViewById(rootView, id);
      if (vPadding == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if the tree's root has
      // another type, even after all nine lookups have passed.
      return new DialogCommonLayoutBinding((FrameLayout) rootView, allLayout, cancleBtn,
          confirmBtn, message, signalConfirmBtn, signalLayout, titleView, tvSmallTitle, vPadding);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so the
    // message names the view. For example, it ends in confirm_btn if that lookup was the first to
    // fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
