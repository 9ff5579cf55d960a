/*
 * Binds the views of the activity_login_phone_2 layout to typed final fields, including a nested
 * LayoutTitleLoginBinding built from the view with the lyTitle id. inflate creates the tree and
 * calls bind. bind resolves fourteen children by id in a fixed order, wraps the lyTitle view in
 * its own binding, and throws a NullPointerException naming the first id it cannot find. Only a
 * full set reaches the private constructor. The root must be a ConstraintLayout and is exposed
 * both through getRoot and as the container field.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import z5.LayoutIds;
import z5.ViewIds;

public final class ActivityLoginPhone2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDeleteAccount;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox chbPsw;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Declared and looked up as a TextView, unlike etPsw and etUsername, so callers get only
   * TextView methods on it unless they cast.
   */
  @NonNull
  public final TextView etArea;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivRememberMe;

  /**
   * Holds the binding that LayoutTitleLoginBinding.bind built from the view found under the
   * lyTitle id, not that view itself.
   */
  @NonNull
  public final LayoutTitleLoginBinding lyTitle;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvFindPsw;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRegister;

  @NonNull
  public final TextView tvRememberMe;

  private ActivityLoginPhone2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDeleteAccount, @NonNull Button btnLogin, @NonNull CheckBox chbPsw,
      @NonNull ConstraintLayout container, @NonNull TextView etArea, @NonNull EditText etPsw,
      @NonNull EditText etUsername, @NonNull ImageView ivCheck, @NonNull ImageView ivRememberMe,
      @NonNull LayoutTitleLoginBinding lyTitle, @NonNull TextView tvAgreement,
      @NonNull TextView tvFindPsw, @NonNull TextView tvName, @NonNull TextView tvRegister,
      @NonNull TextView tvRememberMe) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnLogin = btnLogin;
    this.chbPsw = chbPsw;
    this.container = container;
    this.etArea = etArea;
    this.etPsw = etPsw;
    this.etUsername = etUsername;
    this.ivCheck = ivCheck;
    this.ivRememberMe = ivRememberMe;
    this.lyTitle = lyTitle;
    this.tvAgreement = tvAgreement;
    this.tvFindPsw = tvFindPsw;
    this.tvName = tvName;
    this.tvRegister = tvRegister;
    this.tvRememberMe = tvRememberMe;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhone2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot's result into a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhone2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, so inflate returns the
    // new root rather than the parent, and bind receives the layout's own root.
    View root = inflater.inflate(LayoutIds.activity_login_phone_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhone2Binding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error below.
    int id;
    // Fourteen lookups run, and the first one to return null decides the reported id. If etArea is
    // missing, the block exits at the fourth lookup and nothing after it is resolved, lyTitle
    // included.
    missingId: {
      id = ViewIds.btnDeleteAccount;
      ImageButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = ViewIds.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = ViewIds.chbPsw;
      CheckBox chbPsw = ViewBindings.findChildViewById(rootView, id);
      if (chbPsw == null) {
        break missingId;
      }

      // Cast from the root rather than found by id, so a root of another type throws
      // ClassCastException here instead of the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.etArea;
      TextView etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = ViewIds.etPsw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = ViewIds.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = ViewIds.ivCheck;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = ViewIds.ivRememberMe;
      ImageView ivRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (ivRememberMe == null) {
        break missingId;
      }

      id = ViewIds.lyTitle;
      // Fetched as a plain View because the field stores a binding, not a widget. The null check
      // has to come first, since this view is handed straight to the nested bind.
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // Built before the remaining lookups, so the nested bind runs even when a later view such as
      // tvRegister turns out to be missing and the outer bind then fails.
      LayoutTitleLoginBinding binding_lyTitle = LayoutTitleLoginBinding.bind(lyTitle);

      id = ViewIds.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = ViewIds.tvFindPsw;
      TextView tvFindPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvFindPsw == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      id = ViewIds.tvRememberMe;
      TextView tvRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberMe == null) {
        break missingId;
      }

      // Passes the nested binding in the lyTitle slot. rootView and container receive the same
      // object.
      return new ActivityLoginPhone2Binding((ConstraintLayout) rootView, btnDeleteAccount, btnLogin,
          chbPsw, container, etArea, etPsw, etUsername, ivCheck, ivRememberMe, binding_lyTitle,
          tvAgreement, tvFindPsw, tvName, tvRegister, tvRememberMe);
    }
    // Converts the id kept from the failing step into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
