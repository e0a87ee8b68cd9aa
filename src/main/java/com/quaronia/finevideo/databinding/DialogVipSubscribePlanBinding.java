/*
 * Binds the twenty child views of the dialog_vip_subscribe_plan layout to public final fields.
 * They include a BannerViewPager, a RecyclerView, three check boxes, five constraint layouts and
 * two frame layouts. The inflate overloads build the view tree and pass its root to bind, the only
 * caller of the private constructor. bind resolves the children one at a time in field order and
 * constructs the holder only after all twenty are found. The first missing id ends it with a
 * NullPointerException naming that id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import com.zhpan.bannerview.BannerViewPager;

public final class DialogVipSubscribePlanBinding implements ViewBinding {
  /**
   * The LinearLayout root returned by getRoot. llPaymentContainer is a separate LinearLayout found
   * among its descendants, not this one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Type comes from the bannerview library. bind casts whatever view carries the banner id to
   * BannerViewPager, so the layout must declare that class or a subclass for binding to succeed.
   */
  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final CheckBox cbPaymentAgreement;

  @NonNull
  public final CheckBox cbPaymentAlipay;

  @NonNull
  public final CheckBox cbPaymentWechat;

  @NonNull
  public final ConstraintLayout clBuyVip;

  @NonNull
  public final ConstraintLayout clCenterTip;

  @NonNull
  public final ConstraintLayout clPaymentAlipay;

  @NonNull
  public final ConstraintLayout clPaymentWechat;

  @NonNull
  public final ConstraintLayout clSideTip;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flFreeMake;

  @NonNull
  public final ImageView ivVipCenterEntrance;

  @NonNull
  public final LinearLayout llPaymentContainer;

  @NonNull
  public final ImageView onlyIcon;

  @NonNull
  public final RecyclerView rvSubscribePlan;

  @NonNull
  public final TextView tvAdSuccessTips;

  @NonNull
  public final TextView tvFreeMake;

  @NonNull
  public final TextView tvJoinVipImmediately;

  @NonNull
  public final TextView tvPaymentAgreement;

  /**
   * Declared as plain View, so any widget with the view_multi_payment_gap id satisfies bind; only
   * its absence fails.
   */
  @NonNull
  public final View viewMultiPaymentGap;

  /**
   * Parameters are positional, so bind must pass the views in exactly this order. Because several
   * share a type, swapping two such arguments would still compile.
   */
  private DialogVipSubscribePlanBinding(@NonNull LinearLayout rootView, @NonNull BannerViewPager banner, @NonNull CheckBox cbPaymentAgreement, @NonNull CheckBox cbPaymentAlipay, @NonNull CheckBox cbPaymentWechat, @NonNull ConstraintLayout clBuyVip, @NonNull ConstraintLayout clCenterTip, @NonNull ConstraintLayout clPaymentAlipay, @NonNull ConstraintLayout clPaymentWechat, @NonNull ConstraintLayout clSideTip, @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flFreeMake, @NonNull ImageView ivVipCenterEntrance, @NonNull LinearLayout llPaymentContainer, @NonNull ImageView onlyIcon, @NonNull RecyclerView rvSubscribePlan, @NonNull TextView tvAdSuccessTips, @NonNull TextView tvFreeMake, @NonNull TextView tvJoinVipImmediately, @NonNull TextView tvPaymentAgreement, @NonNull View viewMultiPaymentGap) {
    this.rootView = rootView;
    this.banner = banner;
    this.cbPaymentAgreement = cbPaymentAgreement;
    this.cbPaymentAlipay = cbPaymentAlipay;
    this.cbPaymentWechat = cbPaymentWechat;
    this.clBuyVip = clBuyVip;
    this.clCenterTip = clCenterTip;
    this.clPaymentAlipay = clPaymentAlipay;
    this.clPaymentWechat = clPaymentWechat;
    this.clSideTip = clSideTip;
    this.flAdContainer = flAdContainer;
    this.flFreeMake = flFreeMake;
    this.ivVipCenterEntrance = ivVipCenterEntrance;
    this.llPaymentContainer = llPaymentContainer;
    this.onlyIcon = onlyIcon;
    this.rvSubscribePlan = rvSubscribePlan;
    this.tvAdSuccessTips = tvAdSuccessTips;
    this.tvFreeMake = tvFreeMake;
    this.tvJoinVipImmediately = tvJoinVipImmediately;
    this.tvPaymentAgreement = tvPaymentAgreement;
    this.viewMultiPaymentGap = viewMultiPaymentGap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSubscribePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSubscribePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater does not attach and parent, if non-null, only
    // supplies layout params. addView below attaches when requested, and a null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.dialog_vip_subscribe_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSubscribePlanBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty steps writes id before searching, so a break leaves id on the first view
    // that was not found. If banner and the three check boxes are found but cl_buy_vip is missing,
    // the message names cl_buy_vip and the remaining fifteen are never searched.
    missingId: {
      id = R.id.banner;
      // findChildViewById is generic, so the cast to BannerViewPager happens at this assignment.
      // It throws ClassCastException if the banner id belongs to a different view class; only a
      // null result takes the break.
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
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

      id = R.id.cl_buy_vip;
      ConstraintLayout clBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (clBuyVip == null) {
        break missingId;
      }

      id = R.id.cl_center_tip;
      ConstraintLayout clCenterTip = ViewBindings.findChildViewById(rootView, id);
      if (clCenterTip == null) {
        break missingId;
      }

      id = R.id.cl_payment_alipay;
      ConstraintLayout clPaymentAlipay = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentAlipay == null) {
        break missingId;
      }

      id = R.id.cl_payment_wechat;
      ConstraintLayout clPaymentWechat = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentWechat == null) {
        break missingId;
      }

      id = R.id.cl_side_tip;
      ConstraintLayout clSideTip = ViewBindings.findChildViewById(rootView, id);
      if (clSideTip == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_free_make;
      FrameLayout flFreeMake = ViewBindings.findChildViewById(rootView, id);
      if (flFreeMake == null) {
        break missingId;
      }

      id = R.id.iv_vip_center_entrance;
      ImageView ivVipCenterEntrance = ViewBindings.findChildViewById(rootView, id);
      if (ivVipCenterEntrance == null) {
        break missingId;
      }

      id = R.id.ll_payment_container;
      LinearLayout llPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentContainer == null) {
        break missingId;
      }

      id = R.id.only_icon;
      ImageView onlyIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlyIcon == null) {
        break missingId;
      }

      id = R.id.rv_subscribe_plan;
      RecyclerView rvSubscribePlan = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribePlan == null) {
        break missingId;
      }

      id = R.id.tv_ad_success_tips;
      TextView tvAdSuccessTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAdSuccessTips == null) {
        break missingId;
      }

      id = R.id.tv_free_make;
      TextView tvFreeMake = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMake == null) {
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

      id = R.id.view_multi_payment_gap;
      // Last lookup. Reaching the return below means all twenty children were found, so none of
      // the public fields can be null.
      View viewMultiPaymentGap = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiPaymentGap == null) {
        break missingId;
      }

      // Arguments are matched to constructor parameters by position. The three check boxes, the
      // five constraint layouts and the four text views each share a type, so the order here alone
      // decides which field receives which view. The root cast also requires a LinearLayout.
      return new DialogVipSubscribePlanBinding((LinearLayout) rootView, banner, cbPaymentAgreement, cbPaymentAlipay, cbPaymentWechat, clBuyVip, clCenterTip, clPaymentAlipay, clPaymentWechat, clSideTip, flAdContainer, flFreeMake, ivVipCenterEntrance, llPaymentContainer, onlyIcon, rvSubscribePlan, tvAdSuccessTips, tvFreeMake, tvJoinVipImmediately, tvPaymentAgreement, viewMultiPaymentGap);
    }
    // getResourceName turns the int id back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
