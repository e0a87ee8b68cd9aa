/*
 * Gives typed access to the views of the activity_vip_center layout, following the same flow as
 * the VIP screen binding. The inflate overloads create the layout and pass its root to bind, and
 * bind finds nine children by id in a fixed order. If any of them is missing, bind throws a
 * NullPointerException that names that id. The root must be a ConstraintLayout and is returned by
 * getRoot.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLTextView;

/**
 * Instances come only from bind, and the fields are set once in the constructor and never
 * reassigned.
 */
public final class ActivityVipCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clVipCenterHead;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivVipDetail;

  @NonNull
  public final Space spaceVipHead;

  @NonNull
  public final TextView tvBindAccount;

  /**
   * Typed as BLTextView, so if the view with id tv_nickname is any other TextView class, bind
   * fails with ClassCastException.
   */
  @NonNull
  public final BLTextView tvNickname;

  @NonNull
  public final TextView tvVipExpireTime;

  /**
   * Only bind calls this, after all nine lookups returned non-null. Five parameters are ImageViews
   * or TextViews, so a swapped argument would still compile but would bind the wrong view.
   */
  private ActivityVipCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVipCenterHead, @NonNull ImageView ivBack,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivHead, @NonNull ImageView ivVipDetail,
      @NonNull Space spaceVipHead, @NonNull TextView tvBindAccount, @NonNull BLTextView tvNickname,
      @NonNull TextView tvVipExpireTime) {
    this.rootView = rootView;
    this.clVipCenterHead = clVipCenterHead;
    this.ivBack = ivBack;
    this.ivConfirm = ivConfirm;
    this.ivHead = ivHead;
    this.ivVipDetail = ivVipDetail;
    this.spaceVipHead = spaceVipHead;
    this.tvBindAccount = tvBindAccount;
    this.tvNickname = tvNickname;
    this.tvVipExpireTime = tvVipExpireTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, not parent. Attaching is done
    // below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    // Because id is set before each lookup, a missing iv_head, for example, leaves id equal to
    // R.id.iv_head when the break runs. The views after it are then not searched for.
    missingId: {
      id = R.id.cl_vip_center_head;
      ConstraintLayout clVipCenterHead = ViewBindings.findChildViewById(rootView, id);
      if (clVipCenterHead == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_vip_detail;
      ImageView ivVipDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivVipDetail == null) {
        break missingId;
      }

      id = R.id.space_vip_head;
      Space spaceVipHead = ViewBindings.findChildViewById(rootView, id);
      if (spaceVipHead == null) {
        break missingId;
      }

      id = R.id.tv_bind_account;
      TextView tvBindAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvBindAccount == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      BLTextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_vip_expire_time;
      TextView tvVipExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipExpireTime == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityVipCenterBinding((ConstraintLayout) rootView, clVipCenterHead, ivBack,
          ivConfirm, ivHead, ivVipDetail, spaceVipHead, tvBindAccount, tvNickname,
          tvVipExpireTime);
    }
    // Reports the resource name, for example "com.quaronia.finevideo:id/tv_nickname", inside a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    // One shared throw after the labeled block covers every failed lookup, so callers never get
    // back a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
