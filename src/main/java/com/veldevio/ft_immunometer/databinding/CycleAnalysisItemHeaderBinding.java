/*
 * Binds a layout with a LinearLayout root and twenty required children: five ImageViews and
 * fifteen TextViews. inflate creates the tree unattached, optionally adds it to a parent, and then
 * hands the root to bind. bind looks up the children by id one after another, image views first,
 * and builds the binding only after all twenty are found. The first absent id ends the search and
 * is reported by resource name in a NullPointerException. All fields are final and set once in the
 * private constructor, so a binding never changes which views it refers to.
 */
package com.veldevio.ft_immunometer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;

public final class CycleAnalysisItemHeaderBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; it is the view given to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvDayUnit;

  @NonNull
  public final TextView tvDayUnit1;

  @NonNull
  public final TextView tvDayUnit2;

  @NonNull
  public final TextView tvDayUnit3;

  @NonNull
  public final TextView tvDayUnit4;

  @NonNull
  public final TextView tvHtq;

  @NonNull
  public final TextView tvLpq;

  @NonNull
  public final TextView tvPlyc;

  @NonNull
  public final TextView tvYjts;

  @NonNull
  public final TextView tvYjzq;

  /**
   * Arguments arrive in the same order as the lookups in bind, and each is assigned to the field
   * of the same name.
   */
  private CycleAnalysisItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView iv1, @NonNull ImageView iv2, @NonNull ImageView iv3,
      @NonNull ImageView iv4, @NonNull TextView tv, @NonNull TextView tv1,
      @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tvDayUnit, @NonNull TextView tvDayUnit1, @NonNull TextView tvDayUnit2,
      @NonNull TextView tvDayUnit3, @NonNull TextView tvDayUnit4, @NonNull TextView tvHtq,
      @NonNull TextView tvLpq, @NonNull TextView tvPlyc, @NonNull TextView tvYjts,
      @NonNull TextView tvYjzq) {
    this.rootView = rootView;
    this.iv = iv;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.tv = tv;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvDayUnit = tvDayUnit;
    this.tvDayUnit1 = tvDayUnit1;
    this.tvDayUnit2 = tvDayUnit2;
    this.tvDayUnit3 = tvDayUnit3;
    this.tvDayUnit4 = tvDayUnit4;
    this.tvHtq = tvHtq;
    this.tvLpq = tvLpq;
    this.tvPlyc = tvPlyc;
    this.tvYjts = tvYjts;
    this.tvYjzq = tvYjzq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static CycleAnalysisItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true needs a non-null parent, because addView is called on it
   * directly.
   */
  @NonNull
  public static CycleAnalysisItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps parent-derived layout params while the
    // flag alone decides attachment.
    View root = inflater.inflate(LayoutIds.cycleAnalysisItemHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a fully populated binding or throws; it never returns one with a missing view.
   */
  @NonNull
  public static CycleAnalysisItemHeaderBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // Example: if only tvDayUnit2 is absent, the lookups from iv through tvDayUnit1 succeed, the
    // break leaves id equal to ViewIds.tvDayUnit2, and that name goes into the message; later ids
    // are never checked.
    missingId: {
      id = ViewIds.iv;
      // ViewBindings.findChildViewById searches the children of rootView, so the root itself is
      // never matched.
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = ViewIds.iv1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = ViewIds.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = ViewIds.iv3;
      ImageView iv3 = ViewBindings.findChildViewById(rootView, id);
      if (iv3 == null) {
        break missingId;
      }

      id = ViewIds.iv4;
      ImageView iv4 = ViewBindings.findChildViewById(rootView, id);
      if (iv4 == null) {
        break missingId;
      }

      // TextView lookups start only after all five image views; reordering these blocks changes
      // which id is reported when several are missing.
      id = ViewIds.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = ViewIds.tv1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = ViewIds.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = ViewIds.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = ViewIds.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      id = ViewIds.tvDayUnit;
      TextView tvDayUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvDayUnit == null) {
        break missingId;
      }

      id = ViewIds.tvDayUnit1;
      TextView tvDayUnit1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDayUnit1 == null) {
        break missingId;
      }

      id = ViewIds.tvDayUnit2;
      TextView tvDayUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDayUnit2 == null) {
        break missingId;
      }

      id = ViewIds.tvDayUnit3;
      TextView tvDayUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDayUnit3 == null) {
        break missingId;
      }

      id = ViewIds.tvDayUnit4;
      TextView tvDayUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDayUnit4 == null) {
        break missingId;
      }

      id = ViewIds.tvHtq;
      TextView tvHtq = ViewBindings.findChildViewById(rootView, id);
      if (tvHtq == null) {
        break missingId;
      }

      id = ViewIds.tvLpq;
      TextView tvLpq = ViewBindings.findChildViewById(rootView, id);
      if (tvLpq == null) {
        break missingId;
      }

      id = ViewIds.tvPlyc;
      TextView tvPlyc = ViewBindings.findChildViewById(rootView, id);
      if (tvPlyc == null) {
        break missingId;
      }

      id = ViewIds.tvYjts;
      TextView tvYjts = ViewBindings.findChildViewById(rootView, id);
      if (tvYjts == null) {
        break missingId;
      }

      id = ViewIds.tvYjzq;
      TextView tvYjzq = ViewBindings.findChildViewById(rootView, id);
      if (tvYjzq == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new CycleAnalysisItemHeaderBinding((LinearLayout) rootView, iv, iv1, iv2,
          iv3, iv4, tv, tv1, tv2, tv3, tv4, tvDayUnit, tvDayUnit1,
          tvDayUnit2, tvDayUnit3, tvDayUnit4, tvHtq, tvLpq, tvPlyc, tvYjts, tvYjzq);
    }
    // Reached only through a break; getResourceName turns the id into a readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
