/*
 * Gives typed access to four views of the klcamera_activity_wallpaper_deatil layout: two
 * ImageViews and two TextViews under a ConstraintLayout root. bind resolves the four ids in order
 * and builds the binding only if all of them exist. Otherwise it throws a NullPointerException
 * with the resource name of the missing id. Both inflate overloads finish in bind.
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

public final class KlcameraActivityWallpaperDeatilBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivWallpaperCanvas;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFilterHandlingTip;

  /**
   * Private, so each instance comes from bind with its four views already checked.
   */
  private KlcameraActivityWallpaperDeatilBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBtnBack, @NonNull ImageView ivWallpaperCanvas, @NonNull TextView tvConfirm, @NonNull TextView tvFilterHandlingTip) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.ivWallpaperCanvas = ivWallpaperCanvas;
    this.tvConfirm = tvConfirm;
    this.tvFilterHandlingTip = tvFilterHandlingTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KlcameraActivityWallpaperDeatilBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KlcameraActivityWallpaperDeatilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent when one is given, but attaching is done by hand below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.klcamera_activity_wallpaper_deatil, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KlcameraActivityWallpaperDeatilBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go iv_btn_back, iv_wallpaper_canvas, tv_confirm, tv_filter_handling_tip. The first
    // null breaks out with id still naming that view, and the later lookups are skipped.
    missingId: {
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

      // The root is cast to ConstraintLayout; another root type throws ClassCastException.
      return new KlcameraActivityWallpaperDeatilBinding((ConstraintLayout) rootView, ivBtnBack, ivWallpaperCanvas, tvConfirm, tvFilterHandlingTip);
    }
    // Reached only by a break; turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
