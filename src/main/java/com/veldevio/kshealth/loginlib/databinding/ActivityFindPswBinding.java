/*
 * Holds typed references to the views of the find-password layout: two buttons, two checkboxes,
 * four EditTexts, a tips LinearLayout, three TextViews, a nested LayoutTitleWhiteBinding for the
 * title, and the root ConstraintLayout, which is also exposed as container. Both inflate overloads
 * inflate activity_find_psw and pass the root to bind. bind resolves thirteen ids in field order
 * and throws NullPointerException naming the first one that is absent. getRoot returns the same
 * root that bind received.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

import res.ViewIds;
import res.Layouts;

public final class ActivityFindPswBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final CheckBox chbPsw1;

  @NonNull
  public final CheckBox chbPsw2;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPsw1;

  @NonNull
  public final EditText etPsw2;

  @NonNull
  public final LinearLayout llTips;

  /**
   * Exposes the title as a binding over the included view rather than as a plain View.
   */
  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvInputAccount;

  @NonNull
  public final TextView tvTips;

  private ActivityFindPswBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnConfirm,
      @NonNull Button btnNext, @NonNull CheckBox chbPsw1, @NonNull CheckBox chbPsw2,
      @NonNull ConstraintLayout container, @NonNull EditText etAccount, @NonNull EditText etCode,
      @NonNull EditText etPsw1, @NonNull EditText etPsw2, @NonNull LinearLayout llTips,
      @NonNull LayoutTitleWhiteBinding lyTitle, @NonNull TextView tvCountDown,
      @NonNull TextView tvInputAccount, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.btnNext = btnNext;
    this.chbPsw1 = chbPsw1;
    this.chbPsw2 = chbPsw2;
    this.container = container;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPsw1 = etPsw1;
    this.etPsw2 = etPsw2;
    this.llTips = llTips;
    this.lyTitle = lyTitle;
    this.tvCountDown = tvCountDown;
    this.tvInputAccount = tvInputAccount;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPswBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with no attach: the returned root is not in any hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand afterwards; if attachToParent is true and
    // parent is null, addView throws NullPointerException.
    View root = inflater.inflate(Layouts.activity_find_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPswBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out to the throw with id still holding that lookup's
    // value, so the error names the first missing view in this order.
    missingId: {
      id = ViewIds.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIds.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.chb_psw1;
      CheckBox chbPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (chbPsw1 == null) {
        break missingId;
      }

      id = ViewIds.chb_psw2;
      CheckBox chbPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (chbPsw2 == null) {
        break missingId;
      }

      // No lookup happens here, and the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = ViewIds.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = ViewIds.et_psw1;
      EditText etPsw1 = ViewBindings.findChildViewById(rootView, id);
      if (etPsw1 == null) {
        break missingId;
      }

      id = ViewIds.et_psw2;
      EditText etPsw2 = ViewBindings.findChildViewById(rootView, id);
      if (etPsw2 == null) {
        break missingId;
      }

      id = ViewIds.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = ViewIds.ly_title;
      // The title is found as a plain View, and the null check comes before
      // LayoutTitleWhiteBinding.bind, so a missing include is reported under ly_title.
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // Wraps the included title view in its own binding type before construction.
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      id = ViewIds.tv_count_down;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = ViewIds.tv_input_account;
      TextView tvInputAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvInputAccount == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new ActivityFindPswBinding((ConstraintLayout) rootView, btnConfirm, btnNext, chbPsw1,
          chbPsw2, container, etAccount, etCode, etPsw1, etPsw2, llTips, binding_lyTitle,
          tvCountDown, tvInputAccount, tvTips);
    }
    // Converts the id captured at the failing step into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
