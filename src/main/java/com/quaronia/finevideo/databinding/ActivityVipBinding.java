/*
 * Gives typed access to the views of the activity_vip layout, so callers don't need to look each
 * one up by id. Both inflate overloads build the layout and then pass its root to bind; bind can
 * also be called directly on a root that was inflated elsewhere. bind looks up each required child
 * by id in a fixed order and creates the object only if every lookup succeeds. The first missing
 * id stops it with a NullPointerException that names that resource. The root must be a
 * ConstraintLayout, and it is exposed both through getRoot and as the field clVip.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;

/**
 * The constructor is private, so instances come only from bind, either directly or through
 * inflate; every field is set once in the constructor and never reassigned.
 */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot; bind passes this same object again as
   * clVip.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * Unlike the other fields, this is not a child found by id but the root view itself, so it is
   * the same object that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivCustomService;

  @NonNull
  public final ImageView ivPaymentAlipayIcon;

  @NonNull
  public final ImageView ivPaymentWechatIcon;

  @NonNull
  public final ImageView ivRecentVipRecordHead;

  @NonNull
  public final ImageView ivVipTitleRight;

  @NonNull
  public final BLLinearLayout llOutOfTrialContainer;

  @NonNull
  public final BLLinearLayout llPaymentContainer;

  @NonNull
  public final RecyclerView rvSubscribePlan;

  @NonNull
  public final RecyclerView rvSubscribePlanIndex;

  @NonNull
  public final Space spaceSubscribePlanTop;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvJoinVipImmediately;

  @NonNull
  public final TextView tvPaymentAgreement;

  @NonNull
  public final TextView tvRecentVipRecordContent;

  @NonNull
  public final TextView tvRecentVipRecordRight;

  @NonNull
  public final TextView tvVipTopDesc;

  /**
   * Typed as plain View, so only View members are available on it without a cast.
   */
  @NonNull
  public final View viewMultiPaymentGap;

  @NonNull
  public final VideoView vvBg;

  private ActivityVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbPaymentAgreement, @NonNull CheckBox cbPaymentAlipay,
      @NonNull CheckBox cbPaymentWechat, @NonNull ConstraintLayout clBottom,
      @NonNull BLConstraintLayout clBuyVip, @NonNull ConstraintLayout clPaymentAgreement,
      @NonNull BLConstraintLayout clPaymentAlipay, @NonNull BLConstraintLayout clPaymentWechat,
      @NonNull ConstraintLayout clRecentVipRecord, @NonNull ConstraintLayout clTop,
      @NonNull ConstraintLayout clVip, @NonNull ImageView ivBack, @NonNull ImageView ivBackground,
      @NonNull ImageView ivCustomService, @NonNull ImageView ivPaymentAlipayIcon,
      @NonNull ImageView ivPaymentWechatIcon, @NonNull ImageView ivRecentVipRecordHead,
      @NonNull ImageView ivVipTitleRight, @NonNull BLLinearLayout llOutOfTrialContainer,
      @NonNull BLLinearLayout llPaymentContainer, @NonNull RecyclerView rvSubscribePlan,
      @NonNull RecyclerView rvSubscribePlanIndex, @NonNull Space spaceSubscribePlanTop,
      @NonNull TextView tvAppName, @NonNull TextView tvJoinVipImmediately,
      @NonNull TextView tvPaymentAgreement, @NonNull TextView tvRecentVipRecordContent,
      @NonNull TextView tvRecentVipRecordRight, @NonNull TextView tvVipTopDesc,
      @NonNull View viewMultiPaymentGap, @NonNull VideoView vvBg) {
    this.rootView = rootView;
    this.cbPaymentAgreement = cbPaymentAgreement;
    this.cbPaymentAlipay = cbPaymentAlipay;
    this.cbPaymentWechat = cbPaymentWechat;
    this.clBottom = clBottom;
    this.clBuyVip = clBuyVip;
    this.clPaymentAgreement = clPaymentAgreement;
    this.clPaymentAlipay = clPaymentAlipay;
    this.clPaymentWechat = clPaymentWechat;
    this.clRecentVipRecord = clRecentVipRecord;
    this.clTop = clTop;
    this.clVip = clVip;
    this.ivBack = ivBack;
    this.ivBackground = ivBackground;
    this.ivCustomService = ivCustomService;
    this.ivPaymentAlipayIcon = ivPaymentAlipayIcon;
    this.ivPaymentWechatIcon = ivPaymentWechatIcon;
    this.ivRecentVipRecordHead = ivRecentVipRecordHead;
    this.ivVipTitleRight = ivVipTitleRight;
    this.llOutOfTrialContainer = llOutOfTrialContainer;
    this.llPaymentContainer = llPaymentContainer;
    this.rvSubscribePlan = rvSubscribePlan;
    this.rvSubscribePlanIndex = rvSubscribePlanIndex;
    this.spaceSubscribePlanTop = spaceSubscribePlanTop;
    this.tvAppName = tvAppName;
    this.tvJoinVipImmediately = tvJoinVipImmediately;
    this.tvPaymentAgreement = tvPaymentAgreement;
    this.tvRecentVipRecordContent = tvRecentVipRecordContent;
    this.tvRecentVipRecordRight = tvRecentVipRecordRight;
    this.tvVipTopDesc = tvVipTopDesc;
    this.viewMultiPaymentGap = viewMultiPaymentGap;
    this.vvBg = vvBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view bind received, so after inflate with attachToParent true it is already a
    // child of parent.
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and does not attach it, so the caller must put getRoot()
    // into a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root that suit the parent's
    // type. The false argument makes inflate return the layout's own root instead of parent, so
    // bind always receives the ConstraintLayout it expects.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // Attaching is done here instead of by the inflater. When attachToParent is true, parent must
    // be non-null or addView throws, so the @Nullable only holds when it is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from activity_vip, not only one built by inflate. It performs 30
   * lookups by id, and on success the root itself fills the 31st view field. The result is either
   * a fully populated binding or an exception, never a partly filled one.
   */
  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Each id is assigned before its lookup, so when a break runs, id still holds the id that
    // failed. For example, if cb_payment_alipay is absent, the throw below reports that id, and
    // cb_payment_wechat and every later view are never searched for.
    missingId: {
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
      // findChildViewById is generic, so the result is cast to the declared type on assignment. A
      // view with this id but of another class would fail here with ClassCastException, not with
      // the missing-view message.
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

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      // This cast runs only after the ten lookups above it succeed. If the root is not a
      // ConstraintLayout, it throws ClassCastException instead of the NullPointerException below.
      ConstraintLayout clVip = (ConstraintLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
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

      id = R.id.iv_vip_title_right;
      ImageView ivVipTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (ivVipTitleRight == null) {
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

      id = R.id.rv_subscribe_plan;
      RecyclerView rvSubscribePlan = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribePlan == null) {
        break missingId;
      }

      id = R.id.rv_subscribe_plan_index;
      RecyclerView rvSubscribePlanIndex = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribePlanIndex == null) {
        break missingId;
      }

      id = R.id.space_subscribe_plan_top;
      Space spaceSubscribePlanTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceSubscribePlanTop == null) {
        break missingId;
      }

      id = R.id.tv_app_name;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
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

      id = R.id.tv_vip_top_desc;
      TextView tvVipTopDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTopDesc == null) {
        break missingId;
      }

      id = R.id.view_multi_payment_gap;
      View viewMultiPaymentGap = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiPaymentGap == null) {
        break missingId;
      }

      id = R.id.vv_bg;
      VideoView vvBg = ViewBindings.findChildViewById(rootView, id);
      if (vvBg == null) {
        break missingId;
      }

      // rootView appears here twice: once cast as the root and once through clVip, which holds the
      // same object.
      return new ActivityVipBinding((ConstraintLayout) rootView, cbPaymentAgreement, cbPaymentAlipay,
          cbPaymentWechat, clBottom, clBuyVip, clPaymentAgreement, clPaymentAlipay,
          clPaymentWechat, clRecentVipRecord, clTop, clVip, ivBack, ivBackground, ivCustomService,
          ivPaymentAlipayIcon, ivPaymentWechatIcon, ivRecentVipRecordHead, ivVipTitleRight,
          llOutOfTrialContainer, llPaymentContainer, rvSubscribePlan, rvSubscribePlanIndex,
          spaceSubscribePlanTop, tvAppName, tvJoinVipImmediately, tvPaymentAgreement,
          tvRecentVipRecordContent, tvRecentVipRecordRight, tvVipTopDesc, viewMultiPaymentGap,
          vvBg);
    }
    // getResourceName turns the numeric id into a readable name for the message, such as
    // "com.quaronia.finevideo:id/vv_bg".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, outside the labeled block, gives every failed lookup a single shared exit.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
