/*
 * Binds the activity_mine_detail layout, which holds four constraint rows, five images, three
 * plain dividers, seven texts and an included title bar. inflate builds the view tree from that
 * layout and passes its root to bind. bind looks up all twenty child views one by one, in the same
 * order as the fields, and returns a single instance with every field filled. If any one is
 * absent, it throws naming the first missing id, so no partly filled binding is ever produced.
 * getRoot returns the inflated root.
 */
package com.ks.kshealthmon.ft_home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ks.kshealthmon.ft_home.R;
import com.ks.lib_common.databinding.LayoutTitleWhiteBinding;

public final class ActivityMineDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAccount;

  @NonNull
  public final ConstraintLayout clHeard;

  @NonNull
  public final ConstraintLayout clNickName;

  @NonNull
  public final ConstraintLayout clPhone;

  @NonNull
  public final ImageView ivSetAccount;

  @NonNull
  public final ImageView ivSetHeard1;

  @NonNull
  public final ImageView ivSetHeard2;

  @NonNull
  public final ImageView ivSetNickname;

  @NonNull
  public final ImageView ivSetPhone;

  /**
   * line, line2 and line3 are bound as plain View, so only generic View methods are reachable on
   * them without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  /**
   * Holds the included title bar as its own binding, so its inner views are reached through
   * lyTitle.
   */
  @NonNull
  public final LayoutTitleWhiteBinding lyTitle;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvAccount2;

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

  /**
   * Private so that instances come only from bind; the parameter list follows field order and must
   * match the argument order used in bind.
   */
  private ActivityMineDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAccount, @NonNull ConstraintLayout clHeard,
      @NonNull ConstraintLayout clNickName, @NonNull ConstraintLayout clPhone,
      @NonNull ImageView ivSetAccount, @NonNull ImageView ivSetHeard1,
      @NonNull ImageView ivSetHeard2, @NonNull ImageView ivSetNickname,
      @NonNull ImageView ivSetPhone, @NonNull View line, @NonNull View line2, @NonNull View line3,
      @NonNull LayoutTitleWhiteBinding lyTitle, @NonNull TextView tvAccount,
      @NonNull TextView tvAccount2, @NonNull TextView tvMember, @NonNull TextView tvNickName1,
      @NonNull TextView tvNickname, @NonNull TextView tvPhone, @NonNull TextView tvPhone2) {
    this.rootView = rootView;
    this.clAccount = clAccount;
    this.clHeard = clHeard;
    this.clNickName = clNickName;
    this.clPhone = clPhone;
    this.ivSetAccount = ivSetAccount;
    this.ivSetHeard1 = ivSetHeard1;
    this.ivSetHeard2 = ivSetHeard2;
    this.ivSetNickname = ivSetNickname;
    this.ivSetPhone = ivSetPhone;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.lyTitle = lyTitle;
    this.tvAccount = tvAccount;
    this.tvAccount2 = tvAccount2;
    this.tvMember = tvMember;
    this.tvNickName1 = tvNickName1;
    this.tvNickname = tvNickname;
    this.tvPhone = tvPhone;
    this.tvPhone2 = tvPhone2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while false leaves the root detached until the check below;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_mine_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from cl_account down to tv_phone2, and id is set before each, so a break leaves
    // id naming the first view not found; if everything up to iv_set_heard1 exists but
    // iv_set_heard2 does not, id is R.id.iv_set_heard2 and no later lookup runs.
    missingId: {
      id = R.id.cl_account;
      ConstraintLayout clAccount = ViewBindings.findChildViewById(rootView, id);
      if (clAccount == null) {
        break missingId;
      }

      id = R.id.cl_heard;
      ConstraintLayout clHeard = ViewBindings.findChildViewById(rootView, id);
      if (clHeard == null) {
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

      id = R.id.iv_set_account;
      // The ImageView type is fixed by the assignment, so a view with this id of another type
      // fails with ClassCastException here rather than returning null.
      ImageView ivSetAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivSetAccount == null) {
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

      id = R.id.line;
      // Divider views need no specific type, so any view found under this id is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      id = R.id.ly_title;
      View lyTitle = ViewBindings.findChildViewById(rootView, id);
      if (lyTitle == null) {
        break missingId;
      }
      // The title binding is created as soon as its view is found; if a later lookup fails, it is
      // discarded along with the other views.
      LayoutTitleWhiteBinding binding_lyTitle = LayoutTitleWhiteBinding.bind(lyTitle);

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_account2;
      TextView tvAccount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount2 == null) {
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

      // The twenty-one arguments must line up with the constructor's parameters; swapping two of
      // the same type, such as tvNickName1 and tvNickname, would compile but bind the wrong views.
      return new ActivityMineDetailBinding((ConstraintLayout) rootView, clAccount, clHeard,
          clNickName, clPhone, ivSetAccount, ivSetHeard1, ivSetHeard2, ivSetNickname, ivSetPhone,
          line, line2, line3, binding_lyTitle, tvAccount, tvAccount2, tvMember, tvNickName1,
          tvNickname, tvPhone, tvPhone2);
    }
    // Turns the numeric id left by the failed step into its package:type/entry resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
