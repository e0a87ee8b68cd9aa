/*
 * Binds the views of the activity_vip_style_b layout to typed public fields, so callers reach each
 * view without repeated id lookups. Either inflate overload inflates the layout, optionally adds
 * it to a parent, and passes the root to bind. bind looks up every required child by id in a fixed
 * order. When all lookups succeed, bind hands the root and the found views to the private
 * constructor, which stores them in final fields; the object holds no other state. The first id
 * whose view is absent ends the lookups and is reported in a NullPointerException, so no binding
 * is ever created with a missing view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Instances exist only through bind, so every public field refers to a view inside the tree
 * returned by getRoot.
 */
public final class ActivityVipStyleBBinding implements ViewBinding {
  /**
   * Returned by getRoot as the declared ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager bvpVipBanner;

  @NonNull
  public final CheckBox cbPaymentAgreement;

  @NonNull
  public final CheckBox cbPaymentAlipay;

  @NonNull
  public final CheckBox cbPaymentWechat;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final BLConstraintLayout clBuyVip;

  @NonNull
  public final ConstraintLayout clPaymentAgreement;

  @NonNull
  public final BLConstraintLayout clPaymentAlipay;

  @NonNull
  public final BLConstraintLayout clPaymentWechat;

  @NonNull
  public final ConstraintLayout clRecentVipRecord;

  /**
   * Holds the root itself rather than a looked-up child, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCustomService;

  @NonNull
  public final ImageView ivPaymentAlipayIcon;

  @NonNull
  public final ImageView ivPaymentWechatIcon;

  @NonNull
  public final ImageView ivRecentVipRecordHead;

  @NonNull
  public final BLLinearLayout llOutOfTrialContainer;

  @NonNull
  public final BLLinearLayout llPaymentContainer;

  @NonNull
  public final LinearLayout llSubscribePlanPrice;

  @NonNull
  public final RecyclerView rvSubscribePlan;

  @NonNull
  public final TextView tvJoinVipImmediately;

  @NonNull
  public final TextView tvPaymentAgreement;

  @NonNull
  public final TextView tvRecentVipRecordContent;

  @NonNull
  public final TextView tvRecentVipRecordRight;

  @NonNull
  public final TextView tvSubscribePlanPrice;

  @NonNull
  public final View viewMultiPaymentGap;

  private ActivityVipStyleBBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager bvpVipBanner, @NonNull CheckBox cbPaymentAgreement,
      @NonNull CheckBox cbPaymentAlipay, @NonNull CheckBox cbPaymentWechat,
      @NonNull ConstraintLayout clBottom, @NonNull BLConstraintLayout clBuyVip,
      @NonNull ConstraintLayout clPaymentAgreement, @NonNull BLConstraintLayout clPaymentAlipay,
      @NonNull BLConstraintLayout clPaymentWechat, @NonNull ConstraintLayout clRecentVipRecord,
      @NonNull ConstraintLayout clVip, @NonNull ImageView ivBack,
      @NonNull ImageView ivCustomService, @NonNull ImageView ivPaymentAlipayIcon,
      @NonNull ImageView ivPaymentWechatIcon, @NonNull ImageView ivRecentVipRecordHead,
      @NonNull BLLinearLayout llOutOfTrialContainer, @NonNull BLLinearLayout llPaymentContainer,
      @NonNull LinearLayout llSubscribePlanPrice, @NonNull RecyclerView rvSubscribePlan,
      @NonNull TextView tvJoinVipImmediately, @NonNull TextView tvPaymentAgreement,
      @NonNull TextView tvRecentVipRecordContent, @NonNull TextView tvRecentVipRecordRight,
      @NonNull TextView tvSubscribePlanPrice, @NonNull View viewMultiPaymentGap) {
    this.rootView = rootView;
    this.bvpVipBanner = bvpVipBanner;
    this.cbPaymentAgreement = cbPaymentAgreement;
    this.cbPaymentAlipay = cbPaymentAlipay;
    this.cbPaymentWechat = cbPaymentWechat;
    this.clBottom = clBottom;
    this.clBuyVip = clBuyVip;
    this.clPaymentAgreement = clPaymentAgreement;
    this.clPaymentAlipay = clPaymentAlipay;
    this.clPaymentWechat = clPaymentWechat;
    this.clRecentVipRecord = clRecentVipRecord;
    this.clVip = clVip;
    this.ivBack = ivBack;
    this.ivCustomService = ivCustomService;
    this.ivPaymentAlipayIcon = ivPaymentAlipayIcon;
    this.ivPaymentWechatIcon = ivPaymentWechatIcon;
    this.ivRecentVipRecordHead = ivRecentVipRecordHead;
    this.llOutOfTrialContainer = llOutOfTrialContainer;
    this.llPaymentContainer = llPaymentContainer;
    this.llSubscribePlanPrice = llSubscribePlanPrice;
    this.rvSubscribePlan = rvSubscribePlan;
    this.tvJoinVipImmediately = tvJoinVipImmediately;
    this.tvPaymentAgreement = tvPaymentAgreement;
    this.tvRecentVipRecordContent = tvRecentVipRecordContent;
    this.tvRecentVipRecordRight = tvRecentVipRecordRight;
    this.tvSubscribePlanPrice = tvSubscribePlanPrice;
    this.viewMultiPaymentGap = viewMultiPaymentGap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that was passed to bind, not a re-inflated view.
    return rootView;
  }

  @NonNull
  public static ActivityVipStyleBBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes cannot be turned into layout params,
    // so the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipStyleBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from it. attachToRoot
    // false makes inflate return the layout root itself rather than parent, so bind receives the
    // right view.
    View root = inflater.inflate(R.layout.activity_vip_style_b, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so an exception from bind leaves the root
    // already attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVipStyleBBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be reported by name.
    int id;
    // Each lookup below either falls through to the next or breaks out of this block. Only
    // reaching the return inside it produces a binding, and breaking out always leads to the throw
    // at the end.
    missingId: {
      id = R.id.bvp_vip_banner;
      // findChildViewById returns null when no view carries the id. Its generic result is cast on
      // assignment, so a view with this id but another class throws ClassCastException here
      // instead of being reported as missing.
      BannerViewPager bvpVipBanner = ViewBindings.findChildViewById(rootView, id);
      if (bvpVipBanner == null) {
        break missingId;
      }

      id = R.id.cb_payment_agreement;
      CheckBox cbPaymentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbPaymentAgreement == null) {
        break missingId;
      }

      id = R.id.cb_payment_alipay;
      CheckBox cbPaymentAlipay = ViewBindings.findChildViewById(rootView, id);
      if (cbPaymentAlipay == null) {
        break missingId;
      }

      id = R.id.cb_payment_wechat;
      CheckBox cbPaymentWechat = ViewBindings.findChildViewById(rootView, id);
      if (cbPaymentWechat == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_buy_vip;
      BLConstraintLayout clBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (clBuyVip == null) {
        break missingId;
      }

      id = R.id.cl_payment_agreement;
      ConstraintLayout clPaymentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentAgreement == null) {
        break missingId;
      }

      id = R.id.cl_payment_alipay;
      BLConstraintLayout clPaymentAlipay = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentAlipay == null) {
        break missingId;
      }

      id = R.id.cl_payment_wechat;
      BLConstraintLayout clPaymentWechat = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentWechat == null) {
        break missingId;
      }

      id = R.id.cl_recent_vip_record;
      ConstraintLayout clRecentVipRecord = ViewBindings.findChildViewById(rootView, id);
      if (clRecentVipRecord == null) {
        break missingId;
      }

      // There is no lookup for clVip: the root itself is cast, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point, after the ten lookups above have
      // already succeeded.
      ConstraintLayout clVip = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_custom_service;
      ImageView ivCustomService = ViewBindings.findChildViewById(rootView, id);
      if (ivCustomService == null) {
        break missingId;
      }

      id = R.id.iv_payment_alipay_icon;
      ImageView ivPaymentAlipayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentAlipayIcon == null) {
        break missingId;
      }

      id = R.id.iv_payment_wechat_icon;
      ImageView ivPaymentWechatIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentWechatIcon == null) {
        break missingId;
      }

      id = R.id.iv_recent_vip_record_head;
      ImageView ivRecentVipRecordHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentVipRecordHead == null) {
        break missingId;
      }

      id = R.id.ll_out_of_trial_container;
      BLLinearLayout llOutOfTrialContainer = ViewBindings.findChildViewById(rootView, id);
      if (llOutOfTrialContainer == null) {
        break missingId;
      }

      id = R.id.ll_payment_container;
      BLLinearLayout llPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentContainer == null) {
        break missingId;
      }

      id = R.id.ll_subscribe_plan_price;
      LinearLayout llSubscribePlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (llSubscribePlanPrice == null) {
        break missingId;
      }

      id = R.id.rv_subscribe_plan;
      RecyclerView rvSubscribePlan = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribePlan == null) {
        break missingId;
      }

      id = R.id.tv_join_vip_immediately;
      TextView tvJoinVipImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinVipImmediately == null) {
        break missingId;
      }

      id = R.id.tv_payment_agreement;
      TextView tvPaymentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAgreement == null) {
        break missingId;
      }

      id = R.id.tv_recent_vip_record_content;
      TextView tvRecentVipRecordContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentVipRecordContent == null) {
        break missingId;
      }

      id = R.id.tv_recent_vip_record_right;
      TextView tvRecentVipRecordRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentVipRecordRight == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_plan_price;
      TextView tvSubscribePlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribePlanPrice == null) {
        break missingId;
      }

      id = R.id.view_multi_payment_gap;
      // Typed as plain View, so any view class with this id is accepted without a cast failure.
      View viewMultiPaymentGap = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiPaymentGap == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is cast again here, though clVip already
      // holds it as a ConstraintLayout.
      return new ActivityVipStyleBBinding((ConstraintLayout) rootView, bvpVipBanner,
          cbPaymentAgreement, cbPaymentAlipay, cbPaymentWechat, clBottom, clBuyVip,
          clPaymentAgreement, clPaymentAlipay, clPaymentWechat, clRecentVipRecord, clVip, ivBack,
          ivCustomService, ivPaymentAlipayIcon, ivPaymentWechatIcon, ivRecentVipRecordHead,
          llOutOfTrialContainer, llPaymentContainer, llSubscribePlanPrice, rvSubscribePlan,
          tvJoinVipImmediately, tvPaymentAgreement, tvRecentVipRecordContent, tvRecentVipRecordRight,
          tvSubscribePlanPrice, viewMultiPaymentGap);
    }
    // Worked case: if only cl_bottom is absent, the first four lookups pass and id is
    // R.id.cl_bottom at the break. getResourceName then turns it into a package:id/cl_bottom
    // string that is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view in lookup order; later views may be absent too
    // but are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
