/*
 * Maps the activity_add_family_member layout onto typed, final fields so a screen can reach each
 * widget directly. Callers start at either inflate overload, which builds the view tree without
 * attaching it, optionally adds it to a parent, and hands the root to bind. bind looks up every
 * required id below the root in a fixed order, wraps the included title view in a
 * LayoutTitleWhiteBinding, and only then calls the private constructor. If a lookup returns null,
 * no instance is built and a NullPointerException names the first missing id. The root itself must
 * be a ScrollView for the final cast to succeed.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

/**
 * Instances do not change after construction: every field is final and set once, so a binding
 * stays tied to the one view tree it was built from, and binding a fresh tree needs a fresh bind
 * call.
 */
public final class ActivityAddFamilyMemberBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ScrollView rather
   * than plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ConstraintLayout clBirthdate;

  @NonNull
  public final ConstraintLayout clHeard;

  @NonNull
  public final ConstraintLayout clHeight;

  @NonNull
  public final ConstraintLayout clNickName;

  @NonNull
  public final ConstraintLayout clPhone;

  @NonNull
  public final ConstraintLayout clSex;

  @NonNull
  public final ConstraintLayout clWeight;

  @NonNull
  public final ImageView ivSetBirthdate;

  @NonNull
  public final ImageView ivSetHeard1;

  @NonNull
  public final ImageView ivSetHeard2;

  @NonNull
  public final ImageView ivSetNickname;

  @NonNull
  public final ImageView ivSetPhone;

  @NonNull
  public final ImageView ivSetSex;

  /**
   * The six line views are held as plain View, so only the base View API is available on them
   * without a cast.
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

  /**
   * Unlike the other fields this is a nested binding, not a view; its own fields reach the widgets
   * inside the included title layout.
   */
  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  @NonNull
  public final TextView tvBirthdate;

  @NonNull
  public final TextView tvBirthdate2;

  @NonNull
  public final TextView tvHeight;

  @NonNull
  public final TextView tvHeight2;

  @NonNull
  public final TextView tvHeightUnit;

  @NonNull
  public final TextView tvMember;

  @NonNull
  public final TextView tvNickName1;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvPhone2;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSex2;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeight2;

  @NonNull
  public final TextView tvWeightUnit;

  /**
   * Private, so bind is the only way in, and every argument has passed its null check first. Many
   * parameters share a type, so passing two TextViews in swapped order would still compile; the
   * call in bind must keep the same order as this list.
   */
  private ActivityAddFamilyMemberBinding(@NonNull ScrollView rootView, @NonNull Button btnSave,
      @NonNull ConstraintLayout clBirthdate, @NonNull ConstraintLayout clHeard,
      @NonNull ConstraintLayout clHeight, @NonNull ConstraintLayout clNickName,
      @NonNull ConstraintLayout clPhone, @NonNull ConstraintLayout clSex,
      @NonNull ConstraintLayout clWeight, @NonNull ImageView ivSetBirthdate,
      @NonNull ImageView ivSetHeard1, @NonNull ImageView ivSetHeard2,
      @NonNull ImageView ivSetNickname, @NonNull ImageView ivSetPhone, @NonNull ImageView ivSetSex,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull View line6, @NonNull LayoutTitleWhiteBinding lyTitle,
      @NonNull TextView tvBirthdate, @NonNull TextView tvBirthdate2, @NonNull TextView tvHeight,
      @NonNull TextView tvHeight2, @NonNull TextView tvHeightUnit, @NonNull TextView tvMember,
      @NonNull TextView tvNickName1, @NonNull TextView tvNickname, @NonNull TextView tvPhone,
      @NonNull TextView tvPhone2, @NonNull TextView tvSex, @NonNull TextView tvSex2,
      @NonNull TextView tvWeight, @NonNull TextView tvWeight2, @NonNull TextView tvWeightUnit) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.clBirthdate = clBirthdate;
    this.clHeard = clHeard;
    this.clHeight = clHeight;
    this.clNickName = clNickName;
    this.clPhone = clPhone;
    this.clSex = clSex;
    this.clWeight = clWeight;
    this.ivSetBirthdate = ivSetBirthdate;
    this.ivSetHeard1 = ivSetHeard1;
    this.ivSetHeard2 = ivSetHeard2;
    this.ivSetNickname = ivSetNickname;
    this.ivSetPhone = ivSetPhone;
    this.ivSetSex = ivSetSex;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.lyTitle = lyTitle;
    this.tvBirthdate = tvBirthdate;
    this.tvBirthdate2 = tvBirthdate2;
    this.tvHeight = tvHeight;
    this.tvHeight2 = tvHeight2;
    this.tvHeightUnit = tvHeightUnit;
    this.tvMember = tvMember;
    this.tvNickName1 = tvNickName1;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.tvPhone2 = tvPhone2;
    this.tvSex = tvSex;
    this.tvSex2 = tvSex2;
    this.tvWeight = tvWeight;
    this.tvWeight2 = tvWeight2;
    this.tvWeightUnit = tvWeightUnit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build the root's layout params from, so the
    // root's layout_ attributes are not applied until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent, if given, only supplies layout
    // params. Attaching is done by hand afterwards, so the value handed to bind is the layout's
    // own root and not the parent. When attachToParent is true the parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_family_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id can still raise an exception after the view has
    // already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddFamilyMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // A labeled block: each failed check breaks out past the return and falls through to the throw
    // below, with id still holding the id that failed.
    missingId: {
      id = R.id.btn_save;
      // findChildViewById searches the views below rootView and returns null when nothing matches,
      // which each check turns into a break.
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cl_birthdate;
      ConstraintLayout clBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (clBirthdate == null) {
        break missingId;
      }

      id = R.id.cl_heard;
      ConstraintLayout clHeard = ViewBindings.findChildViewById(rootView, id);
      if (clHeard == null) {
        break missingId;
      }

      id = R.id.cl_height;
      ConstraintLayout clHeight = ViewBindings.findChildViewById(rootView, id);
      if (clHeight == null) {
        break missingId;
      }

      id = R.id.cl_nick_name;
      ConstraintLayout clNickName = ViewBindings.findChildViewById(rootView, id);
      if (clNickName == null) {
        break missingId;
      }

      id = R.id.cl_phone;
      ConstraintLayout clPhone = ViewBindings.findChildViewById(rootView, id);
      if (clPhone == null) {
        break missingId;
      }

      id = R.id.cl_sex;
      ConstraintLayout clSex = ViewBindings.findChildViewById(rootView, id);
      if (clSex == null) {
        break missingId;
      }

      id = R.id.cl_weight;
      ConstraintLayout clWeight = ViewBindings.findChildViewById(rootView, id);
      if (clWeight == null) {
        break missingId;
      }

      id = R.id.iv_set_birthdate;
      ImageView ivSetBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (ivSetBirthdate == null) {
        break missingId;
      }

      id = R.id.iv_set_heard1;
      ImageView ivSetHeard1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSetHeard1 == null) {
        break missingId;
      }

      id = R.id.iv_set_heard2;
      ImageView ivSetHeard2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSetHeard2 == null) {
        break missingId;
      }

      id = R.id.iv_set_nickname;
      ImageView ivSetNickname = ViewBindings.findChildViewById(rootView, id);
      if (ivSetNickname == null) {
        break missingId;
      }

      id = R.id.iv_set_phone;
      ImageView ivSetPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivSetPhone == null) {
        break missingId;
      }

      id = R.id.iv_set_sex;
      ImageView ivSetSex = ViewBindings.findChildViewById(rootView, id);
      if (ivSetSex == null) {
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

      id = R.id.ly_title;
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // The included title is found by its ly_title id and then bound on its own. That nested bind
      // does its own checks and can throw before the remaining lookups here run.
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      id = R.id.tv_birthdate;
      TextView tvBirthdate = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdate == null) {
        break missingId;
      }

      id = R.id.tv_birthdate2;
      TextView tvBirthdate2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthdate2 == null) {
        break missingId;
      }

      id = R.id.tv_height;
      TextView tvHeight = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight == null) {
        break missingId;
      }

      id = R.id.tv_height2;
      TextView tvHeight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHeight2 == null) {
        break missingId;
      }

      id = R.id.tv_height_unit;
      TextView tvHeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHeightUnit == null) {
        break missingId;
      }

      id = R.id.tv_member;
      TextView tvMember = ViewBindings.findChildViewById(rootView, id);
      if (tvMember == null) {
        break missingId;
      }

      id = R.id.tv_nick_name1;
      TextView tvNickName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName1 == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone2;
      TextView tvPhone2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone2 == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_sex2;
      TextView tvSex2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSex2 == null) {
        break missingId;
      }

      id = R.id.tv_weight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      id = R.id.tv_weight2;
      TextView tvWeight2 = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight2 == null) {
        break missingId;
      }

      id = R.id.tv_weight_unit;
      TextView tvWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightUnit == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast assumes the layout's root is a
      // ScrollView; any other root type throws ClassCastException here, after every child was
      // found.
      return new ActivityAddFamilyMemberBinding((ScrollView) rootView, btnSave, clBirthdate,
          clHeard, clHeight, clNickName, clPhone, clSex, clWeight, ivSetBirthdate, ivSetHeard1,
          ivSetHeard2, ivSetNickname, ivSetPhone, ivSetSex, line1, line2, line3, line4, line5, line6,
          binding_lyTitle, tvBirthdate, tvBirthdate2, tvHeight, tvHeight2, tvHeightUnit, tvMember,
          tvNickName1, tvNickname, tvPhone, tvPhone2, tvSex, tvSex2, tvWeight, tvWeight2,
          tvWeightUnit);
    }
    // Checks run in source order, so only the first missing view is reported. For example, if only
    // cl_sex and tv_weight are absent, the six earlier lookups pass, the seventh breaks with id
    // set to R.id.cl_sex, and the message names cl_sex alone. getResourceName gives the full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
