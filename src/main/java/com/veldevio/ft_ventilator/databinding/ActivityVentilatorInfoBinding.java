/*
 * Binds the activity_ventilator_info layout: a title bar included from another layout, a
 * RecyclerView and two text views. bind checks each id in turn and throws a NullPointerException
 * naming the first one absent, so a returned binding has every field set.
 */
package com.veldevio.ft_ventilator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityVentilatorInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding for the included title layout rather than a plain View; that binding's
   * own fields reach the title bar's children.
   */
  @NonNull
  public final LayoutTitleWhiteBinding iTitle;

  @NonNull
  public final RecyclerView rvInfo;

  @NonNull
  public final TextView tvAbout;

  @NonNull
  public final TextView tvUnbind;

  private ActivityVentilatorInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutTitleWhiteBinding iTitle, @NonNull RecyclerView rvInfo,
      @NonNull TextView tvAbout, @NonNull TextView tvUnbind) {
    this.rootView = rootView;
    this.iTitle = iTitle;
    this.rvInfo = rvInfo;
    this.tvAbout = tvAbout;
    this.tvUnbind = tvUnbind;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVentilatorInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVentilatorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so a null parent is allowed only when attachToParent
    // is false.
    View root = inflater.inflate(LayoutIds.activity_ventilator_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVentilatorInfoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The include's id is looked up as a plain View first, because that view has to exist before
      // LayoutTitleWhiteBinding.bind can wrap it.
      id = ViewIds.i_title;
      View iTitle = ViewBindings.findChildViewById(rootView, id);
      if (iTitle == null) {
        break missingId;
      }
      // Built before the remaining lookups, so it is simply dropped if a later id turns out to be
      // missing.
      LayoutTitleWhiteBinding binditITitle = LayoutTitleWhiteBinding.bind(iTitle);

      id = ViewIds.rv_info;
      RecyclerView rvInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvInfo == null) {
        break missingId;
      }

      id = ViewIds.tv_about;
      TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
      if (tvAbout == null) {
        break missingId;
      }

      id = ViewIds.tv_unbind;
      TextView tvUnbind = ViewBindings.findChildViewById(rootView, id);
      if (tvUnbind == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree passed to bind starts with another
      // layout type.
      return new ActivityVentilatorInfoBinding((ConstraintLayout) rootView, binditITitle, rvInfo,
          tvAbout, tvUnbind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
