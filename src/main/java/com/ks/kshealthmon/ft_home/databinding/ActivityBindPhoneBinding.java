/*
 * Maps the activity_bind_phone layout onto typed, final fields. Either inflate overload builds the
 * tree unattached, optionally adds it to a parent, then passes the root to bind. bind finds each
 * required child below the root, binds the included title as a LayoutTitleLoginBinding, and builds
 * the instance. A null lookup stops binding and throws NullPointerException naming the first
 * missing id, and the root must be a ConstraintLayout.
 */
package com.ks.kshealthmon.ft_home.databinding;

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

import com.veldevio.kshealth.loginlib.databinding.LayoutTitleLoginBinding;
import com.ks.kshealthmon.ft_home.R;

/**
 * Holds one view tree for its whole life; every field is final and assigned once by the private
 * constructor.
 */
public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDeleteAccount;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgree;

  /**
   * Refers to the same object as rootView and getRoot(): it is taken from the root in bind, not
   * looked up by id.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Declared as TextView, not EditText, so only the TextView API is available on it without a
   * cast.
   */
  @NonNull
  public final TextView etArea;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivCheck;

  /**
   * A nested binding for the included title layout, whose binding type comes from another package
   * than this one.
   */
  @NonNull
  public final LayoutTitleLoginBinding lyTitle;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvBindHint;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Only bind calls this, after every argument has passed its null check; the argument order in
   * that call must match this list.
   */
  private ActivityBindPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDeleteAccount, @NonNull Button btnLogin,
      @NonNull CheckBox cbAgree, @NonNull ConstraintLayout container, @NonNull TextView etArea, @NonNull EditText etPsw,
      @NonNull EditText etUsername, @NonNull ImageView ivCheck, @NonNull LayoutTitleLoginBinding lyTitle,
      @NonNull TextView tvAgreement, @NonNull TextView tvBindHint, @NonNull TextView tvCountDown,
      @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnLogin = btnLogin;
    this.cbAgree = cbAgree;
    this.container = container;
    this.etArea = etArea;
    this.etPsw = etPsw;
    this.etUsername = etUsername;
    this.ivCheck = ivCheck;
    this.lyTitle = lyTitle;
    this.tvAgreement = tvAgreement;
    this.tvBindHint = tvBindHint;
    this.tvCountDown = tvCountDown;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the value handed to bind is the layout root, not the parent;
    // the parent only supplies layout params. A true attachToParent with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_delete_account;
      ImageButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      // No lookup is needed because the container is the root itself. The cast runs in the middle
      // of the checks, so a root that is not a ConstraintLayout throws ClassCastException here,
      // even if later views such as et_area are missing.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.et_area;
      TextView etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = R.id.et_psw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ly_title;
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // The nested bind can throw on its own missing views before tv_agreement and the later
      // lookups run.
      LayoutTitleLoginBinding binding_lyTitle = LayoutTitleLoginBinding.bind(lyTitle);

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_bind_hint;
      TextView tvBindHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBindHint == null) {
        break missingId;
      }

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // The root is cast a second time here; since container already passed that same cast, this
      // one cannot fail.
      return new ActivityBindPhoneBinding((ConstraintLayout) rootView, btnDeleteAccount, btnLogin,
          cbAgree, container, etArea, etPsw, etUsername, ivCheck, binding_lyTitle, tvAgreement,
          tvBindHint, tvCountDown, tvPrivacyPolicy, tvUserAgreement);
    }
    // id still holds the first failing id. For example, with cb_agree missing, the two button
    // lookups pass and the message names cb_agree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
