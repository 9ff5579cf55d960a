/*
 * Binds a layout whose root is a LinearLayout with a single required child, tvApi. inflate builds
 * the tree and hands it to bind, which throws with the child's resource name if that child is
 * missing.
 */
package com.veldevio.kshealth.loginlib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.ViewIds;
import resources.LayoutIds;

public final class ItemTestApiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvApi;

  private ItemTestApiBinding(@NonNull LinearLayout rootView, @NonNull TextView tvApi) {
    this.rootView = rootView;
    this.tvApi = tvApi;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView on parent runs only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.l, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestApiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.g0;
      TextView tvApi = ViewBindings.findChildViewById(rootView, id);
      if (tvApi == null) {
        break missingId;
      }

      // Unlike the other bindings here, the root is cast to LinearLayout, so a root of a different
      // class fails with ClassCastException.
      return new ItemTestApiBinding((LinearLayout) rootView, tvApi);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
