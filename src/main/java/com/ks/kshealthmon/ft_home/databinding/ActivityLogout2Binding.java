/*
 * Binds the activity_logout2 layout, whose views include two constraint groups, two text inputs, a
 * check image and a countdown text. inflate builds the view tree and passes its root to bind. bind
 * resolves each required child in field order and returns one instance with every field filled, or
 * throws naming the first absent view. The root is returned by getRoot and is also stored as
 * container, so both refer to the same object.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityLogout2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final ConstraintLayout clLogout;

  @NonNull
  public final ConstraintLayout clLogoutSuccess;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final ImageView ivCheck;

  /**
   * Holds the included title bar as its own binding, so its inner views are reached through
   * lyTitle.
   */
  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHint2;

  /**
   * Private so that instances come only from bind, where every argument has already been checked
   * for presence.
   */
  private ActivityLogout2Binding(@NonNull ConstraintLayout rootView, @NonNull Button btnLogout,
      @NonNull ConstraintLayout clLogout, @NonNull ConstraintLayout clLogoutSuccess,
      @NonNull ConstraintLayout container, @NonNull EditText etAccount, @NonNull EditText etCode,
      @NonNull ImageView ivCheck, @NonNull LayoutTitleWhiteBinding lyTitle,
      @NonNull TextView tvCountDown, @NonNull TextView tvHint, @NonNull TextView tvHint2) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.clLogout = clLogout;
    this.clLogoutSuccess = clLogoutSuccess;
    this.container = container;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.ivCheck = ivCheck;
    this.lyTitle = lyTitle;
    this.tvCountDown = tvCountDown;
    this.tvHint = tvHint;
    this.tvHint2 = tvHint2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogout2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent gives the root matching layout params while false defers attaching to the
    // check below; attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_logout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogout2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so a break leaves it holding the view that was not found; if
    // btn_logout, cl_logout and the rest up to et_account exist but et_code does not, id equals
    // R.id.et_code when the block is left.
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.cl_logout;
      ConstraintLayout clLogout = ViewBindings.findChildViewById(rootView, id);
      if (clLogout == null) {
        break missingId;
      }

      id = R.id.cl_logout_success;
      ConstraintLayout clLogoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (clLogoutSuccess == null) {
        break missingId;
      }

      // The root doubles as container; no lookup is done, and the cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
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
      // The title binding is built right after its view is found; if a later lookup fails, this
      // binding is simply discarded with the rest.
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      id = R.id.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_hint2;
      TextView tvHint2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHint2 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; rootView is cast again here, so
      // rootView and container end up as the same object.
      return new ActivityLogout2Binding((ConstraintLayout) rootView, btnLogout, clLogout,
          clLogoutSuccess, container, etAccount, etCode, ivCheck, binding_lyTitle, tvCountDown,
          tvHint, tvHint2);
    }
    // Converts the numeric id left by the failed step into its package:type/entry resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
