/*
 * Binds the login layout's views to final fields: a login Button, an agreement CheckBox, username
 * and password EditTexts, four TextViews, a LayoutTitleLoginBinding for the title, and the root
 * ConstraintLayout, which also serves as container. inflate creates activity_login and defers to
 * bind. bind finds nine ids in a fixed order and throws NullPointerException naming the first one
 * not found.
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

import res.ViewIds;
import res.Layouts;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed TextView rather than EditText, so any TextView with this id satisfies the lookup.
   */
  @NonNull
  public final TextView etArea;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final EditText etUsername;

  /**
   * Built from the included title view by LayoutTitleLoginBinding.bind inside bind.
   */
  @NonNull
  public final LayoutTitleLoginBinding lyTitle;

  @NonNull
  public final TextView tvAuto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUserAgreement;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox cbAgree, @NonNull ConstraintLayout container, @NonNull TextView etArea,
      @NonNull EditText etPsw, @NonNull EditText etUsername,
      @NonNull LayoutTitleLoginBinding lyTitle, @NonNull TextView tvAuto, @NonNull TextView tvName,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.cbAgree = cbAgree;
    this.container = container;
    this.etArea = etArea;
    this.etPsw = etPsw;
    this.etUsername = etUsername;
    this.lyTitle = lyTitle;
    this.tvAuto = tvAuto;
    this.tvName = tvName;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(Layouts.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a null lookup jumps past the return to the throw, and id still holds the
    // failing lookup's id.
    missingId: {
      id = ViewIds.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = ViewIds.cb_agree;
      CheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      // No lookup here, because container is the root itself, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.et_area;
      TextView etArea = ViewBindings.findChildViewById(rootView, id);
      if (etArea == null) {
        break missingId;
      }

      id = ViewIds.et_psw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = ViewIds.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = ViewIds.ly_title;
      // The title is checked for null as a plain View before it is wrapped, so a missing include
      // is reported as ly_title.
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      LayoutTitleLoginBinding binding_lyTitle = LayoutTitleLoginBinding.bind(lyTitle);

      id = ViewIds.tv_auto;
      TextView tvAuto = ViewBindings.findChildViewById(rootView, id);
      if (tvAuto == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null views.
      return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, cbAgree, container,
          etArea, etPsw, etUsername, binding_lyTitle, tvAuto, tvName, tvUserAgreement);
    }
    // getResourceName gives the readable name of the id captured at the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
