/*
 * Binds the four named children of the LayoutIds.activityAgreement layout, whose root is a
 * ConstraintLayout: an image view, a plain View, a title text view and a WebView. Both inflate
 * methods build the view tree and pass it to bind. bind looks up each child by its ViewIds
 * constant and builds the binding only if all four are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.veldevio.ft_ventilator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ic;

  /**
   * Typed as a plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView wvAgreement;

  private ActivityAgreementBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ic,
      @NonNull View statusBarBackgroundView, @NonNull TextView tvTitle,
      @NonNull WebView wvAgreement) {
    this.rootView = rootView;
    this.ic = ic;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tvTitle = tvTitle;
    this.wvAgreement = wvAgreement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding to parent keeps the returned view the layout root,
    // which bind casts to ConstraintLayout. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.activityAgreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception below reports.
    int id;
    missingId: {
      // Lookups run in this order, so if several views are missing, the message names whichever
      // comes first, with ic checked before wvAgreement.
      id = ViewIds.ic;
      ImageView ic = ViewBindings.findChildViewById(rootView, id);
      if (ic == null) {
        break missingId;
      }

      id = ViewIds.statusBarBackgroundView;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.wvAgreement;
      WebView wvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (wvAgreement == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root raises a
      // ClassCastException here, after all four lookups have passed.
      return new ActivityAgreementBinding((ConstraintLayout) rootView, ic, statusBarBackgroundView,
          tvTitle, wvAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
