/*
 * Binds the activity_login_phone layout's views to typed final fields: three buttons, an image
 * button, two edit texts, seven text views, two images and two plain View fields. inflate builds
 * the tree and hands it to bind. bind looks up seventeen children by id in a fixed order and stops
 * at the first absent one with a NullPointerException naming it; otherwise it passes every
 * reference to the private constructor. The root must be a ConstraintLayout, and it backs both
 * getRoot and the container field.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Every field is final and set once in the constructor, so a binding stays tied to one view tree.
 * A new tree needs a fresh inflate or bind.
 */
public final class ActivityLoginPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDeleteAccount;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLoginEmail;

  @NonNull
  public final Button btnLoginPsw;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed TextView, not EditText, in both the field and the lookup, so only TextView methods are
   * available on it here.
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
   * Held as a plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvRememberMe;

  /**
   * Typed as a plain View. bind fetches it last, so it is checked only after every other lookup
   * has passed.
   */
  @NonNull
  public final View vLing;

  private ActivityLoginPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDeleteAccount, @NonNull Button btnLogin,
      @NonNull Button btnLoginEmail, @NonNull Button btnLoginPsw,
      @NonNull ConstraintLayout container, @NonNull TextView etArea, @NonNull EditText etPsw,
      @NonNull EditText etUsername, @NonNull ImageView ivCheck, @NonNull ImageView ivRememberMe,
      @NonNull View statusBarBackgroundView, @NonNull TextView tvAgreement,
      @NonNull TextView tvAuto, @NonNull TextView tvCountDown, @NonNull TextView tvName,
      @NonNull TextView tvOther, @NonNull TextView tvRememberMe, @NonNull View vLing) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnLogin = btnLogin;
    this.btnLoginEmail = btnLoginEmail;
    this.btnLoginPsw = btnLoginPsw;
    this.container = container;
    this.etArea = etArea;
    this.etPsw = etPsw;
    this.etUsername = etUsername;
    this.ivCheck = ivCheck;
    this.ivRememberMe = ivRememberMe;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tvAgreement = tvAgreement;
    this.tvAuto = tvAuto;
    this.tvCountDown = tvCountDown;
    this.tvName = tvName;
    this.tvOther = tvOther;
    this.tvRememberMe = tvRememberMe;
    this.vLing = vLing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and no attaching, leaving the caller to add getRoot's result to a
    // window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root. A given parent only
    // shapes the layout params, and attaching is left to addView, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginPhoneBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error below.
    int id;
    // If btnLoginPsw were missing, id would hold ViewIds.btnLoginPsw when the block exits at the
    // fourth lookup, and the container cast and all thirteen later lookups would be skipped.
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

      id = ViewIds.btnLoginEmail;
      Button btnLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginEmail == null) {
        break missingId;
      }

      id = ViewIds.btnLoginPsw;
      Button btnLoginPsw = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginPsw == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with ClassCastException after four lookups have succeeded.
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

      // The id constant is spelled status_bar_background_view while the field is
      // statusBarBackgroundView, so renaming one does not rename the other.
      id = ViewIds.status_bar_background_view;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.tvAgreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = ViewIds.tvAuto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = ViewIds.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tvOther;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = ViewIds.tvRememberMe;
      TextView tvRememberMe = ViewBindings.findChildViewById(rootView, id);
      if (tvRememberMe == null) {
        break missingId;
      }

      id = ViewIds.vLing;
      View vLing = ViewBindings.findChildViewById(rootView, id);
      if (vLing == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed. The argument order must match the
      // constructor's parameter list: neighbours share types (three Buttons, seven TextViews), so
      // a swap would still compile but bind the wrong views.
      return new ActivityLoginPhoneBinding((ConstraintLayout) rootView, btnDeleteAccount, btnLogin,
          btnLoginEmail, btnLoginPsw, container, etArea, etPsw, etUsername, ivCheck, ivRememberMe,
          statusBarBackgroundView, tvAgreement, tvAuto, tvCountDown, tvName, tvOther, tvRememberMe,
          vLing);
    }
    // Reports the id left from the failing lookup as its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
