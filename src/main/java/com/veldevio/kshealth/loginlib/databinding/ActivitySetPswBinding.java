/*
 * Binds a smaller layout in the same way. inflate builds the tree and calls bind, which resolves
 * each required child in order, wraps the title view in a nested LayoutTitleLoginBinding and only
 * then constructs the instance. A missing child stops binding with an exception naming its
 * resource, so every field of a returned instance is set.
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

import resources.ViewIds;
import resources.LayoutIds;

public final class ActivitySetPswBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRegister2;

  @NonNull
  public final CheckBox chbPsw1;

  /**
   * Same object as rootView, because bind casts the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final LayoutTitleLoginBinding lyTitle;

  @NonNull
  public final TextView tvHint;

  private ActivitySetPswBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRegister2,
      @NonNull CheckBox chbPsw1, @NonNull ConstraintLayout container, @NonNull EditText etPsw,
      @NonNull LayoutTitleLoginBinding lyTitle, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnRegister2 = btnRegister2;
    this.chbPsw1 = chbPsw1;
    this.container = container;
    this.etPsw = etPsw;
    this.lyTitle = lyTitle;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to the parent only on request; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.j, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPswBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a null result breaks out with id naming the
    // missing view, and the constructor is skipped.
    missingId: {
      // btnRegister2, chbPsw1 and the title view use the same ids as in
      // ActivityRegisterEmailBinding, so the two bindings expose matching fields for those views.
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

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.x;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = ViewIds.W;
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // The nested bind throws on its own missing children before tvHint is looked up.
      LayoutTitleLoginBinding binding_lyTitle = LayoutTitleLoginBinding.bind(lyTitle);

      id = ViewIds.m0;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ActivitySetPswBinding((ConstraintLayout) rootView, btnRegister2, chbPsw1,
          container, etPsw, binding_lyTitle, tvHint);
    }
    // The message names the resource of the first view found missing in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
