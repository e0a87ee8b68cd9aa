/*
 * Binds the weita_activity_tab1_detail layout, collecting eleven child views under a
 * ConstraintLayout root: an ImageMattingView, a FrameLayout, six ImageViews, a LinearLayout and
 * two RecyclerViews. Both inflate overloads finish in bind, which resolves the ids one after
 * another in field order. bind constructs the binding only after all eleven are found. The first
 * id that finds no view stops the search and is reported by resource name in a
 * NullPointerException, so a returned binding never carries a null field.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;
import com.quaronia.substitute.view.stickerview.ImageMattingView;

public final class WeitaActivityTab1DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageMattingView, so the view with id cv_image must be that class or a subclass.
   */
  @NonNull
  public final ImageMattingView cvImage;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivAddImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final ImageView ivForegroundImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final LinearLayout llMaking;

  @NonNull
  public final RecyclerView rvClassify;

  @NonNull
  public final RecyclerView rvImageMattiing;

  /**
   * Private; bind calls it only after all eleven views are found and passes them in field order.
   */
  private WeitaActivityTab1DetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageMattingView cvImage, @NonNull FrameLayout flImage, @NonNull ImageView ivAddImage, @NonNull ImageView ivBack, @NonNull ImageView ivBackgroundImage, @NonNull ImageView ivForegroundImage, @NonNull ImageView ivLoading, @NonNull ImageView ivSave, @NonNull LinearLayout llMaking, @NonNull RecyclerView rvClassify, @NonNull RecyclerView rvImageMattiing) {
    this.rootView = rootView;
    this.cvImage = cvImage;
    this.flImage = flImage;
    this.ivAddImage = ivAddImage;
    this.ivBack = ivBack;
    this.ivBackgroundImage = ivBackgroundImage;
    this.ivForegroundImage = ivForegroundImage;
    this.ivLoading = ivLoading;
    this.ivSave = ivSave;
    this.llMaking = llMaking;
    this.rvClassify = rvClassify;
    this.rvImageMattiing = rvImageMattiing;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeitaActivityTab1DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeitaActivityTab1DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. The root is added below only when the flag is set, and a
    // null parent then makes addView throw.
    View root = inflater.inflate(R.layout.weita_activity_tab1_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeitaActivityTab1DetailBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eleven steps sets id, looks the view up and breaks on null. The code after the
    // block therefore reports exactly the first failing id, and the views after it are not
    // searched.
    missingId: {
      id = R.id.cv_image;
      // The assignment casts to ImageMattingView, so a view of another class under this id throws
      // ClassCastException here instead of taking the missing-id path.
      ImageMattingView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.iv_add_image;
      ImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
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

      // Same pattern as the steps before it. If iv_loading is missing, the ids from iv_save onward
      // are never looked up.
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout llMaking = ViewBindings.findChildViewById(rootView, id);
      if (llMaking == null) {
        break missingId;
      }

      id = R.id.rv_classify;
      RecyclerView rvClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvClassify == null) {
        break missingId;
      }

      // Last of the eleven lookups, so it is reported missing only when the ten before it were all
      // found.
      id = R.id.rv_image_mattiing;
      RecyclerView rvImageMattiing = ViewBindings.findChildViewById(rootView, id);
      if (rvImageMattiing == null) {
        break missingId;
      }

      // Reached only with all eleven views found; the root is cast to ConstraintLayout, which
      // throws ClassCastException for another root type.
      return new WeitaActivityTab1DetailBinding((ConstraintLayout) rootView, cvImage, flImage, ivAddImage, ivBack, ivBackgroundImage, ivForegroundImage, ivLoading, ivSave, llMaking, rvClassify, rvImageMattiing);
    }
    // getResourceName turns the failing id into its name; this line runs only after a break from
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
