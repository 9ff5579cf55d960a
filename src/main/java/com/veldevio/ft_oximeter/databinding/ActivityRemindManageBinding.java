/*
 * Holds typed references to the reminder management layout: an included title bar and a
 * RecyclerView. inflate creates the root detached, adds it to the parent only on request, then
 * bind looks up the two children in order and wraps the title in its own binding. A missing child
 * aborts with a NullPointerException that names its resource.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityRemindManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleWhiteBinding icTitle;

  @NonNull
  public final RecyclerView rvRemind;

  private ActivityRemindManageBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleWhiteBinding icTitle, @NonNull RecyclerView rvRemind) {
    this.rootView = rootView;
    this.icTitle = icTitle;
    this.rvRemind = rvRemind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root for bind.
    View root = inflater.inflate(LayoutIds.activity_remind_manage, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindManageBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id under lookup, so breaking out reports the first missing child; if ic_title
    // is absent, rv_remind is never checked.
    missingId: {
      id = ViewIds.ic_title;
      View icTitle = ViewBindings.findChildViewById(rootView, id);
      if (icTitle == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_icTitle = LayoutTitleWhiteBinding.bind(icTitle);

      id = ViewIds.rv_remind;
      RecyclerView rvRemind = ViewBindings.findChildViewById(rootView, id);
      if (rvRemind == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type fails here.
      return new ActivityRemindManageBinding((LinearLayout) rootView, binding_icTitle, rvRemind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
