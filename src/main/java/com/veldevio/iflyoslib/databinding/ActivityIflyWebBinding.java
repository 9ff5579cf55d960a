/*
 * Inflates the web screen layout and binds its back image, status bar background view, title text
 * and WebView into final fields. inflate produces a root and passes it to bind. bind finds the
 * four children in a fixed order and throws a NullPointerException naming the first one that is
 * absent.
 */
package com.veldevio.iflyoslib.databinding;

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

import app.config.LayoutIds;
import app.config.ViewIds;

public final class ActivityIflyWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final View statusBarBackgroundView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private ActivityIflyWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull View statusBarBackgroundView, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.statusBarBackgroundView = statusBarBackgroundView;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIflyWebBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIflyWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the returned view is the root. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(LayoutIds.activity_ifly_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIflyWebBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so a break leaves id on the view that failed.
    // For example, if only web_view is missing, the first three lookups succeed and the message
    // names web_view.
    missingId: {
      id = ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.status_bar_background_view;
      View statusBarBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarBackgroundView == null) {
        break missingId;
      }

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise this cast throws.
      return new ActivityIflyWebBinding((ConstraintLayout) rootView, ivBack,
          statusBarBackgroundView, tvTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
