/*
 * Binds the dialog_input_password tree, rooted at a RelativeLayout, to an EditText, a
 * LinearLayout, six TextViews and the root again as rlParent. inflate creates the tree and calls
 * bind. bind checks eight ids in turn and, once all are present, stores them together with the
 * root in final fields. A missing child stops the bind with a NullPointerException naming that
 * child, so a returned binding always has every field set.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogInputPasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCommit;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Refers to the same object as rootView and getRoot, not a separate view.
   */
  @NonNull
  public final RelativeLayout rlParent;

  @NonNull
  public final TextView tvChangeWifi;

  @NonNull
  public final TextView tvSsid;

  @NonNull
  public final TextView tvSsidTips;

  @NonNull
  public final TextView tvTitle;

  private DialogInputPasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnCommit, @NonNull EditText etPassword,
      @NonNull LinearLayout llContent, @NonNull RelativeLayout rlParent,
      @NonNull TextView tvChangeWifi, @NonNull TextView tvSsid, @NonNull TextView tvSsidTips,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCommit = btnCommit;
    this.etPassword = etPassword;
    this.llContent = llContent;
    this.rlParent = rlParent;
    this.tvChangeWifi = tvChangeWifi;
    this.tvSsid = tvSsid;
    this.tvSsidTips = tvSsidTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's root rather than parent.
    // Attaching, if asked, happens through addView and needs a non-null parent.
    View root = inflater.inflate(LibCommonLayoutIds.dialog_input_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputPasswordBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    missingId: {
      id = ViewIds.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = ViewIds.btn_commit;
      TextView btnCommit = ViewBindings.findChildViewById(rootView, id);
      if (btnCommit == null) {
        break missingId;
      }

      // The found view is assigned to an EditText, so it must be that type or a subclass for the
      // assignment to succeed.
      id = ViewIds.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = ViewIds.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // rlParent is taken from the root by cast instead of by id lookup, so it cannot be missing
      // and leaves id unchanged. A root of another type throws ClassCastException here, before the
      // remaining four lookups run.
      RelativeLayout rlParent = (RelativeLayout) rootView;

      id = ViewIds.tv_change_wifi;
      TextView tvChangeWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeWifi == null) {
        break missingId;
      }

      id = ViewIds.tv_ssid;
      TextView tvSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvSsid == null) {
        break missingId;
      }

      id = ViewIds.tv_ssid_tips;
      TextView tvSsidTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSsidTips == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogInputPasswordBinding((RelativeLayout) rootView, btnCancel, btnCommit,
          etPassword, llContent, rlParent, tvChangeWifi, tvSsid, tvSsidTips, tvTitle);
    }
    // id holds the failed lookup, for example tv_ssid when that child is absent, so the message
    // ends in that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
