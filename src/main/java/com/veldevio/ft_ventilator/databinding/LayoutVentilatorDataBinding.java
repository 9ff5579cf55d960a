/*
 * Binds a layout whose root is a LinearLayout holding a RecyclerView and a title text view.
 * inflate builds the view tree and defers to bind, which finds both children by id and throws a
 * message naming the first one that is absent. The resulting object keeps the found views in final
 * fields and holds no other state.
 */
package com.veldevio.ft_ventilator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class LayoutVentilatorDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlData;

  @NonNull
  public final TextView tvTitle;

  private LayoutVentilatorDataBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlData, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rlData = rlData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVentilatorDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the returned root is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVentilatorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here; the root is added by hand below, which is why parent
    // must be non-null when that flag is true.
    View root = inflater.inflate(LayoutIds.layout_ventilator_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVentilatorDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rl_data is looked up before tv_title, so when both are absent the error names rl_data.
      id = ViewIds.rl_data;
      RecyclerView rlData = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rlData == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type fails here with
      // ClassCastException rather than with the missing-view message.
      return new LayoutVentilatorDataBinding((LinearLayout) rootView, rlData, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
