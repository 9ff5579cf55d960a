/*
 * Binds a LinearLayout-rooted layout, LayoutIds.itemWarning, that holds a text view and a second
 * view typed only as View. inflate passes the new tree to bind, which looks both up by id in
 * order. bind returns an instance only when both are found and otherwise throws a
 * NullPointerException naming the missing one.
 */
package com.veldevio.ft_oxy6888.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_oxy6888.LayoutIds;
import com.veldevio.ft_oxy6888.ViewIds;

public final class ItemWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWarning;

  /**
   * Declared as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View viewLevel;

  private ItemWarningBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWarning,
      @NonNull View viewLevel) {
    this.rootView = rootView;
    this.tvWarning = tvWarning;
    this.viewLevel = viewLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view as the layout's own LinearLayout
    // root, which bind expects to cast.
    View root = inflater.inflate(LayoutIds.itemWarning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWarningBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = ViewIds.tvWarning;
      // Checked first, so if both views are absent the error names tvWarning.
      TextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      id = ViewIds.viewLevel;
      View viewLevel = ViewBindings.findChildViewById(rootView, id);
      if (viewLevel == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after both lookups
      // have passed.
      return new ItemWarningBinding((LinearLayout) rootView, tvWarning, viewLevel);
    }
    // id still holds whichever lookup failed, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
