/*
 * Binds the range-limit dialog layout to typed fields: a LinearLayout root with two
 * SeekBarWithNumber views and two text views. inflate builds the tree from
 * LibCommonLayoutIds.dialogRangeLimitSelect and hands the root to bind. bind looks up seekBarMax,
 * seekBarMin, tvReset and tvTitle in that order. Both seek bars share one type, so only their ids
 * keep them apart, and each field is filled from its own id.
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

public final class DialogRangeLimitSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBarWithNumber seekBarMax;

  @NonNull
  public final SeekBarWithNumber seekBarMin;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  private DialogRangeLimitSelectBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBarWithNumber seekBarMax, @NonNull SeekBarWithNumber seekBarMin,
      @NonNull TextView tvReset, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.seekBarMax = seekBarMax;
    this.seekBarMin = seekBarMin;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRangeLimitSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRangeLimitSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout root, not the parent, so bind always
    // receives the view it must cast.
    View root = inflater.inflate(LibCommonLayoutIds.dialogRangeLimitSelect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRangeLimitSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run max, min, reset, title; with seekBarMin and tvTitle both missing, the message
    // names seekBarMin, the earlier of the two.
    missingId: {
      id = ViewIds.seekBarMax;
      SeekBarWithNumber seekBarMax = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMax == null) {
        break missingId;
      }

      id = ViewIds.seekBarMin;
      SeekBarWithNumber seekBarMin = ViewBindings.findChildViewById(rootView, id);
      if (seekBarMin == null) {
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

      return new DialogRangeLimitSelectBinding((LinearLayout) rootView, seekBarMax, seekBarMin,
          tvReset, tvTitle);
    }
    // Reached only through a break, so id holds the one lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
