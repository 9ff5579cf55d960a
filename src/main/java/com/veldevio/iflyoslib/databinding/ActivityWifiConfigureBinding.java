/*
 * Inflates the Wi-Fi configuration layout and binds its three buttons, three text fields and three
 * TextInputLayout wrappers into final fields. inflate returns a detached root and passes it to
 * bind. bind looks up all nine children in a fixed order and builds the binding only when every
 * one is found. At the first missing child it stops and throws a NullPointerException carrying
 * that child's resource name.
 */
package com.veldevio.iflyoslib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import app.config.LayoutIds;
import app.config.ViewIds;

public final class ActivityWifiConfigureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGetService;

  @NonNull
  public final Button btnInit;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final EditText etWifiName;

  @NonNull
  public final EditText etWifiPsw;

  @NonNull
  public final EditText etWifiSsid;

  /**
   * These wrappers are bound separately from the EditText fields above, so the layout needs an id
   * on each wrapper as well as on each field.
   */
  @NonNull
  public final TextInputLayout tilInputPsw;

  @NonNull
  public final TextInputLayout tilInputSsid;

  @NonNull
  public final TextInputLayout tilInputWifi;

  private ActivityWifiConfigureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGetService, @NonNull Button btnInit, @NonNull Button btnNext,
      @NonNull EditText etWifiName, @NonNull EditText etWifiPsw, @NonNull EditText etWifiSsid,
      @NonNull TextInputLayout tilInputPsw, @NonNull TextInputLayout tilInputSsid,
      @NonNull TextInputLayout tilInputWifi) {
    this.rootView = rootView;
    this.btnGetService = btnGetService;
    this.btnInit = btnInit;
    this.btnNext = btnNext;
    this.etWifiName = etWifiName;
    this.etWifiPsw = etWifiPsw;
    this.etWifiSsid = etWifiSsid;
    this.tilInputPsw = tilInputPsw;
    this.tilInputSsid = tilInputSsid;
    this.tilInputWifi = tilInputWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root carries no layout params generated by
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root instead of parent. Attaching is
    // then done by hand, which fails on a null parent.
    View root = inflater.inflate(LayoutIds.activity_wifi_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiConfigureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run through the buttons, then the EditText fields, then the TextInputLayout
    // wrappers. id is updated before each lookup, so a break leaves it on the view that failed.
    missingId: {
      id = ViewIds.btn_get_service;
      Button btnGetService = ViewBindings.findChildViewById(rootView, id);
      if (btnGetService == null) {
        break missingId;
      }

      id = ViewIds.btn_init;
      Button btnInit = ViewBindings.findChildViewById(rootView, id);
      if (btnInit == null) {
        break missingId;
      }

      id = ViewIds.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.et_wifi_name;
      EditText etWifiName = ViewBindings.findChildViewById(rootView, id);
      if (etWifiName == null) {
        break missingId;
      }

      id = ViewIds.et_wifi_psw;
      EditText etWifiPsw = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPsw == null) {
        break missingId;
      }

      id = ViewIds.et_wifi_ssid;
      EditText etWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (etWifiSsid == null) {
        break missingId;
      }

      // If til_input_psw is missing, the six earlier lookups succeed and the break fires here. The
      // message names til_input_psw even if later ids are missing too.
      id = ViewIds.til_input_psw;
      TextInputLayout tilInputPsw = ViewBindings.findChildViewById(rootView, id);
      if (tilInputPsw == null) {
        break missingId;
      }

      id = ViewIds.til_input_ssid;
      TextInputLayout tilInputSsid = ViewBindings.findChildViewById(rootView, id);
      if (tilInputSsid == null) {
        break missingId;
      }

      id = ViewIds.til_input_wifi;
      TextInputLayout tilInputWifi = ViewBindings.findChildViewById(rootView, id);
      if (tilInputWifi == null) {
        break missingId;
      }

      // All nine views are non-null at this point. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityWifiConfigureBinding((ConstraintLayout) rootView, btnGetService, btnInit,
          btnNext, etWifiName, etWifiPsw, etWifiSsid, tilInputPsw, tilInputSsid, tilInputWifi);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
