/*
 * Binds the activity_register layout's views to typed final fields: a button, a check box, three
 * edit texts, four text views and a nested LayoutTitleLoginBinding. inflate produces the root and
 * calls bind. bind resolves ten children by id in a fixed order, builds the nested binding from
 * the lyTitle view, and throws a NullPointerException naming the first missing id. A complete set
 * goes to the private constructor. The root must be a ConstraintLayout and serves as both
 * getRoot's result and the container field.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import z5.LayoutIds;
import z5.ViewIds;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgree;

  /**
   * Same object as the private rootView. bind casts the root into it instead of finding a child by
   * id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final EditText etPswConfirm;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final LayoutTitleLoginBinding lyTitle;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private, so bind is the only way to build an instance. It assigns without checks because bind
   * has already ruled out nulls.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbAgree, @NonNull ConstraintLayout container, @NonNull EditText etPsw,
      @NonNull EditText etPswConfirm, @NonNull EditText etUsername,
      @NonNull LayoutTitleLoginBinding lyTitle, @NonNull TextView tvAnd, @NonNull TextView tvName,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbAgree = cbAgree;
    this.container = container;
    this.etPsw = etPsw;
    this.etPswConfirm = etPswConfirm;
    this.etUsername = etUsername;
    this.lyTitle = lyTitle;
    this.tvAnd = tvAnd;
    this.tvName = tvName;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the returned root is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which bind needs. Attaching
    // is done by addView instead, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error below.
    int id;
    // Ten lookups stop at the first null. With cbAgree missing, the block exits at the second
    // lookup, and the container cast never runs, so a wrong root type would not be reported
    // alongside it.
    missingId: {
      id = ViewIds.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = ViewIds.cbAgree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      // Taken from the root by cast. A root that is not a ConstraintLayout throws
      // ClassCastException here, not the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.etPsw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = ViewIds.etPswConfirm;
      EditText etPswConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPswConfirm == null) {
        break missingId;
      }

      id = ViewIds.etUsername;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = ViewIds.lyTitle;
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // Built before tvAnd through tvUserAgreement are looked up, so the nested bind runs even if
      // one of those later views is missing and this bind then throws.
      LayoutTitleLoginBinding binding_lyTitle = LayoutTitleLoginBinding.bind(lyTitle);

      id = ViewIds.tvAnd;
      TextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvPrivacyPolicy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = ViewIds.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Argument order must follow the constructor: three EditTexts and four TextViews share
      // types, so a swapped pair would compile and bind the wrong views.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, btnLogin, cbAgree, container,
          etPsw, etPswConfirm, etUsername, binding_lyTitle, tvAnd, tvName, tvPrivacyPolicy,
          tvUserAgreement);
    }
    // Names the failing id in package:type/entry form, using the value id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
