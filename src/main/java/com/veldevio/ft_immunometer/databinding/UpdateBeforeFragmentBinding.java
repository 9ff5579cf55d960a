/*
 * Inflates or binds the upgrade-prompt layout and keeps its root RelativeLayout and its upgrade
 * button as fields, so callers reach them without lookups. Both inflate forms end in bind, which
 * checks that the button exists before building the binding.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.R;

public final class UpdateBeforeFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpgrade;

  private UpdateBeforeFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUpgrade) {
    this.rootView = rootView;
    this.btnUpgrade = btnUpgrade;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateBeforeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateBeforeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view the layout's own root, not the parent, so bind
    // gets the RelativeLayout.
    View root = inflater.inflate(R.layout.layout_update_before, parent, false);
    // A parent must be given when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateBeforeFragmentBinding bind(@NonNull View rootView) {
    int id = R.id.btnUpgrade;
    Button btnUpgrade = ViewBindings.findChildViewById(rootView, id);
    if (btnUpgrade == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message names the missing view's resource, e.g. its package, type and entry name.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout's root to be a RelativeLayout.
    return new UpdateBeforeFragmentBinding((RelativeLayout) rootView, btnUpgrade);
  }
}
