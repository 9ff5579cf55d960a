/*
 * Inflates the camera screen layout and holds typed references to its two includes, the root
 * layout and the camera preview. Both inflate overloads end in bind. bind finds the title include,
 * then the footer include, then the preview, and wraps each include in its own binding. If any of
 * them is absent, it throws an exception that names the first missing id. The root must be a
 * RelativeLayout.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LayoutIds;
import com.ks.lib_common.ViewIds;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ItemQrcodeTitleBinding include1;

  @NonNull
  public final ItemQrcodeFooterBinding include2;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final PreviewView previewView;

  private ActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull ItemQrcodeTitleBinding include1, @NonNull ItemQrcodeFooterBinding include2,
      @NonNull RelativeLayout main, @NonNull PreviewView previewView) {
    this.rootView = rootView;
    this.include1 = include1;
    this.include2 = include2;
    this.main = main;
    this.previewView = previewView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params and returns the inflated root, not the
    // parent. When attachToParent is true, the root is added to the parent explicitly on the next
    // lines.
    View root = inflater.inflate(LayoutIds.activityCamera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup overwrites id first, so the failure path reports exactly the view that was not
    // found.
    missingId: {
      id = ViewIds.include1;
      View include1 = ViewBindings.findChildViewById(rootView, id);
      if (include1 != null) {
        // The include is bound before the next lookup, so a problem inside the title include
        // surfaces from its own binding.
        ItemQrcodeTitleBinding binding_include1 = ItemQrcodeTitleBinding.bind(include1);
        id = ViewIds.include2;
        View include2 = ViewBindings.findChildViewById(rootView, id);
        if (include2 != null) {
          ItemQrcodeFooterBinding binding_include2 = ItemQrcodeFooterBinding.bind(include2);
          // main is the root view itself, so main and getRoot return the same RelativeLayout.
          RelativeLayout main = (RelativeLayout) rootView;
          id = ViewIds.previewView;
          PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
          if (previewView != null) {
            return new ActivityCameraBinding((RelativeLayout) rootView, binding_include1,
                binding_include2, main, previewView);
          }
        }
      }
      // Falling out of the nested checks means one lookup returned null. The resource name of the
      // id makes the exception message readable.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
