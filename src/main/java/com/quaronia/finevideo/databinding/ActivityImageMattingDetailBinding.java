/*
 * Inflates the activity_image_matting_detail layout and binds its root ConstraintLayout plus
 * sixteen child views to final fields. Both inflate overloads end in bind, which checks the
 * children one by one in declaration order and breaks out at the first absent id. The constructor
 * is reached only when every lookup returned a view. Fifteen of the ids come from this module's R
 * class, and tv_confirm comes from the base module's.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView;

public final class ActivityImageMattingDetailBinding implements ViewBinding {
  /**
   * Holds the same view that bind received, and getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomOptions;

  @NonNull
  public final ImageMattingView cvImage;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flAdContainerMsgStream;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivForegroundImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llMaking;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvAddImage;

  @NonNull
  public final TextView tvConfirm;

  private ActivityImageMattingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomOptions, @NonNull ImageMattingView cvImage,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flAdContainerMsgStream,
      @NonNull FrameLayout flImage, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackgroundImage, @NonNull ImageView ivCollect,
      @NonNull ImageView ivForegroundImage, @NonNull ImageView ivLoading,
      @NonNull LinearLayout llMaking, @NonNull RecyclerView rvImageList,
      @NonNull RecyclerView rvTabList, @NonNull Space spaceBottom, @NonNull TextView tvAddImage,
      @NonNull TextView tvConfirm) {
    // The constructor is private, so bind is its only caller, and bind has already rejected every
    // null. The constructor itself checks nothing.
    this.rootView = rootView;
    this.clBottomOptions = clBottomOptions;
    this.cvImage = cvImage;
    this.flAdContainer = flAdContainer;
    this.flAdContainerMsgStream = flAdContainerMsgStream;
    this.flImage = flImage;
    this.ivBack = ivBack;
    this.ivBackgroundImage = ivBackgroundImage;
    this.ivCollect = ivCollect;
    this.ivForegroundImage = ivForegroundImage;
    this.ivLoading = ivLoading;
    this.llMaking = llMaking;
    this.rvImageList = rvImageList;
    this.rvTabList = rvTabList;
    this.spaceBottom = spaceBottom;
    this.tvAddImage = tvAddImage;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // getRoot returns the same object on every call. Its parent is the one given to inflate only
    // when attachToParent was true; otherwise it has no parent until the caller adds it.
    return rootView;
  }

  @NonNull
  public static ActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflater has no parent here to build layout params from, so the root's layout_
    // attributes from the XML are not applied until the view is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params that match
    // that parent while still returning the inflated root itself.
    View root = inflater.inflate(R.layout.activity_image_matting_detail, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageMattingDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cl_bottom_options;
      // Lookups cover only rootView's descendants, so the root is never matched. A view found
      // under this id but of a different class throws ClassCastException at this assignment
      // instead of reaching the break.
      ConstraintLayout clBottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (clBottomOptions == null) {
        break missingId;
      }

      id = R.id.cv_image;
      // ImageMattingView must be the exact class, or a subclass, of the view declared under
      // cv_image in the layout; otherwise the assignment throws.
      ImageMattingView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_ad_container_msg_stream;
      FrameLayout flAdContainerMsgStream = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainerMsgStream == null) {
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

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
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

      id = R.id.rv_image_list;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.rv_tab_list;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      // Even a Space is required here: if it is missing, bind fails like it would for any visible
      // view.
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      TextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      // This id is declared in the com.quaronia.base R class rather than this module's. Renaming it
      // there changes this lookup, but the view must still sit under rootView in this layout.
      id = com.quaronia.base.R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root cast happens only after all sixteen lookups succeed. A root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-view error.
      return new ActivityImageMattingDetailBinding((ConstraintLayout) rootView, clBottomOptions,
          cvImage, flAdContainer, flAdContainerMsgStream, flImage, ivBack, ivBackgroundImage,
          ivCollect, ivForegroundImage, ivLoading, llMaking, rvImageList, rvTabList, spaceBottom,
          tvAddImage, tvConfirm);
    }
    // Example: if the first nine lookups succeed and iv_loading is absent, id still holds
    // R.id.iv_loading. The message then names that resource in package:type/entry form, and any
    // later absent views are not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
