/*
 * Binds the fuse face detail layout: inflate produces the root and passes it to bind, which finds
 * the required child views by id and builds the object only when all of them are present. The
 * container field is not looked up; it is the root view itself, so getRoot and clContainer return
 * the same ConstraintLayout. A missing view ends bind with an exception naming its id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.polestar.core.adcore.ad.view.RoundImageView;

public final class FragmentFuseFaceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSelectPic;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llDetailBottom;

  @NonNull
  public final LinearLayout llDetailUserinfo;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVipTips;

  /**
   * Only bind calls this, after checking every view; clContainer and rootView receive the same
   * object.
   */
  private FragmentFuseFaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSelectPic, @NonNull ConstraintLayout clContainer,
      @NonNull ImageView ivCollect, @NonNull RoundImageView ivCover, @NonNull ImageView ivHead,
      @NonNull LinearLayout llDetailBottom, @NonNull LinearLayout llDetailUserinfo,
      @NonNull TextView tvUsername, @NonNull TextView tvVipTips) {
    this.rootView = rootView;
    this.btnSelectPic = btnSelectPic;
    this.clContainer = clContainer;
    this.ivCollect = ivCollect;
    this.ivCover = ivCover;
    this.ivHead = ivHead;
    this.llDetailBottom = llDetailBottom;
    this.llDetailUserinfo = llDetailUserinfo;
    this.tvUsername = tvUsername;
    this.tvVipTips = tvVipTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root itself. With
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_fuse_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuseFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_select_pic;
      Button btnSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPic == null) {
        break missingId;
      }

      // The lookup only searches the children of rootView, so the root's own view cannot be found
      // that way and is taken by cast instead; this throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // ivCover is typed as RoundImageView; a view with this id but of another class fails the
      // cast here instead of taking the null branch.
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_detail_bottom;
      LinearLayout llDetailBottom = ViewBindings.findChildViewById(rootView, id);
      if (llDetailBottom == null) {
        break missingId;
      }

      id = R.id.ll_detail_userinfo;
      LinearLayout llDetailUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (llDetailUserinfo == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips;
      TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast a second time here for the
      // rootView field.
      return new FragmentFuseFaceDetailBinding((ConstraintLayout) rootView, btnSelectPic,
          clContainer, ivCollect, ivCover, ivHead, llDetailBottom, llDetailUserinfo, tvUsername,
          tvVipTips);
    }
    // id still holds whichever lookup failed first, for example R.id.iv_head if the head image is
    // absent, and getResourceName turns it into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
