/*
 * Binds item_vip_subscribe_plan_full_page, whose ConstraintLayout root holds an ImageView and six
 * TextViews, to typed final fields. Both inflate overloads funnel into bind. bind reuses the root
 * as clItemVipSubscribePlan, then searches the root's children for the remaining seven ids one
 * after another. The first id with no matching view ends the search with a NullPointerException
 * carrying that id's resource name, so every public field of a returned binding is non-null.
 */
package com.quaronia.finevideo.databinding;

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
import com.quaronia.finevideo.R;

public final class ItemVipSubscribePlanFullPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the private rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout clItemVipSubscribePlan;

  @NonNull
  public final ImageView ivImgApproval;

  @NonNull
  public final TextView tvBottomPriceStr;

  @NonNull
  public final TextView tvPlanCustomPrice;

  @NonNull
  public final TextView tvPlanCustomPriceRmbUnitPrefix;

  @NonNull
  public final TextView tvPlanCustomPriceSuffix;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvTopTag;

  private ItemVipSubscribePlanFullPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItemVipSubscribePlan, @NonNull ImageView ivImgApproval, @NonNull TextView tvBottomPriceStr, @NonNull TextView tvPlanCustomPrice, @NonNull TextView tvPlanCustomPriceRmbUnitPrefix, @NonNull TextView tvPlanCustomPriceSuffix, @NonNull TextView tvPlanName, @NonNull TextView tvTopTag) {
    this.rootView = rootView;
    this.clItemVipSubscribePlan = clItemVipSubscribePlan;
    this.ivImgApproval = ivImgApproval;
    this.tvBottomPriceStr = tvBottomPriceStr;
    this.tvPlanCustomPrice = tvPlanCustomPrice;
    this.tvPlanCustomPriceRmbUnitPrefix = tvPlanCustomPriceRmbUnitPrefix;
    this.tvPlanCustomPriceSuffix = tvPlanCustomPriceSuffix;
    this.tvPlanName = tvPlanName;
    this.tvTopTag = tvTopTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSubscribePlanFullPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipSubscribePlanFullPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and adding the root afterwards keeps attach and bind as separate
    // steps. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_vip_subscribe_plan_full_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipSubscribePlanFullPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken straight from rootView because the child search skips the root view itself. A root
      // of another type throws ClassCastException here, before any lookup runs.
      ConstraintLayout clItemVipSubscribePlan = (ConstraintLayout) rootView;

      // Each lookup first stores its id. So if iv_img_approval is found but tv_bottom_price_str is
      // not, the thrown message names tv_bottom_price_str.
      id = R.id.iv_img_approval;
      ImageView ivImgApproval = ViewBindings.findChildViewById(rootView, id);
      if (ivImgApproval == null) {
        break missingId;
      }

      id = R.id.tv_bottom_price_str;
      TextView tvBottomPriceStr = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPriceStr == null) {
        break missingId;
      }

      id = R.id.tv_plan_custom_price;
      TextView tvPlanCustomPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCustomPrice == null) {
        break missingId;
      }

      id = R.id.tv_plan_custom_price_rmb_unit_prefix;
      TextView tvPlanCustomPriceRmbUnitPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCustomPriceRmbUnitPrefix == null) {
        break missingId;
      }

      id = R.id.tv_plan_custom_price_suffix;
      TextView tvPlanCustomPriceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCustomPriceSuffix == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.tv_top_tag;
      TextView tvTopTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTag == null) {
        break missingId;
      }

      return new ItemVipSubscribePlanFullPageBinding((ConstraintLayout) rootView, clItemVipSubscribePlan, ivImgApproval, tvBottomPriceStr, tvPlanCustomPrice, tvPlanCustomPriceRmbUnitPrefix, tvPlanCustomPriceSuffix, tvPlanName, tvTopTag);
    }
    // getResourceName converts the numeric id to its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
