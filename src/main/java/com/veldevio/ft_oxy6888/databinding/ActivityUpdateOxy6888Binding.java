/*
 * Binds the update screen layout, whose three tracked children are all included layouts: a title
 * bar, a before-update part and an updating part. Each is exposed as its own binding object.
 * inflate builds LayoutIds.activity_update_oxy6888 and passes the root to bind. bind finds each
 * included root by id, wraps it with the matching bind method, and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.veldevio.ft_oxy6888.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_oxy6888.ViewIds;
import com.veldevio.ft_oxy6888.LayoutIds;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityUpdateOxy6888Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleWhiteBinding llTitle;

  /**
   * This nested binding and the one below come from this package, while the title binding comes
   * from com.ks.lib_common.databinding.
   */
  @NonNull
  public final LayoutUpdateBeforeBinding llUpdateBefore;

  @NonNull
  public final LayoutUpdatingBinding llUpdating;

  private ActivityUpdateOxy6888Binding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleWhiteBinding llTitle, @NonNull LayoutUpdateBeforeBinding llUpdateBefore,
      @NonNull LayoutUpdatingBinding llUpdating) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.llUpdateBefore = llUpdateBefore;
    this.llUpdating = llUpdating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateOxy6888Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateOxy6888Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives this layout's root and not parent; attachToParent
    // set to true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_update_oxy6888, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateOxy6888Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each included view is wrapped right after it is found, so the nested bind for ll_title runs
    // before ll_update_before is looked up.
    missingId: {
      id = ViewIds.ll_title;
      View llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_llTitle = LayoutTitleWhiteBinding.bind(llTitle);

      id = ViewIds.ll_update_before;
      View llUpdateBefore = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateBefore == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so LayoutUpdateBeforeBinding.bind never
      // receives null.
      LayoutUpdateBeforeBinding binding_llUpdateBefore = LayoutUpdateBeforeBinding.bind(llUpdateBefore);

      id = ViewIds.ll_updating;
      View llUpdating = ViewBindings.findChildViewById(rootView, id);
      if (llUpdating == null) {
        break missingId;
      }
      LayoutUpdatingBinding binding_llUpdating = LayoutUpdatingBinding.bind(llUpdating);

      // The nested bindings are passed in lookup order (title, before-update, updating), and the
      // root is cast to LinearLayout.
      return new ActivityUpdateOxy6888Binding((LinearLayout) rootView, binding_llTitle,
          binding_llUpdateBefore, binding_llUpdating);
    }
    // The id left by the break names the missing included layout, for example ll_updating when
    // only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
