/*
 * Binds the activity_mine layout: a ConstraintLayout root with six ImageViews, a nickname text,
 * two nested ConstraintLayouts with upgrade texts, and a custom TabLayout alongside a ViewPager.
 * bind checks thirteen ids in order and throws a NullPointerException naming the first missing
 * one. Otherwise it returns a binding whose fields never change. Both the tab strip and the pager
 * are required, so a binding never holds one without the other.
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
import androidx.viewpager.widget.ViewPager;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout;

public final class ActivityMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUpgradeVip;

  @NonNull
  public final ConstraintLayout clUpgradeVipDetail;

  @NonNull
  public final ImageView ivAppName;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMineCustomService;

  @NonNull
  public final ImageView ivMineHead;

  @NonNull
  public final ImageView ivMineSetting;

  @NonNull
  public final ImageView ivMineVipTag;

  @NonNull
  public final TabLayout tlMine;

  @NonNull
  public final TextView tvMineNickname;

  @NonNull
  public final TextView tvUpgradeVip;

  @NonNull
  public final TextView tvUpgradeVipTips;

  @NonNull
  public final ViewPager vpMine;

  /**
   * Parameters arrive in the same order bind finds them. They are stored without checks because
   * bind has already ruled out nulls.
   */
  private ActivityMineBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clUpgradeVip, @NonNull ConstraintLayout clUpgradeVipDetail, @NonNull ImageView ivAppName, @NonNull ImageView ivBack, @NonNull ImageView ivMineCustomService, @NonNull ImageView ivMineHead, @NonNull ImageView ivMineSetting, @NonNull ImageView ivMineVipTag, @NonNull TabLayout tlMine, @NonNull TextView tvMineNickname, @NonNull TextView tvUpgradeVip, @NonNull TextView tvUpgradeVipTips, @NonNull ViewPager vpMine) {
    this.rootView = rootView;
    this.clUpgradeVip = clUpgradeVip;
    this.clUpgradeVipDetail = clUpgradeVipDetail;
    this.ivAppName = ivAppName;
    this.ivBack = ivBack;
    this.ivMineCustomService = ivMineCustomService;
    this.ivMineHead = ivMineHead;
    this.ivMineSetting = ivMineSetting;
    this.ivMineVipTag = ivMineVipTag;
    this.tlMine = tlMine;
    this.tvMineNickname = tvMineNickname;
    this.tvUpgradeVip = tvUpgradeVip;
    this.tvUpgradeVipTips = tvUpgradeVipTips;
    this.vpMine = vpMine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for callers that will attach the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, and that
    // root is the view bind needs. The flag only controls the addView step below.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    int id;
    // cl_upgrade_vip and cl_upgrade_vip_detail are looked up separately. Each must exist somewhere
    // among the root's descendants, nested or not.
    missingId: {
      id = R.id.cl_upgrade_vip;
      ConstraintLayout clUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (clUpgradeVip == null) {
        break missingId;
      }

      id = R.id.cl_upgrade_vip_detail;
      ConstraintLayout clUpgradeVipDetail = ViewBindings.findChildViewById(rootView, id);
      if (clUpgradeVipDetail == null) {
        break missingId;
      }

      id = R.id.iv_app_name;
      ImageView ivAppName = ViewBindings.findChildViewById(rootView, id);
      if (ivAppName == null) {
        break missingId;
      }

      // iv_back is an app-wide id that other layouts bind too. The search is limited to this
      // rootView's descendants, so it finds this screen's icon.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_mine_custom_service;
      ImageView ivMineCustomService = ViewBindings.findChildViewById(rootView, id);
      if (ivMineCustomService == null) {
        break missingId;
      }

      id = R.id.iv_mine_head;
      ImageView ivMineHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMineHead == null) {
        break missingId;
      }

      id = R.id.iv_mine_setting;
      ImageView ivMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMineSetting == null) {
        break missingId;
      }

      id = R.id.iv_mine_vip_tag;
      ImageView ivMineVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivMineVipTag == null) {
        break missingId;
      }

      // TabLayout is the app's own widget class from its tablayout package. If the view with this
      // id is of another class, the assignment throws ClassCastException instead of the missing-id
      // error.
      id = R.id.tl_mine;
      TabLayout tlMine = ViewBindings.findChildViewById(rootView, id);
      if (tlMine == null) {
        break missingId;
      }

      id = R.id.tv_mine_nickname;
      TextView tvMineNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvMineNickname == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_vip;
      TextView tvUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_vip_tips;
      TextView tvUpgradeVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVipTips == null) {
        break missingId;
      }

      // This is the last lookup. Control reaches the constructor only when vp_mine is found, so a
      // binding never exists with a null pager.
      id = R.id.vp_mine;
      ViewPager vpMine = ViewBindings.findChildViewById(rootView, id);
      if (vpMine == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a ConstraintLayout.
      return new ActivityMineBinding((ConstraintLayout) rootView, clUpgradeVip, clUpgradeVipDetail, ivAppName, ivBack, ivMineCustomService, ivMineHead, ivMineSetting, ivMineVipTag, tlMine, tvMineNickname, tvUpgradeVip, tvUpgradeVipTips, vpMine);
    }
    // Worked case: with iv_mine_head missing, the sixth check breaks with id equal to
    // R.id.iv_mine_head. The message then reads "Missing required view with ID:" followed by a
    // name ending in id/iv_mine_head.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
