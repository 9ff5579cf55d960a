/*
 * Binds the views of one inflated layout to typed final fields, so callers reach them without
 * doing their own lookups. Either inflate overload builds the view tree and passes it to bind, or
 * a caller passes an already inflated root straight to bind. bind resolves every required child
 * and wraps the title view in a nested LayoutTitleLoginBinding. Only then does it call the private
 * constructor. A child that cannot be found ends binding with an exception naming that child's
 * resource, so every field of a returned instance is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;
import resources.LayoutIds;

public final class ActivityRegisterEmailBinding implements ViewBinding {
  /**
   * Holds the root passed to bind; getRoot returns it, and the container field refers to the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnDeleteEmail;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRegister2;

  @NonNull
  public final CheckBox chbPsw1;

  @NonNull
  public final CheckBox chbPsw2;

  @NonNull
  public final ConstraintLayout clFirstPage;

  @NonNull
  public final ConstraintLayout clSecondPage;

  @NonNull
  public final ConstraintLayout clTvName;

  /**
   * Not looked up by id: bind casts the root itself, so this is the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPsw1;

  @NonNull
  public final EditText etPsw2;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final LinearLayout llTips;

  /**
   * A nested binding rather than a view: bind finds the title view by id and wraps it, so that
   * view's own children are reached through this object.
   */
  @NonNull
  public final LayoutTitleLoginBinding lyTitle;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNowLogin;

  @NonNull
  public final TextView tvTips;

  /**
   * Only bind calls this, after every argument has been resolved, which is what keeps the non-null
   * annotations true.
   */
  private ActivityRegisterEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnDeleteEmail, @NonNull Button btnNext, @NonNull Button btnRegister2,
      @NonNull CheckBox chbPsw1, @NonNull CheckBox chbPsw2, @NonNull ConstraintLayout clFirstPage,
      @NonNull ConstraintLayout clSecondPage, @NonNull ConstraintLayout clTvName,
      @NonNull ConstraintLayout container, @NonNull EditText etCode, @NonNull EditText etPsw1,
      @NonNull EditText etPsw2, @NonNull EditText etUsername, @NonNull ImageView ivCheck,
      @NonNull LinearLayout llTips, @NonNull LayoutTitleLoginBinding lyTitle,
      @NonNull TextView tvAgreement, @NonNull TextView tvCountDown, @NonNull TextView tvName,
      @NonNull TextView tvNowLogin, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnDeleteEmail = btnDeleteEmail;
    this.btnNext = btnNext;
    this.btnRegister2 = btnRegister2;
    this.chbPsw1 = chbPsw1;
    this.chbPsw2 = chbPsw2;
    this.clFirstPage = clFirstPage;
    this.clSecondPage = clSecondPage;
    this.clTvName = clTvName;
    this.container = container;
    this.etCode = etCode;
    this.etPsw1 = etPsw1;
    this.etPsw2 = etPsw2;
    this.etUsername = etUsername;
    this.ivCheck = ivCheck;
    this.llTips = llTips;
    this.lyTitle = lyTitle;
    this.tvAgreement = tvAgreement;
    this.tvCountDown = tvCountDown;
    this.tvName = tvName;
    this.tvNowLogin = tvNowLogin;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrows the View type that ViewBinding declares to ConstraintLayout, so callers need no
    // cast.
    return rootView;
  }

  @NonNull
  public static ActivityRegisterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand keeps the returned root the layout's own root,
    // while a given parent still supplies its layout parameters; attachToParent true requires a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(LayoutIds.i, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child in a fixed order inside the labeled block; a null result breaks out past
   * the constructor to the code that reports the id still held in id.
   */
  @NonNull
  public static ActivityRegisterEmailBinding bind(@NonNull View rootView) {
    // id is set before every lookup so that, after a break, it holds exactly the id that failed;
    // for example, if btnDeleteEmail is found but the btnNext lookup returns null, id keeps the
    // value assigned just before that lookup and the message names that resource.
    int id;
    missingId: {
      id = ViewIds.d;
      // findChildViewById searches under the root and returns null on no match; the generic result
      // is cast to the declared type on assignment, so a view of another class under this id fails
      // with ClassCastException instead of breaking out.
      ImageButton btnDeleteEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteEmail == null) {
        break missingId;
      }

      id = ViewIds.h;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.i;
      Button btnRegister2 = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister2 == null) {
        break missingId;
      }

      id = ViewIds.n;
      CheckBox chbPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (chbPsw1 == null) {
        break missingId;
      }

      id = ViewIds.o;
      CheckBox chbPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (chbPsw2 == null) {
        break missingId;
      }

      id = ViewIds.p;
      ConstraintLayout clFirstPage = ViewBindings.findChildViewById(rootView, id);
      if (clFirstPage == null) {
        break missingId;
      }

      id = ViewIds.r;
      ConstraintLayout clSecondPage = ViewBindings.findChildViewById(rootView, id);
      if (clSecondPage == null) {
        break missingId;
      }

      id = ViewIds.s;
      ConstraintLayout clTvName = ViewBindings.findChildViewById(rootView, id);
      if (clTvName == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.v;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = ViewIds.y;
      EditText etPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (etPsw1 == null) {
        break missingId;
      }

      id = ViewIds.z;
      EditText etPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (etPsw2 == null) {
        break missingId;
      }

      id = ViewIds.B;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = ViewIds.G;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = ViewIds.V;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = ViewIds.W;
      // Found as a plain View because it becomes the root of the nested binding below.
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // The nested bind runs its own checks, so a missing child of the title view throws from
      // there, naming that child's id, before any later lookup here runs.
      LayoutTitleLoginBinding binding_lyTitle = LayoutTitleLoginBinding.bind(lyTitle);

      id = ViewIds.e0;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = ViewIds.i0;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = ViewIds.q0;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = ViewIds.r0;
      TextView tvNowLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvNowLogin == null) {
        break missingId;
      }

      id = ViewIds.w0;
      // The same id is looked up for tvTips in DialogSafeBinding; each binding searches only under
      // its own root.
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; the root is cast again for the private
      // rootView field.
      return new ActivityRegisterEmailBinding((ConstraintLayout) rootView, btnDeleteEmail, btnNext,
          btnRegister2, chbPsw1, chbPsw2, clFirstPage, clSecondPage, clTvName, container, etCode,
          etPsw1, etPsw2, etUsername, ivCheck, llTips, binding_lyTitle, tvAgreement, tvCountDown,
          tvName, tvNowLogin, tvTips);
    }
    // The resource name, not the raw number, goes into the message, so the missing view can be
    // found by name in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
