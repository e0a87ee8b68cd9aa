/*
 * Wraps the views of the hycamera_activity_wallpaper_deatil layout in typed final fields, so
 * callers need no repeated id lookups. Both inflate overloads build the view tree and pass its
 * root to bind. bind finds each required child by id, in field order, and hands them all to the
 * private constructor. If any child is absent, bind throws a NullPointerException naming the first
 * missing id, so a returned binding has no null field.
 */
package com.quaronia.substitute.databinding;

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
import com.quaronia.substitute.R;

public final class HycameraActivityWallpaperDeatilBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and read through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivWallpaperCanvas;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFilterHandlingTip;

  @NonNull
  public final TextView tvNickName;

  /**
   * Private, so the only instances are those bind creates after every lookup has succeeded; it
   * only stores the references.
   */
  private HycameraActivityWallpaperDeatilBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clUserInfo, @NonNull ImageView ivAvatar, @NonNull ImageView ivBtnBack, @NonNull ImageView ivWallpaperCanvas, @NonNull TextView tvConfirm, @NonNull TextView tvFilterHandlingTip, @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.clUserInfo = clUserInfo;
    this.ivAvatar = ivAvatar;
    this.ivBtnBack = ivBtnBack;
    this.ivWallpaperCanvas = ivWallpaperCanvas;
    this.tvConfirm = tvConfirm;
    this.tvFilterHandlingTip = tvFilterHandlingTip;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HycameraActivityWallpaperDeatilBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent-derived layout params and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HycameraActivityWallpaperDeatilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attaching is done
    // by hand below. With attachToParent true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.hycamera_activity_wallpaper_deatil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HycameraActivityWallpaperDeatilBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break id holds the one that failed. If
    // iv_avatar is absent, the second step breaks and the message names iv_avatar even when later
    // ids are missing too.
    missingId: {
      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_btn_back;
      ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper_canvas;
      ImageView ivWallpaperCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivWallpaperCanvas == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_filter_handling_tip;
      TextView tvFilterHandlingTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterHandlingTip == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      return new HycameraActivityWallpaperDeatilBinding((ConstraintLayout) rootView, clUserInfo, ivAvatar, ivBtnBack, ivWallpaperCanvas, tvConfirm, tvFilterHandlingTip, tvNickName);
    }
    // Reached only by a break; getResourceName turns the numeric id into its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
