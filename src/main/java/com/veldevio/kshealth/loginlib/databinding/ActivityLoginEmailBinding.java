/*
 * Binds the views of the activity_login_email layout to typed final fields, so callers get a
 * button, an image button, a check box, two edit texts, two images and five text views without
 * doing their own lookups. Control runs from inflate to bind to the private constructor. inflate
 * builds the view tree. bind then resolves each required child by id in a fixed order and throws a
 * NullPointerException naming the first one it cannot find, so only a complete set reaches the
 * constructor. The root must be a ConstraintLayout, and it serves both as getRoot's result and as
 * the container field.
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

/**
 * Implements ViewBinding, so code that only knows that interface can still reach the inflated root
 * through getRoot. Instances come only from bind, because the constructor is private.
 */
public final class ActivityLoginEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDeleteEmail;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox chbPsw;

  /**
   * Same object as rootView. bind fills it by casting the root itself rather than by an id lookup,
   * so the root is public here even though rootView stays private.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivRememberMe;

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

  private ActivityLoginEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDeleteEmail, @NonNull Button btnLogin, @NonNull CheckBox chbPsw,
      @NonNull ConstraintLayout container, @NonNull EditText etPsw, @NonNull EditText etUsername,
      @NonNull ImageView ivCheck, @NonNull ImageView ivRememberMe, @NonNull TextView tvAgreement,
      @NonNull TextView tvFindPsw, @NonNull TextView tvName, @NonNull TextView tvRegister,
      @NonNull TextView tvRememberMe) {
    this.rootView = rootView;
    this.btnDeleteEmail = btnDeleteEmail;
    this.btnLogin = btnLogin;
    this.chbPsw = chbPsw;
    this.container = container;
    this.etPsw = etPsw;
    this.etUsername = etUsername;
    this.ivCheck = ivCheck;
    this.ivRememberMe = ivRememberMe;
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
  public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is inflated with no layout params from any container and
    // is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when a parent is given. The parent then only supplies
    // layout params, and inflate returns the new root rather than the parent. Attaching is done
    // separately by addView, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_login_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginEmailBinding bind(@NonNull View rootView) {
    // Each missing view leaves the block with its id for the error below.
    int id;
    // Lookups run in declaration order and stop at the first null. If chbPsw and tvName were both
    // absent, the block would exit at the third lookup, the error would name chbPsw's id, and
    // tvName would never be checked.
    missingId: {
      id = ViewIds.btnDeleteEmail;
      ImageButton btnDeleteEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteEmail == null) {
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

      // Taken from the root by a cast, not by id. A root that is not a ConstraintLayout therefore
      // throws ClassCastException here, after the first three lookups have already passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      // Reached only when all twelve lookups found a view. The root is cast again to fill the
      // private rootView field.
      return new ActivityLoginEmailBinding((ConstraintLayout) rootView, btnDeleteEmail, btnLogin,
          chbPsw, container, etPsw, etUsername, ivCheck, ivRememberMe, tvAgreement, tvFindPsw,
          tvName, tvRegister, tvRememberMe);
    }
    // getResourceName turns the numeric id, which still holds the value set just before the
    // failing lookup, into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
