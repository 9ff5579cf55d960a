/*
 * Binds the fragment_device_holder layout: it inflates or takes a LinearLayout root, looks up
 * seven required child views by id, and holds them in final fields. Both inflate overloads lead
 * into bind, which checks the views in a fixed order. It returns a binding only when every view is
 * found, and otherwise throws, naming the first id it could not find. An instance keeps no other
 * state, so it matches exactly one inflated view tree.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;

public final class FragmentDeviceHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDeviceContainer;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvUser;

  private FragmentDeviceHolderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDeviceContainer, @NonNull ImageView ivHead,
      @NonNull RelativeLayout rlTitle, @NonNull View statusBarBackgroundView,
      @NonNull TextView tvDeviceType, @NonNull TextView tvRetry, @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.flDeviceContainer = flDeviceContainer;
    this.ivHead = ivHead;
    this.rlTitle = rlTitle;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tvDeviceType = tvDeviceType;
    this.tvRetry = tvRetry;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build the root's layout params from, and
    // nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView returns the layout root instead of the
    // parent, so bind always receives the root. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_device_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceHolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    // The lookups run in this order, so when several views are absent the message names the first
    // one. For example, with both tv_retry and tv_user missing, it reports tv_retry.
    missingId: {
      id = R.id.fl_device_container;
      // findChildViewById searches only the views below rootView, never rootView itself, and
      // returns null instead of throwing when nothing matches.
      FrameLayout flDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceContainer == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.statusBarBackgroundView;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_user;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new FragmentDeviceHolderBinding((LinearLayout) rootView, flDeviceContainer, ivHead,
          rlTitle, statusBarBackgroundView, tvDeviceType, tvRetry, tvUser);
    }
    // getResourceName gives the full package:id/entry name, so the message points at the exact
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
