/*
 * Holds typed references to the eleven views of R.layout.doudou_activity_tab2_detail under its
 * ConstraintLayout root: clBottomOptions, the ImageMattingView cvImage, flImage, llMaking, four
 * ImageViews and three TextViews. bind looks each one up by id and returns an instance only when
 * all of them are present; otherwise it throws NullPointerException naming the first id it could
 * not find.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;
import com.quaronia.substitute.view.stickerview.ImageMattingView;

public final class DoudouActivityTab2DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomOptions;

  @NonNull
  public final ImageMattingView cvImage;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final ImageView ivForegroundImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llMaking;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final TextView tvChangeBackground;

  @NonNull
  public final TextView tvConfirm;

  private DoudouActivityTab2DetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clBottomOptions, @NonNull ImageMattingView cvImage, @NonNull FrameLayout flImage, @NonNull ImageView ivBack, @NonNull ImageView ivBackgroundImage, @NonNull ImageView ivForegroundImage, @NonNull ImageView ivLoading, @NonNull LinearLayout llMaking, @NonNull TextView tvAddImage, @NonNull TextView tvChangeBackground, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.clBottomOptions = clBottomOptions;
    this.cvImage = cvImage;
    this.flImage = flImage;
    this.ivBack = ivBack;
    this.ivBackgroundImage = ivBackgroundImage;
    this.ivForegroundImage = ivForegroundImage;
    this.ivLoading = ivLoading;
    this.llMaking = llMaking;
    this.tvAddImage = tvAddImage;
    this.tvChangeBackground = tvChangeBackground;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoudouActivityTab2DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoudouActivityTab2DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doudou_activity_tab2_detail, parent, false);
    // addView comes after inflating with attachToRoot false, so bind still receives the inflated
    // root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoudouActivityTab2DetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order from cl_bottom_options to tv_confirm, and each miss breaks out
    // with id still holding that lookup's id. If cv_image and tv_confirm were both absent, id
    // would be R.id.cv_image at the break and only that name would appear in the message.
    missingId: {
      id = R.id.cl_bottom_options;
      ConstraintLayout clBottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (clBottomOptions == null) {
        break missingId;
      }

      id = R.id.cv_image;
      // findChildViewById returns whatever view carries the id, and the assignment casts it, so a
      // view of another type under cv_image throws ClassCastException here, not
      // NullPointerException.
      ImageMattingView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_background_image;
      ImageView ivBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_foreground_image;
      ImageView ivForegroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivForegroundImage == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout llMaking = ViewBindings.findChildViewById(rootView, id);
      if (llMaking == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.tv_change_background;
      TextView tvChangeBackground = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeBackground == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The arguments follow the order of the field lookups; the root is cast, so a root other
      // than a ConstraintLayout throws ClassCastException.
      return new DoudouActivityTab2DetailBinding((ConstraintLayout) rootView, clBottomOptions, cvImage, flImage, ivBack, ivBackgroundImage, ivForegroundImage, ivLoading, llMaking, tvAddImage, tvChangeBackground, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the package-qualified resource name of the missing id, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
