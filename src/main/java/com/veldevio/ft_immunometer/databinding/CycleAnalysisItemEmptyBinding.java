/*
 * Wraps a layout whose root is itself a TextView, exposing that one view both through getRoot and
 * as tvMsg; inflate builds it and bind casts it without any child lookup.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldevio.ft_immunometer.LayoutIds;

public final class CycleAnalysisItemEmptyBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvMsg;

  /**
   * rootView and tvMsg are the same object, since bind passes the root twice.
   */
  private CycleAnalysisItemEmptyBinding(@NonNull TextView rootView, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CycleAnalysisItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static CycleAnalysisItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cycleAnalysisItemEmpty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CycleAnalysisItemEmptyBinding bind(@NonNull View rootView) {
    // There is no id lookup here, so this null check is the only validation before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the given view is not a TextView.
    TextView tvMsg = (TextView) rootView;

    return new CycleAnalysisItemEmptyBinding((TextView) rootView, tvMsg);
  }
}
