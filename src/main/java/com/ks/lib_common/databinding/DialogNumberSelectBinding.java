/*
 * Binds the number-select dialog layout, a LinearLayout root holding one SeekBarWithNumber and two
 * text views, to typed fields. inflate creates the tree from LibCommonLayoutIds.dialogNumberSelect
 * and passes it to bind. bind looks up seekBar, tvReset and tvTitle in that order and builds the
 * binding only when all three are present. Callers reach the root through getRoot and the children
 * through the public fields.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;
import com.ks.lib_common.widget.SeekBarWithNumber;

public final class DialogNumberSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBarWithNumber seekBar;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  private DialogNumberSelectBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBarWithNumber seekBar, @NonNull TextView tvReset, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumberSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Calling with only an inflater yields a root with no parent layout params, left for the
    // caller to add somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumberSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LibCommonLayoutIds.dialogNumberSelect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumberSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides the message: if both tvReset and tvTitle are absent, the exception
    // names tvReset's id because it is checked first.
    missingId: {
      id = ViewIds.seekBar;
      SeekBarWithNumber seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = ViewIds.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root must be a LinearLayout or the
      // cast throws.
      return new DialogNumberSelectBinding((LinearLayout) rootView, seekBar, tvReset, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
