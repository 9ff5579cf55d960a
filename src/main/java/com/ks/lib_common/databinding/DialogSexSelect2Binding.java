/*
 * Binds the dialogSexSelect2 layout to typed fields: a ConstraintLayout root holding two CheckBox
 * views, two plain views and four text views. inflate builds the tree and passes its root to bind,
 * which checks all eight ids in a fixed order and constructs the binding only after every one is
 * found. Because line and line1 are typed as View, any view under those ids passes, while the
 * check boxes and text views must match their declared types. Callers reach the root through
 * getRoot and each child through its public final field.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class DialogSexSelect2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbMan;

  @NonNull
  public final CheckBox cbWoman;

  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvWoman;

  private DialogSexSelect2Binding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbMan,
      @NonNull CheckBox cbWoman, @NonNull View line, @NonNull View line1,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvMan,
      @NonNull TextView tvWoman) {
    this.rootView = rootView;
    this.cbMan = cbMan;
    this.cbWoman = cbWoman;
    this.line = line;
    this.line1 = line1;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvMan = tvMan;
    this.tvWoman = tvWoman;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSexSelect2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSexSelect2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the optional parent only supplies layout params before the
    // separate addView.
    View root = inflater.inflate(LibCommonLayoutIds.dialogSexSelect2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSexSelect2Binding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Eight lookups run in field order; with cbWoman and tvConfirm both missing, the exception
    // names cbWoman because the break at its check ends the block first.
    missingId: {
      id = ViewIds.cbMan;
      CheckBox cbMan = ViewBindings.findChildViewById(rootView, id);
      if (cbMan == null) {
        break missingId;
      }

      id = ViewIds.cbWoman;
      CheckBox cbWoman = ViewBindings.findChildViewById(rootView, id);
      if (cbWoman == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = ViewIds.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = ViewIds.tvMan;
      TextView tvMan = ViewBindings.findChildViewById(rootView, id);
      if (tvMan == null) {
        break missingId;
      }

      id = ViewIds.tvWoman;
      TextView tvWoman = ViewBindings.findChildViewById(rootView, id);
      if (tvWoman == null) {
        break missingId;
      }

      // Reached only when all eight views were found; a cast failure here means the root is not a
      // ConstraintLayout.
      return new DialogSexSelect2Binding((ConstraintLayout) rootView, cbMan, cbWoman, line, line1,
          tvCancel, tvConfirm, tvMan, tvWoman);
    }
    // id still holds the value set just before the failing lookup, so the name matches the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
