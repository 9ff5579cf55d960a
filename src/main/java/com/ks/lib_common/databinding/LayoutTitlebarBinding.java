/*
 * Binds a toolbar-based title bar layout rooted in a FrameLayout: the toolbar, a back image
 * button, an operation icon and text, a status container, and quit and title texts. inflate
 * creates the view tree and bind collects the seven children in a fixed order, throwing on the
 * first absent id. The root is exposed both through getRoot() and as flTitleBarParent, since bind
 * casts it instead of searching for it.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LibCommonLayoutIds;
import com.ks.lib_common.ViewIds;

public final class LayoutTitlebarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root view; see bind.
   */
  @NonNull
  public final FrameLayout flTitleBarParent;

  @NonNull
  public final Toolbar idToolBar;

  @NonNull
  public final ImageButton ivToolbarBack;

  @NonNull
  public final ImageView ivToolbarOperation;

  @NonNull
  public final LinearLayout llTitleBarStatus;

  @NonNull
  public final TextView tvToolbarOperation;

  @NonNull
  public final TextView tvToolbarQuit;

  @NonNull
  public final TextView tvToolbarTitle;

  private LayoutTitlebarBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flTitleBarParent, @NonNull Toolbar idToolBar,
      @NonNull ImageButton ivToolbarBack, @NonNull ImageView ivToolbarOperation,
      @NonNull LinearLayout llTitleBarStatus, @NonNull TextView tvToolbarOperation,
      @NonNull TextView tvToolbarQuit, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.flTitleBarParent = flTitleBarParent;
    this.idToolBar = idToolBar;
    this.ivToolbarBack = ivToolbarBack;
    this.ivToolbarOperation = ivToolbarOperation;
    this.llTitleBarStatus = llTitleBarStatus;
    this.tvToolbarOperation = tvToolbarOperation;
    this.tvToolbarQuit = tvToolbarQuit;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitlebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attaching happens through
    // addView when attachToParent is true, and the returned view is always the layout root.
    View root = inflater.inflate(LibCommonLayoutIds.layoutTitlebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitlebarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast first: a root that is not a FrameLayout throws ClassCastException before any child is
      // checked.
      FrameLayout flTitleBarParent = (FrameLayout) rootView;

      id = ViewIds.idToolBar;
      // Lookups search each child subtree of the root, so views nested at any depth below it are
      // found, but an id set on the root itself would not be.
      Toolbar idToolBar = ViewBindings.findChildViewById(rootView, id);
      if (idToolBar == null) {
        break missingId;
      }

      id = ViewIds.ivToolbarBack;
      ImageButton ivToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarBack == null) {
        break missingId;
      }

      id = ViewIds.ivToolbarOperation;
      ImageView ivToolbarOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarOperation == null) {
        break missingId;
      }

      id = ViewIds.llTitleBarStatus;
      LinearLayout llTitleBarStatus = ViewBindings.findChildViewById(rootView, id);
      if (llTitleBarStatus == null) {
        break missingId;
      }

      id = ViewIds.tvToolbarOperation;
      TextView tvToolbarOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarOperation == null) {
        break missingId;
      }

      id = ViewIds.tvToolbarQuit;
      TextView tvToolbarQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarQuit == null) {
        break missingId;
      }

      id = ViewIds.tvToolbarTitle;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // All seven lookups succeeded by this point, so every field is non-null as the annotations
      // state.
      return new LayoutTitlebarBinding((FrameLayout) rootView, flTitleBarParent, idToolBar,
          ivToolbarBack, ivToolbarOperation, llTitleBarStatus, tvToolbarOperation, tvToolbarQuit,
          tvToolbarTitle);
    }
    // Only one id is reported: with both ivToolbarBack and tvToolbarTitle absent, ivToolbarBack's
    // name appears because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
