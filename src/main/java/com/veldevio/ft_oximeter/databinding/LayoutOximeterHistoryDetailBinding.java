/*
 * Binds the oximeter history-detail layout to typed fields so callers can reach its views without
 * doing their own lookups. inflate builds the view tree from the layout resource, optionally adds
 * it to a parent, and passes it to bind. bind walks the required ids in a fixed order, finds each
 * descendant, and passes all of them to the private constructor. The binding holds the same views
 * that live in the tree, not copies, so writing through a field changes what is shown. A missing
 * view never produces a partly filled binding; bind throws instead.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.widget.TextViewSpannable;

import res.LayoutIds;
import res.ViewIds;

public final class LayoutOximeterHistoryDetailBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the object getRoot returns; bind stores this same object in
   * clMeasureRecord as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself to fill this field, so clMeasureRecord and
   * rootView are one object.
   */
  @NonNull
  public final ConstraintLayout clMeasureRecord;

  @NonNull
  public final ConstraintLayout clPi;

  @NonNull
  public final ConstraintLayout clPr;

  @NonNull
  public final ConstraintLayout clSpo2;

  @NonNull
  public final ProgressBar pbPiMax;

  @NonNull
  public final ProgressBar pbPiMin;

  @NonNull
  public final ProgressBar pbPrMax;

  @NonNull
  public final ProgressBar pbPrMin;

  @NonNull
  public final ProgressBar pbSpo2Max;

  @NonNull
  public final ProgressBar pbSpo2Min;

  @NonNull
  public final TextView tvPiLast;

  @NonNull
  public final TextView tvPiMax;

  @NonNull
  public final TextView tvPiMin;

  /**
   * Typed as TextViewSpannable, so the view found under this id must be of that class, or the
   * assignment of findChildViewById's generic result fails with ClassCastException.
   */
  @NonNull
  public final TextViewSpannable tvPiTitle;

  @NonNull
  public final TextView tvPrLast;

  @NonNull
  public final TextView tvPrMax;

  @NonNull
  public final TextView tvPrMin;

  @NonNull
  public final TextViewSpannable tvPrTitle;

  @NonNull
  public final TextView tvSpo2Last;

  @NonNull
  public final TextView tvSpo2Max;

  @NonNull
  public final TextView tvSpo2Min;

  @NonNull
  public final TextViewSpannable tvSpo2Title;

  @NonNull
  public final TextView tvTipPiMax;

  @NonNull
  public final TextView tvTipPiMin;

  @NonNull
  public final TextView tvTipPrMax;

  @NonNull
  public final TextView tvTipPrMin;

  @NonNull
  public final TextView tvTipSpo2Max;

  @NonNull
  public final TextView tvTipSpo2Min;

  /**
   * Only bind calls this, after checking that each argument is non-null. Many parameters share a
   * type, so the order here must match the call in bind exactly; a swap would compile and silently
   * bind the wrong view.
   */
  private LayoutOximeterHistoryDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMeasureRecord, @NonNull ConstraintLayout clPi,
      @NonNull ConstraintLayout clPr, @NonNull ConstraintLayout clSpo2,
      @NonNull ProgressBar pbPiMax, @NonNull ProgressBar pbPiMin, @NonNull ProgressBar pbPrMax,
      @NonNull ProgressBar pbPrMin, @NonNull ProgressBar pbSpo2Max, @NonNull ProgressBar pbSpo2Min,
      @NonNull TextView tvPiLast, @NonNull TextView tvPiMax, @NonNull TextView tvPiMin,
      @NonNull TextViewSpannable tvPiTitle, @NonNull TextView tvPrLast, @NonNull TextView tvPrMax,
      @NonNull TextView tvPrMin, @NonNull TextViewSpannable tvPrTitle,
      @NonNull TextView tvSpo2Last, @NonNull TextView tvSpo2Max, @NonNull TextView tvSpo2Min,
      @NonNull TextViewSpannable tvSpo2Title, @NonNull TextView tvTipPiMax,
      @NonNull TextView tvTipPiMin, @NonNull TextView tvTipPrMax, @NonNull TextView tvTipPrMin,
      @NonNull TextView tvTipSpo2Max, @NonNull TextView tvTipSpo2Min) {
    this.rootView = rootView;
    this.clMeasureRecord = clMeasureRecord;
    this.clPi = clPi;
    this.clPr = clPr;
    this.clSpo2 = clSpo2;
    this.pbPiMax = pbPiMax;
    this.pbPiMin = pbPiMin;
    this.pbPrMax = pbPrMax;
    this.pbPrMin = pbPrMin;
    this.pbSpo2Max = pbSpo2Max;
    this.pbSpo2Min = pbSpo2Min;
    this.tvPiLast = tvPiLast;
    this.tvPiMax = tvPiMax;
    this.tvPiMin = tvPiMin;
    this.tvPiTitle = tvPiTitle;
    this.tvPrLast = tvPrLast;
    this.tvPrMax = tvPrMax;
    this.tvPrMin = tvPrMin;
    this.tvPrTitle = tvPrTitle;
    this.tvSpo2Last = tvSpo2Last;
    this.tvSpo2Max = tvSpo2Max;
    this.tvSpo2Min = tvSpo2Min;
    this.tvSpo2Title = tvSpo2Title;
    this.tvTipPiMax = tvTipPiMax;
    this.tvTipPiMin = tvTipPiMin;
    this.tvTipPrMax = tvTipPrMax;
    this.tvTipPrMin = tvTipPrMin;
    this.tvTipSpo2Max = tvTipSpo2Max;
    this.tvTipSpo2Min = tvTipSpo2Min;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOximeterHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not turned into layout
    // parameters against any container.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static LayoutOximeterHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent only shapes the root's layout parameters; attaching, if
    // requested, happens by hand just below.
    View root = inflater.inflate(LayoutIds.layout_oximeter_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing, the exception comes after the root is
    // already attached to parent.
    return bind(root);
  }

  /**
   * Requires rootView to be a ConstraintLayout whose descendants include every listed id. Each
   * call returns a new binding, so binding the same tree twice gives two objects over the same
   * views.
   */
  @NonNull
  public static LayoutOximeterHistoryDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root of another class fails with
      // ClassCastException rather than the missing-id message.
      ConstraintLayout clMeasureRecord = (ConstraintLayout) rootView;

      // id is set before each lookup so that, on a break, it still names the view that was not
      // found. The first miss ends the search, so only one absent id is reported even when several
      // are missing.
      id = ViewIds.cl_pi;
      ConstraintLayout clPi = ViewBindings.findChildViewById(rootView, id);
      if (clPi == null) {
        break missingId;
      }

      id = ViewIds.cl_pr;
      ConstraintLayout clPr = ViewBindings.findChildViewById(rootView, id);
      if (clPr == null) {
        break missingId;
      }

      id = ViewIds.cl_spo2;
      ConstraintLayout clSpo2 = ViewBindings.findChildViewById(rootView, id);
      if (clSpo2 == null) {
        break missingId;
      }

      id = ViewIds.pb_pi_max;
      ProgressBar pbPiMax = ViewBindings.findChildViewById(rootView, id);
      if (pbPiMax == null) {
        break missingId;
      }

      id = ViewIds.pb_pi_min;
      ProgressBar pbPiMin = ViewBindings.findChildViewById(rootView, id);
      if (pbPiMin == null) {
        break missingId;
      }

      id = ViewIds.pb_pr_max;
      ProgressBar pbPrMax = ViewBindings.findChildViewById(rootView, id);
      if (pbPrMax == null) {
        break missingId;
      }

      id = ViewIds.pb_pr_min;
      ProgressBar pbPrMin = ViewBindings.findChildViewById(rootView, id);
      if (pbPrMin == null) {
        break missingId;
      }

      id = ViewIds.pb_spo2_max;
      ProgressBar pbSpo2Max = ViewBindings.findChildViewById(rootView, id);
      if (pbSpo2Max == null) {
        break missingId;
      }

      id = ViewIds.pb_spo2_min;
      ProgressBar pbSpo2Min = ViewBindings.findChildViewById(rootView, id);
      if (pbSpo2Min == null) {
        break missingId;
      }

      id = ViewIds.tv_pi_last;
      TextView tvPiLast = ViewBindings.findChildViewById(rootView, id);
      if (tvPiLast == null) {
        break missingId;
      }

      id = ViewIds.tv_pi_max;
      TextView tvPiMax = ViewBindings.findChildViewById(rootView, id);
      if (tvPiMax == null) {
        break missingId;
      }

      id = ViewIds.tv_pi_min;
      TextView tvPiMin = ViewBindings.findChildViewById(rootView, id);
      if (tvPiMin == null) {
        break missingId;
      }

      // Example: in a layout lacking only tv_pi_title, the twelve lookups above succeed, this one
      // returns null, and id keeps ViewIds.tv_pi_title, so the exception names that entry.
      id = ViewIds.tv_pi_title;
      TextViewSpannable tvPiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPiTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_last;
      TextView tvPrLast = ViewBindings.findChildViewById(rootView, id);
      if (tvPrLast == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_max;
      TextView tvPrMax = ViewBindings.findChildViewById(rootView, id);
      if (tvPrMax == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_min;
      TextView tvPrMin = ViewBindings.findChildViewById(rootView, id);
      if (tvPrMin == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_title;
      TextViewSpannable tvPrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_spo2_last;
      TextView tvSpo2Last = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Last == null) {
        break missingId;
      }

      id = ViewIds.tv_spo2_max;
      TextView tvSpo2Max = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Max == null) {
        break missingId;
      }

      id = ViewIds.tv_spo2_min;
      TextView tvSpo2Min = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Min == null) {
        break missingId;
      }

      id = ViewIds.tv_spo2_title;
      TextViewSpannable tvSpo2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvSpo2Title == null) {
        break missingId;
      }

      // The six tip views close the list. A new view needs a field, a constructor parameter, a
      // lookup here and a place in the constructor call, all in matching positions.
      id = ViewIds.tv_tip_pi_max;
      TextView tvTipPiMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPiMax == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_pi_min;
      TextView tvTipPiMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPiMin == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_pr_max;
      TextView tvTipPrMax = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPrMax == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_pr_min;
      TextView tvTipPrMin = ViewBindings.findChildViewById(rootView, id);
      if (tvTipPrMin == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_spo2_max;
      TextView tvTipSpo2Max = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSpo2Max == null) {
        break missingId;
      }

      id = ViewIds.tv_tip_spo2_min;
      TextView tvTipSpo2Min = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSpo2Min == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is cast again here and yields the same
      // object already passed as clMeasureRecord.
      return new LayoutOximeterHistoryDetailBinding((ConstraintLayout) rootView, clMeasureRecord,
          clPi, clPr, clSpo2, pbPiMax, pbPiMin, pbPrMax, pbPrMin, pbSpo2Max, pbSpo2Min, tvPiLast,
          tvPiMax, tvPiMin, tvPiTitle, tvPrLast, tvPrMax, tvPrMin, tvPrTitle, tvSpo2Last, tvSpo2Max,
          tvSpo2Min, tvSpo2Title, tvTipPiMax, tvTipPiMin, tvTipPrMax, tvTipPrMin, tvTipSpo2Max,
          tvTipSpo2Min);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
