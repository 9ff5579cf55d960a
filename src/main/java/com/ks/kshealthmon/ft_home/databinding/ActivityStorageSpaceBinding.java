/*
 * Wraps the storage-space screen's layout in an object whose final fields give typed access to
 * each required view. Callers either inflate the layout with one of the two inflate methods or
 * pass an already inflated root to bind. Both paths end in bind, which looks up every view by ID,
 * wraps the included title layout in its own binding, and only then builds the object through the
 * private constructor. A view missing from the layout stops binding with a NullPointerException
 * naming that ID, so the fields are never left null.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.kshealthmon.ft_home.view.MultistageProgress;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityStorageSpaceBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind sets it to the same ConstraintLayout
   * object as container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClearCache;

  @NonNull
  public final ConstraintLayout clCache;

  @NonNull
  public final ConstraintLayout clOther;

  /**
   * Holds the root itself rather than a child found by ID, so it is always the same instance as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Binding for the included title layout, not a View; that layout's own views are reached through
   * this object's fields.
   */
  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  @NonNull
  public final MultistageProgress mp;

  @NonNull
  public final TextView tvAppMemory;

  @NonNull
  public final TextView tvAppMemory2;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvCacheHint;

  @NonNull
  public final TextView tvCacheName;

  @NonNull
  public final TextView tvCacheUnit;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvMemoryUnit;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvOtherHint;

  @NonNull
  public final TextView tvOtherName;

  @NonNull
  public final TextView tvOtherUnit;

  @NonNull
  public final TextView tvPhoneFree;

  @NonNull
  public final TextView tvPhoneHasUse;

  /**
   * Private, so instances come only from bind, which has checked every view before calling it; it
   * just stores the references.
   */
  private ActivityStorageSpaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClearCache, @NonNull ConstraintLayout clCache,
      @NonNull ConstraintLayout clOther, @NonNull ConstraintLayout container,
      @NonNull LayoutTitleWhiteBinding lyTitle, @NonNull MultistageProgress mp,
      @NonNull TextView tvAppMemory, @NonNull TextView tvAppMemory2, @NonNull TextView tvCache,
      @NonNull TextView tvCacheHint, @NonNull TextView tvCacheName, @NonNull TextView tvCacheUnit,
      @NonNull TextView tvHint, @NonNull TextView tvMemory, @NonNull TextView tvMemoryUnit,
      @NonNull TextView tvOther, @NonNull TextView tvOtherHint, @NonNull TextView tvOtherName,
      @NonNull TextView tvOtherUnit, @NonNull TextView tvPhoneFree,
      @NonNull TextView tvPhoneHasUse) {
    this.rootView = rootView;
    this.btnClearCache = btnClearCache;
    this.clCache = clCache;
    this.clOther = clOther;
    this.container = container;
    this.lyTitle = lyTitle;
    this.mp = mp;
    this.tvAppMemory = tvAppMemory;
    this.tvAppMemory2 = tvAppMemory2;
    this.tvCache = tvCache;
    this.tvCacheHint = tvCacheHint;
    this.tvCacheName = tvCacheName;
    this.tvCacheUnit = tvCacheUnit;
    this.tvHint = tvHint;
    this.tvMemory = tvMemory;
    this.tvMemoryUnit = tvMemoryUnit;
    this.tvOther = tvOther;
    this.tvOtherHint = tvOtherHint;
    this.tvOtherName = tvOtherName;
    this.tvOtherUnit = tvOtherUnit;
    this.tvPhoneFree = tvPhoneFree;
    this.tvPhoneHasUse = tvPhoneHasUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityStorageSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand, so the returned root is the
    // layout's own root rather than the parent; passing parent still lets the inflater build
    // layout params for that parent's type.
    View root = inflater.inflate(R.layout.activity_storage_space, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or this call
      // fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageSpaceBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; it is assigned before each lookup so that after a break it
    // names the view that was missing.
    int id;
    // Labeled block: any failed lookup breaks out to the throw below, and the return is reached
    // only when every lookup succeeded. Lookups run in this order, so only the first missing ID is
    // reported.
    missingId: {
      id = R.id.btn_clear_cache;
      Button btnClearCache = ViewBindings.findChildViewById(rootView, id);
      if (btnClearCache == null) {
        break missingId;
      }

      id = R.id.cl_cache;
      ConstraintLayout clCache = ViewBindings.findChildViewById(rootView, id);
      if (clCache == null) {
        break missingId;
      }

      id = R.id.cl_other;
      ConstraintLayout clOther = ViewBindings.findChildViewById(rootView, id);
      if (clOther == null) {
        break missingId;
      }

      // Taken straight from the root with no lookup; if the root is not a ConstraintLayout, this
      // cast throws ClassCastException instead of the missing-ID error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ly_title;
      // The include's root is looked up as a plain View and then handed to the title binding's
      // bind, which gives typed access to that layout's children.
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      id = R.id.mp;
      MultistageProgress mp = ViewBindings.findChildViewById(rootView, id);
      if (mp == null) {
        break missingId;
      }

      id = R.id.tv_app_memory;
      TextView tvAppMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvAppMemory == null) {
        break missingId;
      }

      id = R.id.tv_app_memory2;
      TextView tvAppMemory2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAppMemory2 == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_cache_hint;
      TextView tvCacheHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheHint == null) {
        break missingId;
      }

      id = R.id.tv_cache_name;
      TextView tvCacheName = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheName == null) {
        break missingId;
      }

      id = R.id.tv_cache_unit;
      TextView tvCacheUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheUnit == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_memory;
      TextView tvMemory = ViewBindings.findChildViewById(rootView, id);
      if (tvMemory == null) {
        break missingId;
      }

      id = R.id.tv_memory_unit;
      TextView tvMemoryUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryUnit == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_other_hint;
      TextView tvOtherHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherHint == null) {
        break missingId;
      }

      id = R.id.tv_other_name;
      TextView tvOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = R.id.tv_other_unit;
      TextView tvOtherUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherUnit == null) {
        break missingId;
      }

      id = R.id.tv_phone_free;
      TextView tvPhoneFree = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneFree == null) {
        break missingId;
      }

      id = R.id.tv_phone_has_use;
      TextView tvPhoneHasUse = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHasUse == null) {
        break missingId;
      }

      return new ActivityStorageSpaceBinding((ConstraintLayout) rootView, btnClearCache, clCache,
          clOther, container, binding_lyTitle, mp, tvAppMemory, tvAppMemory2, tvCache, tvCacheHint,
          tvCacheName, tvCacheUnit, tvHint, tvMemory, tvMemoryUnit, tvOther, tvOtherHint,
          tvOtherName, tvOtherUnit, tvPhoneFree, tvPhoneHasUse);
    }
    // Turns the numeric ID into its full resource name, for example one ending in id/tv_cache when
    // that view was the one missing, so the message tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
