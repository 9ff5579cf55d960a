/*
 * Binds a layout whose root is a LinearLayout with one required child TextView, tvLoading. inflate
 * builds the tree unattached, optionally adds it to a parent, and then calls bind, which finds
 * tvLoading by id and throws if it is absent.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;

public final class CycleAnalysisItemFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvLoading;

  private CycleAnalysisItemFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static CycleAnalysisItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CycleAnalysisItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView afterwards keeps parent-derived layout params while the
    // flag alone decides attachment; a true flag needs a non-null parent.
    View root = inflater.inflate(LayoutIds.cycleAnalysisItemFooter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CycleAnalysisItemFooterBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // With a single lookup, id can only hold ViewIds.tvLoading when the block is left.
    missingId: {
      id = ViewIds.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CycleAnalysisItemFooterBinding((LinearLayout) rootView, tvLoading);
    }
    // The resource name, not the raw integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
