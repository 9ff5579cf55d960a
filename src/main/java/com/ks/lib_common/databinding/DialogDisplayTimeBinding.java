/*
 * Binds the dialog_display_time tree, rooted at a LinearLayout, to a RadioGroup, four RadioButtons
 * and a title TextView. inflate produces the tree and defers to bind, which looks up six ids in
 * order and returns a binding only when every one resolves, leaving no null field. Selection state
 * lives in the views themselves; the binding only keeps references to them.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogDisplayTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbAlways;

  @NonNull
  public final RadioButton rbOneHundredTwenty;

  @NonNull
  public final RadioButton rbSixty;

  @NonNull
  public final RadioButton rbThirty;

  /**
   * The group and its buttons are bound as separate fields and bind checks them independently, so
   * nothing here verifies that the four buttons sit inside rg.
   */
  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tvTitle;

  private DialogDisplayTimeBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbAlways,
      @NonNull RadioButton rbOneHundredTwenty, @NonNull RadioButton rbSixty,
      @NonNull RadioButton rbThirty, @NonNull RadioGroup rg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rbAlways = rbAlways;
    this.rbOneHundredTwenty = rbOneHundredTwenty;
    this.rbSixty = rbSixty;
    this.rbThirty = rbThirty;
    this.rg = rg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisplayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisplayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LibCommonLayoutIds.dialog_display_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisplayTimeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // The four RadioButtons are checked before rg. If both a button and the group are missing, the
    // error names the button, for example rb_always.
    missingId: {
      id = ViewIds.rb_always;
      RadioButton rbAlways = ViewBindings.findChildViewById(rootView, id);
      if (rbAlways == null) {
        break missingId;
      }

      id = ViewIds.rb_one_hundred_twenty;
      RadioButton rbOneHundredTwenty = ViewBindings.findChildViewById(rootView, id);
      if (rbOneHundredTwenty == null) {
        break missingId;
      }

      id = ViewIds.rb_sixty;
      RadioButton rbSixty = ViewBindings.findChildViewById(rootView, id);
      if (rbSixty == null) {
        break missingId;
      }

      id = ViewIds.rb_thirty;
      RadioButton rbThirty = ViewBindings.findChildViewById(rootView, id);
      if (rbThirty == null) {
        break missingId;
      }

      id = ViewIds.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if bind was given a tree with a
      // different root type.
      return new DialogDisplayTimeBinding((LinearLayout) rootView, rbAlways, rbOneHundredTwenty,
          rbSixty, rbThirty, rg, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
