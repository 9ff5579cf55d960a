/*
 * Binds a switch layout shaped like LayoutSwitchButtonViewBinding but inflated from
 * layout_switch_view: a LinearLayout root also exposed as rlVoiceParent, a SwitchCompat and a
 * state TextView. inflate loads the layout and passes it to bind. bind resolves both children in
 * order and throws, naming the first one missing.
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

public final class LayoutSwitchViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rlVoiceParent;

  @NonNull
  public final SwitchCompat sc;

  @NonNull
  public final TextView tvState;

  private LayoutSwitchViewBinding(@NonNull LinearLayout rootView,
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
  public static LayoutSwitchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params. The
    // addView below attaches it on request and then needs a non-null parent.
    View root = inflater.inflate(LibCommonLayoutIds.layout_switch_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      LinearLayout rlVoiceParent = (LinearLayout) rootView;

      // sc is typed SwitchCompat, so a view with this id of another class makes the assignment
      // throw ClassCastException instead of the missing-view error.
      id = ViewIds.sc;
      SwitchCompat sc = ViewBindings.findChildViewById(rootView, id);
      if (sc == null) {
        break missingId;
      }

      id = ViewIds.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      return new LayoutSwitchViewBinding((LinearLayout) rootView, rlVoiceParent, sc, tvState);
    }
    // Only a null lookup reaches this line. The message joins the fixed prefix with the resource
    // name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
