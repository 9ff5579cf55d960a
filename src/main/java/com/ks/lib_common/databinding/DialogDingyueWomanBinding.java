/*
 * Binds the dialog_dingyue_woman tree, whose root is a ConstraintLayout, to a Button, a nested
 * ConstraintLayout, an ImageView and four TextViews. inflate creates the tree and calls bind,
 * which finds each child by id and stops at the first one absent. Otherwise it fills the final
 * public fields, so a successful binding never holds a null view. getRoot returns the same root
 * that was passed to bind.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogDingyueWomanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubscribe;

  /**
   * Held in addition to the root. The two ConstraintLayout fields come from different sources:
   * this one from an id lookup and the root from the bind argument.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvTipsValue;

  @NonNull
  public final TextView tvTipsValue1;

  @NonNull
  public final TextView tvTipsValue2;

  @NonNull
  public final TextView tvTitle;

  private DialogDingyueWomanBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnSubscribe,
      @NonNull ConstraintLayout clAll, @NonNull ImageView ivClose, @NonNull TextView tvTipsValue,
      @NonNull TextView tvTipsValue1, @NonNull TextView tvTipsValue2, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.clAll = clAll;
    this.ivClose = ivClose;
    this.tvTipsValue = tvTipsValue;
    this.tvTipsValue1 = tvTipsValue1;
    this.tvTipsValue2 = tvTipsValue2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDingyueWomanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDingyueWomanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root, which bind
    // expects. A true attachToParent then adds it to parent, which must be non-null.
    View root = inflater.inflate(LibCommonLayoutIds.dialog_dingyue_woman, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDingyueWomanBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.btn_subscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = ViewIds.cl_all;
      ConstraintLayout clAll = ViewBindings.findChildViewById(rootView, id);
      if (clAll == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.tv_tips_value;
      TextView tvTipsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsValue == null) {
        break missingId;
      }

      // tv_tips_value, tv_tips_value1 and tv_tips_value2 are separate ids, each checked on its
      // own, so all three TextViews must exist for bind to succeed.
      id = ViewIds.tv_tips_value1;
      TextView tvTipsValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsValue1 == null) {
        break missingId;
      }

      id = ViewIds.tv_tips_value2;
      TextView tvTipsValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsValue2 == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDingyueWomanBinding((ConstraintLayout) rootView, btnSubscribe, clAll, ivClose,
          tvTipsValue, tvTipsValue1, tvTipsValue2, tvTitle);
    }
    // Reached only through a break, when id names the child that was not found. The resulting
    // NullPointerException carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
