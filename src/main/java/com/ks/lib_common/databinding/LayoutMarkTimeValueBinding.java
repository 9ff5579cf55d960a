/*
 * Binds a time value layout: a LinearLayout root, exposed a second time as llContainer, and two
 * TextViews, tvValue0 and tvValue1. inflate loads the layout and passes it to bind. bind checks
 * the two text views and throws, naming the first one that is absent.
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

public final class LayoutMarkTimeValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvValue0;

  @NonNull
  public final TextView tvValue1;

  private LayoutMarkTimeValueBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContainer, @NonNull TextView tvValue0, @NonNull TextView tvValue1) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvValue0 = tvValue0;
    this.tvValue1 = tvValue1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMarkTimeValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMarkTimeValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false applies the parent's layout params without attaching.
    // attachToParent true needs parent to be non-null for the addView.
    View root = inflater.inflate(LibCommonLayoutIds.layout_mark_time_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMarkTimeValueBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // llContainer is the root cast directly, not found by id, so it always equals getRoot(). If
      // the root is not a LinearLayout, this cast throws ClassCastException before any lookup
      // runs.
      LinearLayout llContainer = (LinearLayout) rootView;

      id = ViewIds.tv_value0;
      TextView tvValue0 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue0 == null) {
        break missingId;
      }

      // This runs only if tv_value0 was found. If only tv_value1 is absent, id now holds its id
      // and the error names it.
      id = ViewIds.tv_value1;
      TextView tvValue1 = ViewBindings.findChildViewById(rootView, id);
      if (tvValue1 == null) {
        break missingId;
      }

      return new LayoutMarkTimeValueBinding((LinearLayout) rootView, llContainer, tvValue0,
          tvValue1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
