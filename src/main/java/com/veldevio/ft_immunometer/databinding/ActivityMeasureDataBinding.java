/*
 * Holds typed references to the views of the measure-data screen: a ChartView, three
 * ConstraintLayout groups with their text and line views, several plain TextViews and Views, and
 * an included title bar. Both inflate methods build the layout and hand its root to bind. bind
 * looks up every required child in a fixed order and constructs the binding only once all of them
 * are found. The first missing child ends the search and raises a NullPointerException naming that
 * view's resource. All fields are final and set once, so a binding stays tied to the one view tree
 * it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_immunometer.LayoutIds;
import com.veldevio.ft_immunometer.ViewIds;
import com.veldevio.ft_immunometer.widget.ChartView;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityMeasureDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChartView chartMeasureData;

  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final ConstraintLayout clHcg;

  @NonNull
  public final ConstraintLayout clLh;

  @NonNull
  public final ImageView ivParmaExplain;

  /**
   * Binding of an included title layout rather than a View. The title's own child views are
   * reached through this object, and only its root is looked up by ID in bind.
   */
  @NonNull
  public final LayoutTitleWhiteBinding llTitleview;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvHcg;

  @NonNull
  public final TextView tvLh;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View vAllLine;

  @NonNull
  public final View vHcgLine;

  @NonNull
  public final View vLhLine;

  /**
   * Private, so instances come only from bind, which passes each argument only after its null
   * check.
   */
  private ActivityMeasureDataBinding(@NonNull LinearLayout rootView,
      @NonNull ChartView chartMeasureData, @NonNull ConstraintLayout clAll,
      @NonNull ConstraintLayout clHcg, @NonNull ConstraintLayout clLh,
      @NonNull ImageView ivParmaExplain, @NonNull LayoutTitleWhiteBinding llTitleview,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3, @NonNull TextView tv4,
      @NonNull TextView tvAll, @NonNull TextView tvHcg, @NonNull TextView tvLh, @NonNull View v1,
      @NonNull View v2, @NonNull View v3, @NonNull View v4, @NonNull View vAllLine,
      @NonNull View vHcgLine, @NonNull View vLhLine) {
    this.rootView = rootView;
    this.chartMeasureData = chartMeasureData;
    this.clAll = clAll;
    this.clHcg = clHcg;
    this.clLh = clLh;
    this.ivParmaExplain = ivParmaExplain;
    this.llTitleview = llTitleview;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
    this.tvAll = tvAll;
    this.tvHcg = tvHcg;
    this.tvLh = tvLh;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.vAllLine = vAllLine;
    this.vHcgLine = vHcgLine;
    this.vLhLine = vLhLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeasureDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeasureDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root gets layout params, but false for attaching; the attach happens
    // manually below. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(LayoutIds.activityMeasureData, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeasureDataBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // Every lookup breaks out of this labeled block on null, which skips the return and falls
    // through to the throw. Full success returns from inside the block.
    missingId: {
      id = ViewIds.chartMeasureData;
      // findChildViewById searches beneath rootView. The result type comes from the assignment
      // target, so a view with this ID but another class fails with ClassCastException instead of
      // the missing-view error.
      ChartView chartMeasureData = ViewBindings.findChildViewById(rootView, id);
      if (chartMeasureData == null) {
        break missingId;
      }

      id = ViewIds.clAll;
      ConstraintLayout clAll = ViewBindings.findChildViewById(rootView, id);
      if (clAll == null) {
        break missingId;
      }

      id = ViewIds.clHcg;
      ConstraintLayout clHcg = ViewBindings.findChildViewById(rootView, id);
      if (clHcg == null) {
        break missingId;
      }

      id = ViewIds.clLh;
      ConstraintLayout clLh = ViewBindings.findChildViewById(rootView, id);
      if (clLh == null) {
        break missingId;
      }

      id = ViewIds.ivParmaExplain;
      ImageView ivParmaExplain = ViewBindings.findChildViewById(rootView, id);
      if (ivParmaExplain == null) {
        break missingId;
      }

      id = ViewIds.llTitleview;
      // Looked up as a plain View because it is the root of the included layout. That root is then
      // handed to the nested binding's bind to resolve its own children.
      View llTitleview = ViewBindings.findChildViewById(rootView, id);
      if (llTitleview == null) {
        break missingId;
      }
      LayoutTitleWhiteBinding binding_llTitleview = LayoutTitleWhiteBinding.bind(llTitleview);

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

      id = ViewIds.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = ViewIds.tvHcg;
      TextView tvHcg = ViewBindings.findChildViewById(rootView, id);
      if (tvHcg == null) {
        break missingId;
      }

      id = ViewIds.tvLh;
      TextView tvLh = ViewBindings.findChildViewById(rootView, id);
      if (tvLh == null) {
        break missingId;
      }

      id = ViewIds.v1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = ViewIds.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = ViewIds.v3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = ViewIds.v4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = ViewIds.vAllLine;
      View vAllLine = ViewBindings.findChildViewById(rootView, id);
      if (vAllLine == null) {
        break missingId;
      }

      id = ViewIds.vHcgLine;
      View vHcgLine = ViewBindings.findChildViewById(rootView, id);
      if (vHcgLine == null) {
        break missingId;
      }

      id = ViewIds.vLhLine;
      View vLhLine = ViewBindings.findChildViewById(rootView, id);
      if (vLhLine == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. Arguments must follow the constructor's
      // parameter order; many share a type, so a swap would still compile.
      return new ActivityMeasureDataBinding((LinearLayout) rootView, chartMeasureData, clAll, clHcg,
          clLh, ivParmaExplain, binding_llTitleview, tv1, tv2, tv3, tv4, tvAll, tvHcg, tvLh, v1, v2,
          v3, v4, vAllLine, vHcgLine, vLhLine);
    }
    // For example, if clHcg is absent, id still holds ViewIds.clHcg. getResourceName turns it into
    // the package:type/entry name that ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
