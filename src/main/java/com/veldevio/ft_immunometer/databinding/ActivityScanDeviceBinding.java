/*
 * Gives typed access to the views of the device-scan screen: buttons, image and text views,
 * several LinearLayout sections, a progress bar, a RecyclerView and an included title bar. Both
 * inflate methods create the layout tree and pass its root to bind. bind resolves twenty-three
 * children one by one in a fixed order. The binding is constructed only after every lookup returns
 * a view; the first absent one ends the search and is named in a NullPointerException. The
 * resulting object keeps final references, so it stays tied to the single tree it was built from.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityScanDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConnectDevice;

  @NonNull
  public final Button btnGoBuy;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ImageView ivImgLianjieShebei;

  @NonNull
  public final ImageView ivPoint;

  @NonNull
  public final ImageView ivScanPic;

  @NonNull
  public final LinearLayout llConnectFail;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llScanContent;

  @NonNull
  public final LinearLayout llScanEmpty;

  @NonNull
  public final LinearLayout llSearchingBar;

  @NonNull
  public final LinearLayout llTipContent;

  /**
   * Nested binding for the included title layout. The title's own views live inside it, not as
   * fields of this class.
   */
  @NonNull
  public final LayoutTitleWhiteBinding llTitleview;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlCenter;

  @NonNull
  public final RelativeLayout rlListContent;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvScanTip;

  @NonNull
  public final TextView tvSearchBle;

  @NonNull
  public final TextView tvWelcome;

  private ActivityScanDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConnectDevice, @NonNull Button btnGoBuy, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivFail, @NonNull ImageView ivImgLianjieShebei, @NonNull ImageView ivPoint,
      @NonNull ImageView ivScanPic, @NonNull LinearLayout llConnectFail,
      @NonNull LinearLayout llLeft, @NonNull LinearLayout llScanContent,
      @NonNull LinearLayout llScanEmpty, @NonNull LinearLayout llSearchingBar,
      @NonNull LinearLayout llTipContent, @NonNull LayoutTitleWhiteBinding llTitleview,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout rlCenter, @NonNull RelativeLayout rlListContent,
      @NonNull TextView tvEmpty, @NonNull TextView tvMsg, @NonNull TextView tvScanTip,
      @NonNull TextView tvSearchBle, @NonNull TextView tvWelcome) {
    this.rootView = rootView;
    this.btnConnectDevice = btnConnectDevice;
    this.btnGoBuy = btnGoBuy;
    this.ivEmpty = ivEmpty;
    this.ivFail = ivFail;
    this.ivImgLianjieShebei = ivImgLianjieShebei;
    this.ivPoint = ivPoint;
    this.ivScanPic = ivScanPic;
    this.llConnectFail = llConnectFail;
    this.llLeft = llLeft;
    this.llScanContent = llScanContent;
    this.llScanEmpty = llScanEmpty;
    this.llSearchingBar = llSearchingBar;
    this.llTipContent = llTipContent;
    this.llTitleview = llTitleview;
    this.pbLoading = pbLoading;
    this.recyclerView = recyclerView;
    this.rlCenter = rlCenter;
    this.rlListContent = rlListContent;
    this.tvEmpty = tvEmpty;
    this.tvMsg = tvMsg;
    this.tvScanTip = tvScanTip;
    this.tvSearchBle = tvSearchBle;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, so the binding and its root share one
    // lifetime.
    return rootView;
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent. The caller must add getRoot() to a container or set it
    // as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here even when the caller asks for attaching, so parent only
    // supplies layout params. The addView below does the attach and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activityScanDevice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityScanDeviceBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path reports the first view that could not
    // be found.
    int id;
    // Any null result breaks out of this label to the throw after it. The return inside runs only
    // when every lookup succeeds.
    missingId: {
      id = ViewIds.btnConnectDevice;
      // The view's type comes from the assignment target, so an element with this ID but a
      // different class fails with ClassCastException rather than the missing-view error.
      Button btnConnectDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectDevice == null) {
        break missingId;
      }

      id = ViewIds.btnGoBuy;
      Button btnGoBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBuy == null) {
        break missingId;
      }

      id = ViewIds.ivEmpty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = ViewIds.ivFail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = ViewIds.ivImgLianjieShebei;
      ImageView ivImgLianjieShebei = ViewBindings.findChildViewById(rootView, id);
      if (ivImgLianjieShebei == null) {
        break missingId;
      }

      id = ViewIds.ivPoint;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = ViewIds.ivScanPic;
      ImageView ivScanPic = ViewBindings.findChildViewById(rootView, id);
      if (ivScanPic == null) {
        break missingId;
      }

      id = ViewIds.llConnectFail;
      LinearLayout llConnectFail = ViewBindings.findChildViewById(rootView, id);
      if (llConnectFail == null) {
        break missingId;
      }

      id = ViewIds.llLeft;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = ViewIds.llScanContent;
      LinearLayout llScanContent = ViewBindings.findChildViewById(rootView, id);
      if (llScanContent == null) {
        break missingId;
      }

      id = ViewIds.llScanEmpty;
      LinearLayout llScanEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llScanEmpty == null) {
        break missingId;
      }

      id = ViewIds.llSearchingBar;
      LinearLayout llSearchingBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchingBar == null) {
        break missingId;
      }

      id = ViewIds.llTipContent;
      LinearLayout llTipContent = ViewBindings.findChildViewById(rootView, id);
      if (llTipContent == null) {
        break missingId;
      }

      id = ViewIds.llTitleview;
      // Fetched as a plain View, the root of the included title layout. It is then passed to the
      // nested binding's bind, which resolves the title's own children.
      View llTitleview = ViewBindings.findChildViewById(rootView, id);
      if (llTitleview == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_llTitleview = LayoutTitleWhiteBinding.bind(llTitleview);

      id = ViewIds.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.rlCenter;
      LinearLayout rlCenter = ViewBindings.findChildViewById(rootView, id);
      if (rlCenter == null) {
        break missingId;
      }

      id = ViewIds.rlListContent;
      RelativeLayout rlListContent = ViewBindings.findChildViewById(rootView, id);
      if (rlListContent == null) {
        break missingId;
      }

      id = ViewIds.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = ViewIds.periodLengthViewId;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = ViewIds.tvScanTip;
      TextView tvScanTip = ViewBindings.findChildViewById(rootView, id);
      if (tvScanTip == null) {
        break missingId;
      }

      id = ViewIds.tvSearchBle;
      TextView tvSearchBle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchBle == null) {
        break missingId;
      }

      id = ViewIds.tvWelcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Only reached once all twenty-three views are in hand. Arguments must follow the
      // constructor's parameter order; several share a type, so a swap would not be caught by the
      // compiler.
      return new ActivityScanDeviceBinding((LinearLayout) rootView, btnConnectDevice, btnGoBuy,
          ivEmpty, ivFail, ivImgLianjieShebei, ivPoint, ivScanPic, llConnectFail, llLeft,
          llScanContent, llScanEmpty, llSearchingBar, llTipContent, binding_llTitleview, pbLoading,
          recyclerView, rlCenter, rlListContent, tvEmpty, tvMsg, tvScanTip, tvSearchBle, tvWelcome);
    }
    // For example, if pbLoading is missing, the break leaves id equal to ViewIds.pbLoading. The
    // message then ends with that view's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
