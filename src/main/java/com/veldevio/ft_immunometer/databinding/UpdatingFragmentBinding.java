/*
 * Inflates layout_updating and holds typed references to its views. inflate creates the tree
 * detached, adds it to the parent if asked, then hands it to bind. bind looks up fifteen views by
 * id in a fixed order and, once all are found, casts the root and calls the private constructor.
 * The first of those fifteen that is absent stops the lookup with a NullPointerException naming
 * its id. The final fields tie each binding to the one view tree it was built from.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.R;

public final class UpdatingFragmentBinding implements ViewBinding {
  /**
   * The root passed to bind, kept as a RelativeLayout so getRoot can return that type without a
   * cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUpgradeState;

  /** The second state button, bound by id like the others. */
  @NonNull
  public final Button btnUpgradeState2;

  /**
   * The five check images and the four progress bars are each required by bind, which fails if any
   * one of them is absent.
   */
  @NonNull
  public final ImageView ivChecked01;

  @NonNull
  public final ImageView ivChecked02;

  @NonNull
  public final ImageView ivChecked03;

  @NonNull
  public final ImageView ivChecked04;

  @NonNull
  public final ImageView ivChecked05;

  @NonNull
  public final ProgressBar pb01;

  @NonNull
  public final ProgressBar pb02;

  @NonNull
  public final ProgressBar pb03;

  @NonNull
  public final ProgressBar pb04;

  @NonNull
  public final TextView tvDeviceUpdateTip;

  @NonNull
  public final TextView tvTip1;

  @NonNull
  public final TextView tvTip2;

  @NonNull
  public final TextView tvTip3;

  @NonNull
  public final TextView tvTip4;

  /**
   * Private: only bind calls it, after each view argument has been found.
   */
  private UpdatingFragmentBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUpgradeState,
      @NonNull ImageView ivChecked01, @NonNull ImageView ivChecked02,
      @NonNull ImageView ivChecked03, @NonNull ImageView ivChecked04,
      @NonNull ImageView ivChecked05, @NonNull ProgressBar pb01, @NonNull ProgressBar pb02,
      @NonNull ProgressBar pb03, @NonNull ProgressBar pb04, @NonNull TextView tvDeviceUpdateTip,
      @NonNull TextView tvTip1, @NonNull TextView tvTip2, @NonNull TextView tvTip3,
      @NonNull TextView tvTip4) {
    this.rootView = rootView;
    this.btnUpgradeState = btnUpgradeState;
    this.btnUpgradeState2 = rootView.findViewById(R.id.btnUpgradeState2);
    this.ivChecked01 = ivChecked01;
    this.ivChecked02 = ivChecked02;
    this.ivChecked03 = ivChecked03;
    this.ivChecked04 = ivChecked04;
    this.ivChecked05 = ivChecked05;
    this.pb01 = pb01;
    this.pb02 = pb02;
    this.pb03 = pb03;
    this.pb04 = pb04;
    this.tvDeviceUpdateTip = tvDeviceUpdateTip;
    this.tvTip1 = tvTip1;
    this.tvTip2 = tvTip2;
    this.tvTip3 = tvTip3;
    this.tvTip4 = tvTip4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no parent to build LayoutParams
   * from.
   */
  @NonNull
  public static UpdatingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so that inflate returns the new root rather than the parent,
    // which is the view bind must search.
    View root = inflater.inflate(R.layout.layout_updating, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so a parent is
    // needed whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatingFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which the exception below reports.
    int id;
    // Each successful lookup falls through to the next; a break skips the return and lands at the
    // throw below.
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing one. If pb02
      // is absent, id is R.id.pb02 and the message ends in its full name, package:id/pb02.
      id = R.id.btnUpgradeState;
      Button btnUpgradeState = ViewBindings.findChildViewById(rootView, id);
      if (btnUpgradeState == null) {
        break missingId;
      }

      id = R.id.ivChecked01;
      ImageView ivChecked01 = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked01 == null) {
        break missingId;
      }

      id = R.id.ivChecked02;
      ImageView ivChecked02 = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked02 == null) {
        break missingId;
      }

      id = R.id.ivChecked03;
      ImageView ivChecked03 = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked03 == null) {
        break missingId;
      }

      id = R.id.ivChecked04;
      ImageView ivChecked04 = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked04 == null) {
        break missingId;
      }

      id = R.id.ivChecked05;
      ImageView ivChecked05 = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked05 == null) {
        break missingId;
      }

      id = R.id.pb01;
      ProgressBar pb01 = ViewBindings.findChildViewById(rootView, id);
      if (pb01 == null) {
        break missingId;
      }

      id = R.id.pb02;
      ProgressBar pb02 = ViewBindings.findChildViewById(rootView, id);
      if (pb02 == null) {
        break missingId;
      }

      id = R.id.pb03;
      ProgressBar pb03 = ViewBindings.findChildViewById(rootView, id);
      if (pb03 == null) {
        break missingId;
      }

      id = R.id.pb04;
      ProgressBar pb04 = ViewBindings.findChildViewById(rootView, id);
      if (pb04 == null) {
        break missingId;
      }

      id = R.id.tvDeviceUpdateTip;
      TextView tvDeviceUpdateTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceUpdateTip == null) {
        break missingId;
      }

      id = R.id.tvTip1;
      TextView tvTip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip1 == null) {
        break missingId;
      }

      id = R.id.tvTip2;
      TextView tvTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip2 == null) {
        break missingId;
      }

      id = R.id.tvTip3;
      TextView tvTip3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip3 == null) {
        break missingId;
      }

      id = R.id.tvTip4;
      TextView tvTip4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTip4 == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new UpdatingFragmentBinding((RelativeLayout) rootView, btnUpgradeState, ivChecked01,
          ivChecked02, ivChecked03, ivChecked04, ivChecked05, pb01, pb02, pb03, pb04,
          tvDeviceUpdateTip, tvTip1, tvTip2, tvTip3, tvTip4);
    }
    // Reached only through a break; getResourceName throws Resources.NotFoundException instead if
    // the id is not among the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
