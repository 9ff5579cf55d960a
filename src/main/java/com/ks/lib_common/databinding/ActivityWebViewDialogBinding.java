/*
 * Inflates the web view dialog layout and holds typed references to its title include and web
 * view. inflate delegates to bind. bind locates the title include first, binds it with its own
 * binding, then locates the web view. If either lookup returns null, an exception naming that id
 * is thrown. The root must be a LinearLayout.
 */
package com.ks.lib_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.LayoutIds;
import com.ks.lib_common.ViewIds;

public final class ActivityWebViewDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleWhiteBinding llTitle;

  @NonNull
  public final WebView webView;

  private ActivityWebViewDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleWhiteBinding llTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent, which bind needs, while the
    // parent still supplies layout params. The view is attached explicitly afterwards if
    // requested.
    View root = inflater.inflate(LayoutIds.activityWebViewDialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the most recent lookup, so whichever view is found missing first is the one named
    // in the exception.
    missingId: {
      id = ViewIds.llTitle;
      View llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle != null) {
        // Binding the include checks its inner views too, and that binding throws on its own if
        // any of them are missing.
        LayoutTitleWhiteBinding binding_llTitle = LayoutTitleWhiteBinding.bind(llTitle);
        id = ViewIds.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView != null) {
          return new ActivityWebViewDialogBinding((LinearLayout) rootView, binding_llTitle, webView);
        }
      }
      // Control falls through to this line only on a null lookup. getResourceName gives the
      // readable id for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
