/*
 * Collects typed, non-null references to the settings screen's views from one inflated layout
 * rooted at a ConstraintLayout. The views include a push-message checkbox, a version row with a
 * dot image, a title binding, eight numbered divider views, two named dividers and many text rows.
 * inflate produces the root and passes it to bind. bind casts the root, looks up each child id in
 * turn, and passes everything to the private constructor. If any id is missing, the lookups stop
 * and bind throws, naming that id, so the constructor only ever receives complete data.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivitySettingHoneBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the same object stored in the public container field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox chbPushMsg;

  /**
   * A ConstraintLayout row found by id. It is distinct from container, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout clVersion;

  /**
   * Not looked up by id. bind sets it from the root view, so container and getRoot() always return
   * the same instance.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivReddot;

  /**
   * The divider fields use the plain View type, so they only expose View members; each must still
   * exist in the layout for bind to succeed.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final View lineInfoToSdk;

  @NonNull
  public final View lineSdkToAbout;

  /**
   * A nested binding for the title include, not a View; the title's inner views are reached
   * through it.
   */
  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  @NonNull
  public final TextView tvAboutMy;

  @NonNull
  public final TextView tvCache;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvInfoCollection;

  @NonNull
  public final TextView tvLayout;

  @NonNull
  public final TextView tvMsgSend;

  @NonNull
  public final TextView tvPermissionSetting;

  @NonNull
  public final TextView tvPrivacyPolicyTerms;

  @NonNull
  public final TextView tvSdkShare;

  @NonNull
  public final TextView tvSetPswLogin;

  @NonNull
  public final TextView tvUnsubscribe;

  /**
   * A separate required view from tvUnsubscribe, with its own id; both must be present.
   */
  @NonNull
  public final TextView tvUnsubscribe1;

  @NonNull
  public final TextView tvUserService;

  @NonNull
  public final TextView tvVersion;

  @NonNull
  public final TextView tvVersionUpdate;

  private ActivitySettingHoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox chbPushMsg, @NonNull ConstraintLayout clVersion,
      @NonNull ConstraintLayout container, @NonNull ImageView ivReddot, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4, @NonNull View line5,
      @NonNull View line6, @NonNull View line7, @NonNull View line8, @NonNull View lineInfoToSdk,
      @NonNull View lineSdkToAbout, @NonNull LayoutTitleWhiteBinding lyTitle,
      @NonNull TextView tvAboutMy, @NonNull TextView tvCache, @NonNull TextView tvClearCache,
      @NonNull TextView tvInfoCollection, @NonNull TextView tvLayout, @NonNull TextView tvMsgSend,
      @NonNull TextView tvPermissionSetting, @NonNull TextView tvPrivacyPolicyTerms,
      @NonNull TextView tvSdkShare, @NonNull TextView tvSetPswLogin,
      @NonNull TextView tvUnsubscribe, @NonNull TextView tvUnsubscribe1,
      @NonNull TextView tvUserService, @NonNull TextView tvVersion,
      @NonNull TextView tvVersionUpdate) {
    this.rootView = rootView;
    this.chbPushMsg = chbPushMsg;
    this.clVersion = clVersion;
    this.container = container;
    this.ivReddot = ivReddot;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.lineInfoToSdk = lineInfoToSdk;
    this.lineSdkToAbout = lineSdkToAbout;
    this.lyTitle = lyTitle;
    this.tvAboutMy = tvAboutMy;
    this.tvCache = tvCache;
    this.tvClearCache = tvClearCache;
    this.tvInfoCollection = tvInfoCollection;
    this.tvLayout = tvLayout;
    this.tvMsgSend = tvMsgSend;
    this.tvPermissionSetting = tvPermissionSetting;
    this.tvPrivacyPolicyTerms = tvPrivacyPolicyTerms;
    this.tvSdkShare = tvSdkShare;
    this.tvSetPswLogin = tvSetPswLogin;
    this.tvUnsubscribe = tvUnsubscribe;
    this.tvUnsubscribe1 = tvUnsubscribe1;
    this.tvUserService = tvUserService;
    this.tvVersion = tvVersion;
    this.tvVersionUpdate = tvVersionUpdate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingHoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attach false; the caller must put
    // getRoot() into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingHoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so inflate returns the layout's root, which bind needs for its
    // cast. A real parent may still supply the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_setting_hone, parent, false);
    // Attaching needs a non-null parent; a null parent with attachToParent true throws from
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingHoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every search, so on a break it holds the first missing id. The order of
    // the steps below fixes which id gets reported when several are missing.
    missingId: {
      // The first required child. If it is absent, nothing else is searched, and the message names
      // chb_push_msg.
      id = R.id.chb_push_msg;
      CheckBox chbPushMsg = ViewBindings.findChildViewById(rootView, id);
      if (chbPushMsg == null) {
        break missingId;
      }

      id = R.id.cl_version;
      ConstraintLayout clVersion = ViewBindings.findChildViewById(rootView, id);
      if (clVersion == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root that is not a ConstraintLayout
      // throws ClassCastException at this point, after the first two children were found and
      // before any later ones are checked. This differs from a missing id, which produces the
      // NullPointerException below.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_reddot;
      ImageView ivReddot = ViewBindings.findChildViewById(rootView, id);
      if (ivReddot == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.line_info_to_sdk;
      View lineInfoToSdk = ViewBindings.findChildViewById(rootView, id);
      if (lineInfoToSdk == null) {
        break missingId;
      }

      id = R.id.line_sdk_to_about;
      View lineSdkToAbout = ViewBindings.findChildViewById(rootView, id);
      if (lineSdkToAbout == null) {
        break missingId;
      }

      id = R.id.ly_title;
      // The title is found first as a plain View and then wrapped below; a missing title view
      // breaks out before that wrapping runs.
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // Builds the title's binding from the view just found.
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      id = R.id.tv_about_my;
      TextView tvAboutMy = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutMy == null) {
        break missingId;
      }

      id = R.id.tv_cache;
      TextView tvCache = ViewBindings.findChildViewById(rootView, id);
      if (tvCache == null) {
        break missingId;
      }

      id = R.id.tv_clear_cache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tv_info_collection;
      TextView tvInfoCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoCollection == null) {
        break missingId;
      }

      id = R.id.tv_layout;
      TextView tvLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvLayout == null) {
        break missingId;
      }

      id = R.id.tv_msg_send;
      TextView tvMsgSend = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgSend == null) {
        break missingId;
      }

      id = R.id.tv_permission_setting;
      TextView tvPermissionSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionSetting == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy_terms;
      TextView tvPrivacyPolicyTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicyTerms == null) {
        break missingId;
      }

      id = R.id.tv_sdk_share;
      TextView tvSdkShare = ViewBindings.findChildViewById(rootView, id);
      if (tvSdkShare == null) {
        break missingId;
      }

      id = R.id.tv_set_psw_login;
      TextView tvSetPswLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSetPswLogin == null) {
        break missingId;
      }

      id = R.id.tv_unsubscribe;
      TextView tvUnsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribe == null) {
        break missingId;
      }

      id = R.id.tv_unsubscribe1;
      TextView tvUnsubscribe1 = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsubscribe1 == null) {
        break missingId;
      }

      id = R.id.tv_user_service;
      TextView tvUserService = ViewBindings.findChildViewById(rootView, id);
      if (tvUserService == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_update;
      TextView tvVersionUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionUpdate == null) {
        break missingId;
      }

      // This cast cannot fail, because the same root was already cast successfully when container
      // was assigned.
      return new ActivitySettingHoneBinding((ConstraintLayout) rootView, chbPushMsg, clVersion,
          container, ivReddot, line1, line2, line3, line4, line5, line6, line7, line8,
          lineInfoToSdk, lineSdkToAbout, binding_lyTitle, tvAboutMy, tvCache, tvClearCache,
          tvInfoCollection, tvLayout, tvMsgSend, tvPermissionSetting, tvPrivacyPolicyTerms,
          tvSdkShare, tvSetPswLogin, tvUnsubscribe, tvUnsubscribe1, tvUserService, tvVersion,
          tvVersionUpdate);
    }
    // Turns the stored int id into a readable name. For example, a missing tv_version_update
    // produces a message ending in a name of the form package:id/tv_version_update.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
