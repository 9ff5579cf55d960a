/*
 * Binds a switch row: a LinearLayout root, exposed a second time as rlVoiceParent, holding a
 * SwitchCompat and a state TextView. inflate loads the layout and passes it to bind. bind finds
 * both children and builds the instance, or throws, naming the first child that is absent.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class LayoutSwitchButtonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlVoiceParent;

  @NonNull
  public final SwitchCompat sc;

  @NonNull
  public final TextView tvState;

  private LayoutSwitchButtonViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rlVoiceParent, @NonNull SwitchCompat sc, @NonNull TextView tvState) {
    this.rootView = rootView;
    this.rlVoiceParent = rlVoiceParent;
    this.sc = sc;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params. Attaching is done by the addView below, which fails if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(LibCommonLayoutIds.layout_switch_button_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchButtonViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rlVoiceParent is the root cast, not found by id, so it is the same object getRoot()
      // returns. A root that is not a LinearLayout fails here with ClassCastException.
      LinearLayout rlVoiceParent = (LinearLayout) rootView;

      id = ViewIds.sc;
      SwitchCompat sc = ViewBindings.findChildViewById(rootView, id);
      if (sc == null) {
        break missingId;
      }

      // This lookup runs after sc, so when both views are missing the error names sc, not
      // tv_state.
      id = ViewIds.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new LayoutSwitchButtonViewBinding((LinearLayout) rootView, rlVoiceParent, sc, tvState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
