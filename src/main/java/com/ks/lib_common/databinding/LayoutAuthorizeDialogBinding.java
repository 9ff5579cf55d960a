/*
 * Binds the authorize dialog layout: a ConstraintLayout root holding a title, two hint texts, a
 * tip icon, OK and cancel buttons and a VerifyEditText. Callers get an instance from inflate or
 * bind. inflate only loads the view tree and passes it to bind, which resolves all seven children
 * and stores them in public final fields. The constructor is private, so every instance has passed
 * bind's checks and holds no null field.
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
import com.ks.lib_common.widget.VerifyEditText;

public final class LayoutAuthorizeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHintText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VerifyEditText vtShortMessage;

  private LayoutAuthorizeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk, @NonNull ImageView ivTips,
      @NonNull TextView tvHint, @NonNull TextView tvHintText, @NonNull TextView tvTitle,
      @NonNull VerifyEditText vtShortMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.ivTips = ivTips;
    this.tvHint = tvHint;
    this.tvHintText = tvHintText;
    this.tvTitle = tvTitle;
    this.vtShortMessage = vtShortMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAuthorizeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAuthorizeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root with the parent's
    // layout params without adding it. The addView below attaches it only when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(LibCommonLayoutIds.layout_authorize_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAuthorizeDialogBinding bind(@NonNull View rootView) {
    // id is set again before each lookup. When a lookup returns null and breaks out of the labeled
    // block, id still holds the id that failed, and the error below turns it into a resource name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if both btn_ok and
      // tv_title are absent, only btn_ok is reported.
      id = ViewIds.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = ViewIds.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = ViewIds.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = ViewIds.tv_hint_text;
      TextView tvHintText = ViewBindings.findChildViewById(rootView, id);
      if (tvHintText == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.vt_short_message;
      VerifyEditText vtShortMessage = ViewBindings.findChildViewById(rootView, id);
      if (vtShortMessage == null) {
        break missingId;
      }

      return new LayoutAuthorizeDialogBinding((ConstraintLayout) rootView, btnCancel, btnOk, ivTips,
          tvHint, tvHintText, tvTitle, vtShortMessage);
    }
    // Only a break reaches this line. getResourceName gives the package:type/name form, so the
    // NullPointerException message ends in something like id/btn_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
