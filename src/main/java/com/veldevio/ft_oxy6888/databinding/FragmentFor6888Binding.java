/*
 * Looks up the child views of a ScrollView-rooted layout once and keeps typed references in final
 * public fields, so callers reach each widget without repeated id searches. Either inflate method
 * builds the tree from LayoutIds.fragmentFor6888 and passes it to bind. bind resolves each
 * required child by its ViewIds constant in a fixed order and calls the private constructor only
 * when all of them are found. A missing child aborts binding with a NullPointerException that
 * names the first absent id, so a returned instance never holds a null view. getRoot hands back
 * the scroll view at the top of the tree for the caller to place on screen.
 */
package com.veldevio.ft_oxy6888.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.veldevio.ft_oxy6888.LayoutIds;
import com.veldevio.ft_oxy6888.ViewIds;
import com.veldevio.lib_ble.widget.BleStatusView;
import com.ks.lib_common.chart.LineChartInViewPager;
import com.ks.lib_common.widget.GearsSeekBar;
import com.ks.lib_common.widget.NumberArcView;
import com.ks.lib_common.widget.VolumeSeekBar;

/**
 * Implements ViewBinding so generic code can call getRoot on it. The private constructor means
 * instances come only from bind, after every lookup has succeeded.
 */
public final class FragmentFor6888Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose ScrollView return type narrows the View that
   * ViewBinding declares.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final BleStatusView bsvOxy;

  @NonNull
  public final LineChartInViewPager chartHistory;

  @NonNull
  public final LineChartInViewPager chartRecord;

  @NonNull
  public final ConstraintLayout clFilter;

  @NonNull
  public final ConstraintLayout clFlow;

  @NonNull
  public final ConstraintLayout clGears;

  @NonNull
  public final ConstraintLayout clModel;

  @NonNull
  public final ConstraintLayout clMolecular;

  @NonNull
  public final ConstraintLayout clTime;

  @NonNull
  public final ConstraintLayout clVolume;

  @NonNull
  public final LinearLayout llGearsVolume;

  @NonNull
  public final LinearLayout llUsableTime;

  @NonNull
  public final NumberArcView navOxyConcentration;

  @NonNull
  public final NumberArcView navRegulationFlow;

  @NonNull
  public final LinearProgressIndicator pbFilterUsableHour;

  @NonNull
  public final GearsSeekBar pbGears;

  @NonNull
  public final LinearProgressIndicator pbMolecularUsableHour;

  @NonNull
  public final VolumeSeekBar pbVolume;

  @NonNull
  public final RelativeLayout rlStatics;

  @NonNull
  public final RecyclerView rvWarn;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for it, so it needs no null check.
   */
  @NonNull
  public final ScrollView slOxy;

  @NonNull
  public final TextView tvChartTitle;

  @NonNull
  public final TextView tvFilterUsableHour;

  @NonNull
  public final TextView tvFilterUsableTime;

  @NonNull
  public final TextView tvFilterUsableTimeTitle;

  @NonNull
  public final TextView tvGearsTitle;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvModelTitle;

  @NonNull
  public final TextView tvMolecularUsableHour;

  @NonNull
  public final TextView tvMolecularUsableTime;

  @NonNull
  public final TextView tvMolecularUsableTimeTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUsableTimeTitle;

  @NonNull
  public final TextView tvVolumeTitle;

  /**
   * Typed as plain View, so any view class carrying this id matches, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View viewForCenter;

  /**
   * Called only from bind after every lookup returned a view, which is what lets each field be
   * marked NonNull. It only stores the references it is given.
   */
  private FragmentFor6888Binding(@NonNull ScrollView rootView, @NonNull BleStatusView bsvOxy,
      @NonNull LineChartInViewPager chartHistory, @NonNull LineChartInViewPager chartRecord,
      @NonNull ConstraintLayout clFilter, @NonNull ConstraintLayout clFlow,
      @NonNull ConstraintLayout clGears, @NonNull ConstraintLayout clModel,
      @NonNull ConstraintLayout clMolecular, @NonNull ConstraintLayout clTime,
      @NonNull ConstraintLayout clVolume, @NonNull LinearLayout llGearsVolume,
      @NonNull LinearLayout llUsableTime, @NonNull NumberArcView navOxyConcentration,
      @NonNull NumberArcView navRegulationFlow, @NonNull LinearProgressIndicator pbFilterUsableHour,
      @NonNull GearsSeekBar pbGears, @NonNull LinearProgressIndicator pbMolecularUsableHour,
      @NonNull VolumeSeekBar pbVolume, @NonNull RelativeLayout rlStatics,
      @NonNull RecyclerView rvWarn, @NonNull ScrollView slOxy, @NonNull TextView tvChartTitle,
      @NonNull TextView tvFilterUsableHour, @NonNull TextView tvFilterUsableTime,
      @NonNull TextView tvFilterUsableTimeTitle, @NonNull TextView tvGearsTitle,
      @NonNull TextView tvModel, @NonNull TextView tvModelTitle,
      @NonNull TextView tvMolecularUsableHour, @NonNull TextView tvMolecularUsableTime,
      @NonNull TextView tvMolecularUsableTimeTitle, @NonNull TextView tvTime,
      @NonNull TextView tvTimeTitle, @NonNull TextView tvTips,
      @NonNull TextView tvUsableTimeTitle, @NonNull TextView tvVolumeTitle,
      @NonNull View viewForCenter) {
    this.rootView = rootView;
    this.bsvOxy = bsvOxy;
    this.chartHistory = chartHistory;
    this.chartRecord = chartRecord;
    this.clFilter = clFilter;
    this.clFlow = clFlow;
    this.clGears = clGears;
    this.clModel = clModel;
    this.clMolecular = clMolecular;
    this.clTime = clTime;
    this.clVolume = clVolume;
    this.llGearsVolume = llGearsVolume;
    this.llUsableTime = llUsableTime;
    this.navOxyConcentration = navOxyConcentration;
    this.navRegulationFlow = navRegulationFlow;
    this.pbFilterUsableHour = pbFilterUsableHour;
    this.pbGears = pbGears;
    this.pbMolecularUsableHour = pbMolecularUsableHour;
    this.pbVolume = pbVolume;
    this.rlStatics = rlStatics;
    this.rvWarn = rvWarn;
    this.slOxy = slOxy;
    this.tvChartTitle = tvChartTitle;
    this.tvFilterUsableHour = tvFilterUsableHour;
    this.tvFilterUsableTime = tvFilterUsableTime;
    this.tvFilterUsableTimeTitle = tvFilterUsableTimeTitle;
    this.tvGearsTitle = tvGearsTitle;
    this.tvModel = tvModel;
    this.tvModelTitle = tvModelTitle;
    this.tvMolecularUsableHour = tvMolecularUsableHour;
    this.tvMolecularUsableTime = tvMolecularUsableTime;
    this.tvMolecularUsableTimeTitle = tvMolecularUsableTimeTitle;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTips = tvTips;
    this.tvUsableTimeTitle = tvUsableTimeTitle;
    this.tvVolumeTitle = tvVolumeTitle;
    this.viewForCenter = viewForCenter;
  }

  /**
   * Returns the same object as slOxy, so attaching either one places the whole tree.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's own layout
   * attributes are not applied until the caller adds it to a container.
   */
  @NonNull
  public static FragmentFor6888Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFor6888Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater create layout params from the
    // parent while still returning the layout's own root. If the inflater attached the view
    // itself, it would return the parent, and bind would cast the wrong view to ScrollView.
    View root = inflater.inflate(LayoutIds.fragmentFor6888, parent, false);
    // Attaching by hand afterwards yields the same tree as letting the inflater attach. parent is
    // touched only on this branch, so it is expected to be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout that lacks any required id fails here, before the caller ever receives a binding.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, such as a fragment's existing view. rootView must be
   * a ScrollView, or the cast for slOxy throws ClassCastException partway through the lookups,
   * before the text views are searched.
   */
  @NonNull
  public static FragmentFor6888Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    // Lookups run in field order and each sets id before searching, so only the first absent view
    // is reported. For example, if both tvModel and tvTips are missing, the message names tvModel,
    // and tvTips is never searched.
    missingId: {
      id = ViewIds.bsvOxy;
      // findChildViewById returns its result through a generic type, so a view that has the right
      // id but a different class throws ClassCastException at this assignment instead of taking
      // the null path.
      BleStatusView bsvOxy = ViewBindings.findChildViewById(rootView, id);
      if (bsvOxy == null) {
        break missingId;
      }

      id = ViewIds.chartHistory;
      LineChartInViewPager chartHistory = ViewBindings.findChildViewById(rootView, id);
      if (chartHistory == null) {
        break missingId;
      }

      id = ViewIds.chartRecord;
      LineChartInViewPager chartRecord = ViewBindings.findChildViewById(rootView, id);
      if (chartRecord == null) {
        break missingId;
      }

      id = ViewIds.clFilter;
      ConstraintLayout clFilter = ViewBindings.findChildViewById(rootView, id);
      if (clFilter == null) {
        break missingId;
      }

      id = ViewIds.clFlow;
      ConstraintLayout clFlow = ViewBindings.findChildViewById(rootView, id);
      if (clFlow == null) {
        break missingId;
      }

      id = ViewIds.clGears;
      ConstraintLayout clGears = ViewBindings.findChildViewById(rootView, id);
      if (clGears == null) {
        break missingId;
      }

      id = ViewIds.clModel;
      ConstraintLayout clModel = ViewBindings.findChildViewById(rootView, id);
      if (clModel == null) {
        break missingId;
      }

      id = ViewIds.clMolecular;
      ConstraintLayout clMolecular = ViewBindings.findChildViewById(rootView, id);
      if (clMolecular == null) {
        break missingId;
      }

      id = ViewIds.clTime;
      ConstraintLayout clTime = ViewBindings.findChildViewById(rootView, id);
      if (clTime == null) {
        break missingId;
      }

      id = ViewIds.clVolume;
      ConstraintLayout clVolume = ViewBindings.findChildViewById(rootView, id);
      if (clVolume == null) {
        break missingId;
      }

      id = ViewIds.llGearsVolume;
      LinearLayout llGearsVolume = ViewBindings.findChildViewById(rootView, id);
      if (llGearsVolume == null) {
        break missingId;
      }

      id = ViewIds.llUsableTime;
      LinearLayout llUsableTime = ViewBindings.findChildViewById(rootView, id);
      if (llUsableTime == null) {
        break missingId;
      }

      id = ViewIds.navOxyConcentration;
      NumberArcView navOxyConcentration = ViewBindings.findChildViewById(rootView, id);
      if (navOxyConcentration == null) {
        break missingId;
      }

      id = ViewIds.navRegulationFlow;
      NumberArcView navRegulationFlow = ViewBindings.findChildViewById(rootView, id);
      if (navRegulationFlow == null) {
        break missingId;
      }

      id = ViewIds.pbFilterUsableHour;
      LinearProgressIndicator pbFilterUsableHour = ViewBindings.findChildViewById(rootView, id);
      if (pbFilterUsableHour == null) {
        break missingId;
      }

      id = ViewIds.pbGears;
      GearsSeekBar pbGears = ViewBindings.findChildViewById(rootView, id);
      if (pbGears == null) {
        break missingId;
      }

      id = ViewIds.pbMolecularUsableHour;
      LinearProgressIndicator pbMolecularUsableHour = ViewBindings.findChildViewById(rootView, id);
      if (pbMolecularUsableHour == null) {
        break missingId;
      }

      id = ViewIds.pbVolume;
      VolumeSeekBar pbVolume = ViewBindings.findChildViewById(rootView, id);
      if (pbVolume == null) {
        break missingId;
      }

      id = ViewIds.rlStatics;
      RelativeLayout rlStatics = ViewBindings.findChildViewById(rootView, id);
      if (rlStatics == null) {
        break missingId;
      }

      id = ViewIds.rvWarn;
      RecyclerView rvWarn = ViewBindings.findChildViewById(rootView, id);
      if (rvWarn == null) {
        break missingId;
      }

      // The root is its own entry in the layout, so it is cast rather than searched for. A
      // non-ScrollView root fails here with ClassCastException, not the missing-id error.
      ScrollView slOxy = (ScrollView) rootView;

      id = ViewIds.tvChartTitle;
      TextView tvChartTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChartTitle == null) {
        break missingId;
      }

      id = ViewIds.tvFilterUsableHour;
      TextView tvFilterUsableHour = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterUsableHour == null) {
        break missingId;
      }

      id = ViewIds.tvFilterUsableTime;
      TextView tvFilterUsableTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterUsableTime == null) {
        break missingId;
      }

      id = ViewIds.tvFilterUsableTimeTitle;
      TextView tvFilterUsableTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterUsableTimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tvGearsTitle;
      TextView tvGearsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGearsTitle == null) {
        break missingId;
      }

      id = ViewIds.tvModel;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = ViewIds.tvModelTitle;
      TextView tvModelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModelTitle == null) {
        break missingId;
      }

      id = ViewIds.tvMolecularUsableHour;
      TextView tvMolecularUsableHour = ViewBindings.findChildViewById(rootView, id);
      if (tvMolecularUsableHour == null) {
        break missingId;
      }

      id = ViewIds.tvMolecularUsableTime;
      TextView tvMolecularUsableTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMolecularUsableTime == null) {
        break missingId;
      }

      id = ViewIds.tvMolecularUsableTimeTitle;
      TextView tvMolecularUsableTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMolecularUsableTimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = ViewIds.tvTimeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.tvUsableTimeTitle;
      TextView tvUsableTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUsableTimeTitle == null) {
        break missingId;
      }

      id = ViewIds.tvVolumeTitle;
      TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      id = ViewIds.viewForCenter;
      // Because the declared type is View, only absence can fail this step; any view class with
      // this id is accepted.
      View viewForCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewForCenter == null) {
        break missingId;
      }

      // rootView reaches the constructor twice, once as the private root and once as slOxy, so
      // both fields point to the same object.
      return new FragmentFor6888Binding((ScrollView) rootView, bsvOxy, chartHistory, chartRecord,
          clFilter, clFlow, clGears, clModel, clMolecular, clTime, clVolume, llGearsVolume,
          llUsableTime, navOxyConcentration, navRegulationFlow, pbFilterUsableHour, pbGears,
          pbMolecularUsableHour, pbVolume, rlStatics, rvWarn, slOxy, tvChartTitle,
          tvFilterUsableHour, tvFilterUsableTime, tvFilterUsableTimeTitle, tvGearsTitle, tvModel,
          tvModelTitle, tvMolecularUsableHour, tvMolecularUsableTime, tvMolecularUsableTimeTitle,
          tvTime, tvTimeTitle, tvTips, tvUsableTimeTitle, tvVolumeTitle, viewForCenter);
    }
    // getResourceName turns the integer id into its package:type/entry form for the message. An id
    // unknown to the resources makes this call throw Resources.NotFoundException instead of the
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so callers of either inflate method see it as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
