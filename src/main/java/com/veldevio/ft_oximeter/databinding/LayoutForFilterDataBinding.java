/*
 * Binds a filter panel layout whose root is a LinearLayout. It holds three RecyclerViews, start
 * and end date texts, section titles, and reset and commit texts. inflate creates the tree from
 * the layout resource and passes its root to bind, which looks up eleven views by ID in a fixed
 * order and stops at the first one that is absent. The instance holds only references and sets no
 * adapters or listeners itself.
 */
package com.veldevio.ft_oximeter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.lib_common.widget.TextViewSpannable;

import com.veldevio.ft_oximeter.ViewIds;
import com.veldevio.ft_oximeter.LayoutIds;

/**
 * Describe: 过滤数据 LayoutForFilterDataBinding
 */
public final class LayoutForFilterDataBinding implements ViewBinding {
  /**
   * Unlike the settings bindings, this root is a LinearLayout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPi;

  @NonNull
  public final RecyclerView rvPr;

  @NonNull
  public final RecyclerView rvSpo;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvDateEnd;

  @NonNull
  public final TextView tvDateStart;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextViewSpannable tvPiTitle;

  @NonNull
  public final TextViewSpannable tvPrTitle;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextViewSpannable tvSpoTitle;

  /**
   * Private, so bind is the only way in, and it calls this only after all eleven views are found.
   * Each argument is stored without checks.
   */
  private LayoutForFilterDataBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvPi,
      @NonNull RecyclerView rvPr, @NonNull RecyclerView rvSpo, @NonNull TextView tvCommit,
      @NonNull TextView tvDateEnd, @NonNull TextView tvDateStart, @NonNull TextView tvDateTitle,
      @NonNull TextViewSpannable tvPiTitle, @NonNull TextViewSpannable tvPrTitle,
      @NonNull TextView tvReset, @NonNull TextViewSpannable tvSpoTitle) {
    this.rootView = rootView;
    this.rvPi = rvPi;
    this.rvPr = rvPr;
    this.rvSpo = rvSpo;
    this.tvCommit = tvCommit;
    this.tvDateEnd = tvDateEnd;
    this.tvDateStart = tvDateStart;
    this.tvDateTitle = tvDateTitle;
    this.tvPiTitle = tvPiTitle;
    this.tvPrTitle = tvPrTitle;
    this.tvReset = tvReset;
    this.tvSpoTitle = tvSpoTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForFilterDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned LinearLayout is detached and its XML layout
    // params are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForFilterDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout's own root, with the parent used only for
    // layout params.
    View root = inflater.inflate(LayoutIds.layout_for_filter_data, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutForFilterDataBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, and the first null breaks out with id still set. For
    // example, if tv_date_start is missing, the three RecyclerViews, tvCommit and tvDateEnd are
    // found, and id stays at tv_date_start.
    missingId: {
      id = ViewIds.rv_pi;
      RecyclerView rvPi = ViewBindings.findChildViewById(rootView, id);
      if (rvPi == null) {
        break missingId;
      }

      id = ViewIds.rv_pr;
      RecyclerView rvPr = ViewBindings.findChildViewById(rootView, id);
      if (rvPr == null) {
        break missingId;
      }

      id = ViewIds.rv_spo;
      RecyclerView rvSpo = ViewBindings.findChildViewById(rootView, id);
      if (rvSpo == null) {
        break missingId;
      }

      id = ViewIds.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = ViewIds.tv_date_end;
      TextView tvDateEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvDateEnd == null) {
        break missingId;
      }

      id = ViewIds.tv_date_start;
      TextView tvDateStart = ViewBindings.findChildViewById(rootView, id);
      if (tvDateStart == null) {
        break missingId;
      }

      id = ViewIds.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_pi_title;
      // The declared type sets the generic lookup's return type, so a view under this ID that is
      // not a TextViewSpannable causes ClassCastException.
      TextViewSpannable tvPiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPiTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_pr_title;
      TextViewSpannable tvPrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = ViewIds.tv_spo_title;
      TextViewSpannable tvSpoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSpoTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutForFilterDataBinding((LinearLayout) rootView, rvPi, rvPr, rvSpo, tvCommit,
          tvDateEnd, tvDateStart, tvDateTitle, tvPiTitle, tvPrTitle, tvReset, tvSpoTitle);
    }
    // getResourceName turns the failed ID into its package:type/entry name, and the
    // NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
