/*
 * Binds a form held in a ScrollView: two buttons, thirteen check boxes, four edit texts and an
 * included title bar wrapped as a LayoutTitleWhiteBinding. inflate builds
 * LayoutIds.activity_warning_mock and passes its root to bind, which looks up these twenty ids in
 * that fixed order, with ll_title last. The first id not found stops the search and is reported by
 * resource name in a NullPointerException. Otherwise every field of the new instance holds a
 * non-null view. The class only exposes the views and reads no values from them.
 */
package com.veldevio.ft_oxy6888.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldevio.ft_oxy6888.ViewIds;
import com.veldevio.ft_oxy6888.LayoutIds;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityWarningMockBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so bind fails with a ClassCastException when given a tree whose top
   * view is of another class.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Both buttons are looked up before any check box, so a missing button is reported even if check
   * boxes are also missing.
   */
  @NonNull
  public final Button btnGenerate;

  @NonNull
  public final Button btnMock;

  /**
   * Thirteen CheckBox fields follow, each bound by its own id; their order matches the constructor
   * parameters and the lookup order in bind.
   */
  @NonNull
  public final CheckBox cbAirwayBlocked;

  @NonNull
  public final CheckBox cbBatteryFailure;

  @NonNull
  public final CheckBox cbBatteryLow;

  @NonNull
  public final CheckBox cbBatteryOverheat;

  @NonNull
  public final CheckBox cbHighTemp;

  @NonNull
  public final CheckBox cbLowBattery;

  @NonNull
  public final CheckBox cbLowOxygen82;

  @NonNull
  public final CheckBox cbLowOxygen90;

  @NonNull
  public final CheckBox cbLowSystemTemp;

  @NonNull
  public final CheckBox cbPressureFailure;

  @NonNull
  public final CheckBox cbReplace2920;

  @NonNull
  public final CheckBox cbReplace500;

  @NonNull
  public final CheckBox cbSystemError;

  /**
   * The four EditText fields are exposed as views only; this class never reads or parses their
   * text.
   */
  @NonNull
  public final EditText etBattery;

  @NonNull
  public final EditText etBatteryTime;

  @NonNull
  public final EditText etFilter;

  @NonNull
  public final EditText etMolecularSieve;

  /**
   * Nested binding for the included title bar; only this wrapper is stored, not the raw included
   * View.
   */
  @NonNull
  public final LayoutTitleWhiteBinding llTitle;

  /**
   * Takes twenty-one parameters, the root plus twenty views; many share a type, so a swapped
   * argument would still compile and bind the wrong view.
   */
  private ActivityWarningMockBinding(@NonNull ScrollView rootView, @NonNull Button btnGenerate,
      @NonNull Button btnMock, @NonNull CheckBox cbAirwayBlocked, @NonNull CheckBox cbBatteryFailure,
      @NonNull CheckBox cbBatteryLow, @NonNull CheckBox cbBatteryOverheat,
      @NonNull CheckBox cbHighTemp, @NonNull CheckBox cbLowBattery, @NonNull CheckBox cbLowOxygen82,
      @NonNull CheckBox cbLowOxygen90, @NonNull CheckBox cbLowSystemTemp,
      @NonNull CheckBox cbPressureFailure, @NonNull CheckBox cbReplace2920,
      @NonNull CheckBox cbReplace500, @NonNull CheckBox cbSystemError, @NonNull EditText etBattery,
      @NonNull EditText etBatteryTime, @NonNull EditText etFilter,
      @NonNull EditText etMolecularSieve, @NonNull LayoutTitleWhiteBinding llTitle) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.btnMock = btnMock;
    this.cbAirwayBlocked = cbAirwayBlocked;
    this.cbBatteryFailure = cbBatteryFailure;
    this.cbBatteryLow = cbBatteryLow;
    this.cbBatteryOverheat = cbBatteryOverheat;
    this.cbHighTemp = cbHighTemp;
    this.cbLowBattery = cbLowBattery;
    this.cbLowOxygen82 = cbLowOxygen82;
    this.cbLowOxygen90 = cbLowOxygen90;
    this.cbLowSystemTemp = cbLowSystemTemp;
    this.cbPressureFailure = cbPressureFailure;
    this.cbReplace2920 = cbReplace2920;
    this.cbReplace500 = cbReplace500;
    this.cbSystemError = cbSystemError;
    this.etBattery = etBattery;
    this.etBatteryTime = etBatteryTime;
    this.etFilter = etFilter;
    this.etMolecularSieve = etMolecularSieve;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWarningMockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWarningMockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind gets this layout's root rather than parent; attaching is done
    // separately and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_warning_mock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWarningMockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the missing view. For
    // example, if et_filter is absent, the buttons, the thirteen check boxes, et_battery and
    // et_battery_time are found, and the message names et_filter, the eighteenth id checked.
    missingId: {
      id = ViewIds.btn_generate;
      // The generic result is cast to Button on assignment, so a view with this id but another
      // class raises a ClassCastException instead of yielding null.
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = ViewIds.btn_mock;
      Button btnMock = ViewBindings.findChildViewById(rootView, id);
      if (btnMock == null) {
        break missingId;
      }

      id = ViewIds.cb_airway_blocked;
      CheckBox cbAirwayBlocked = ViewBindings.findChildViewById(rootView, id);
      if (cbAirwayBlocked == null) {
        break missingId;
      }

      id = ViewIds.cb_battery_failure;
      CheckBox cbBatteryFailure = ViewBindings.findChildViewById(rootView, id);
      if (cbBatteryFailure == null) {
        break missingId;
      }

      id = ViewIds.cb_battery_low;
      CheckBox cbBatteryLow = ViewBindings.findChildViewById(rootView, id);
      if (cbBatteryLow == null) {
        break missingId;
      }

      id = ViewIds.cb_battery_overheat;
      CheckBox cbBatteryOverheat = ViewBindings.findChildViewById(rootView, id);
      if (cbBatteryOverheat == null) {
        break missingId;
      }

      id = ViewIds.cb_high_temp;
      CheckBox cbHighTemp = ViewBindings.findChildViewById(rootView, id);
      if (cbHighTemp == null) {
        break missingId;
      }

      id = ViewIds.cb_low_battery;
      CheckBox cbLowBattery = ViewBindings.findChildViewById(rootView, id);
      if (cbLowBattery == null) {
        break missingId;
      }

      id = ViewIds.cb_low_oxygen_82;
      CheckBox cbLowOxygen82 = ViewBindings.findChildViewById(rootView, id);
      if (cbLowOxygen82 == null) {
        break missingId;
      }

      id = ViewIds.cb_low_oxygen_90;
      CheckBox cbLowOxygen90 = ViewBindings.findChildViewById(rootView, id);
      if (cbLowOxygen90 == null) {
        break missingId;
      }

      id = ViewIds.cb_low_system_temp;
      CheckBox cbLowSystemTemp = ViewBindings.findChildViewById(rootView, id);
      if (cbLowSystemTemp == null) {
        break missingId;
      }

      id = ViewIds.cb_pressure_failure;
      CheckBox cbPressureFailure = ViewBindings.findChildViewById(rootView, id);
      if (cbPressureFailure == null) {
        break missingId;
      }

      id = ViewIds.cb_replace_2920;
      CheckBox cbReplace2920 = ViewBindings.findChildViewById(rootView, id);
      if (cbReplace2920 == null) {
        break missingId;
      }

      id = ViewIds.cb_replace_500;
      CheckBox cbReplace500 = ViewBindings.findChildViewById(rootView, id);
      if (cbReplace500 == null) {
        break missingId;
      }

      id = ViewIds.cb_system_error;
      CheckBox cbSystemError = ViewBindings.findChildViewById(rootView, id);
      if (cbSystemError == null) {
        break missingId;
      }

      id = ViewIds.et_battery;
      EditText etBattery = ViewBindings.findChildViewById(rootView, id);
      if (etBattery == null) {
        break missingId;
      }

      id = ViewIds.et_battery_time;
      EditText etBatteryTime = ViewBindings.findChildViewById(rootView, id);
      if (etBatteryTime == null) {
        break missingId;
      }

      id = ViewIds.et_filter;
      EditText etFilter = ViewBindings.findChildViewById(rootView, id);
      if (etFilter == null) {
        break missingId;
      }

      id = ViewIds.et_molecular_sieve;
      EditText etMolecularSieve = ViewBindings.findChildViewById(rootView, id);
      if (etMolecularSieve == null) {
        break missingId;
      }

      // ll_title is checked last, so a missing title bar is reported only when all nineteen
      // earlier views were found.
      id = ViewIds.ll_title;
      View llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so LayoutTitleWhiteBinding.bind never receives
      // null.
      LayoutTitleWhiteBinding binding_llTitle = LayoutTitleWhiteBinding.bind(llTitle);

      // Reached only when all twenty lookups succeeded; argument order must follow the constructor
      // exactly.
      return new ActivityWarningMockBinding((ScrollView) rootView, btnGenerate, btnMock,
          cbAirwayBlocked, cbBatteryFailure, cbBatteryLow, cbBatteryOverheat, cbHighTemp,
          cbLowBattery, cbLowOxygen82, cbLowOxygen90, cbLowSystemTemp, cbPressureFailure,
          cbReplace2920, cbReplace500, cbSystemError, etBattery, etBatteryTime, etFilter,
          etMolecularSieve, binding_llTitle);
    }
    // getResourceName gives the full package:type/entry name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps callers from ever holding a binding with an unset
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
