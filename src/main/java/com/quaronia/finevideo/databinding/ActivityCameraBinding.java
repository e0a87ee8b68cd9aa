/*
 * Wraps the views of the activity_camera layout in one object with a typed field per view, so
 * screen code can reach them without looking each one up itself. Either inflate method builds the
 * layout and hands its root to bind. bind looks up the required ids one at a time, in the order
 * the fields are declared, and returns a binding only when every id was found. If an id is
 * missing, bind throws instead, naming the first missing id. Every field is final and set once in
 * the private constructor, so a binding that exists has all of its views.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.meicam.sdk.NvsLiveWindowExt;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.DrawRect;
import com.noober.background.view.BLConstraintLayout;

/**
 * The only way to get an instance is through bind or inflate, because the constructor is private
 * and bind is the only caller. Callers therefore never see a binding with some views left unset.
 */
public final class ActivityCameraBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout, so the root element of
   * activity_camera must be a ConstraintLayout or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGoToMatting;

  @NonNull
  public final DrawRect captureDrawRect;

  @NonNull
  public final NvsLiveWindowExt captureLiveWindow;

  @NonNull
  public final BLConstraintLayout clLoading;

  /**
   * A ConstraintLayout Group has no children of its own; setting its visibility changes the
   * visibility of the views it references.
   */
  @NonNull
  public final Group groupFunction;

  @NonNull
  public final Group groupRecordOperation;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRecordCancel;

  @NonNull
  public final ImageView ivRecordDone;

  @NonNull
  public final ImageView ivResultImage;

  @NonNull
  public final ImageView ivRoundCorner;

  @NonNull
  public final ImageView ivStart;

  /**
   * Typed as TextView despite its prefix, so the view under iv_take_photo_cancel must be a
   * TextView or a subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final TextView ivTakePhotoCancel;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutTopBar;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBeauty;

  @NonNull
  public final TextView tvChangeCamera;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvFilter2;

  @NonNull
  public final TextView tvLight;

  @NonNull
  public final TextView tvLoadingProgress;

  @NonNull
  public final TextView tvMakeUp;

  @NonNull
  public final TextView tvPhotograph;

  @NonNull
  public final TextView tvRecordDuration;

  @NonNull
  public final TextView tvSticker;

  /**
   * The parameter order must match the argument order in bind's return statement. The compiler
   * does not catch two arguments of the same type that are swapped, such as two TextViews.
   */
  private ActivityCameraBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGoToMatting,
      @NonNull DrawRect captureDrawRect, @NonNull NvsLiveWindowExt captureLiveWindow,
      @NonNull BLConstraintLayout clLoading, @NonNull Group groupFunction,
      @NonNull Group groupRecordOperation, @NonNull ImageView ivBack,
      @NonNull ImageView ivRecordCancel, @NonNull ImageView ivRecordDone,
      @NonNull ImageView ivResultImage, @NonNull ImageView ivRoundCorner,
      @NonNull ImageView ivStart, @NonNull TextView ivTakePhotoCancel,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutTopBar,
      @NonNull ProgressBar pbLoading, @NonNull TabLayout tabLayout, @NonNull TextView tvBeauty,
      @NonNull TextView tvChangeCamera, @NonNull TextView tvClear, @NonNull TextView tvFilter,
      @NonNull TextView tvFilter2, @NonNull TextView tvLight, @NonNull TextView tvLoadingProgress,
      @NonNull TextView tvMakeUp, @NonNull TextView tvPhotograph, @NonNull TextView tvRecordDuration,
      @NonNull TextView tvSticker) {
    this.rootView = rootView;
    this.btnGoToMatting = btnGoToMatting;
    this.captureDrawRect = captureDrawRect;
    this.captureLiveWindow = captureLiveWindow;
    this.clLoading = clLoading;
    this.groupFunction = groupFunction;
    this.groupRecordOperation = groupRecordOperation;
    this.ivBack = ivBack;
    this.ivRecordCancel = ivRecordCancel;
    this.ivRecordDone = ivRecordDone;
    this.ivResultImage = ivResultImage;
    this.ivRoundCorner = ivRoundCorner;
    this.ivStart = ivStart;
    this.ivTakePhotoCancel = ivTakePhotoCancel;
    this.layoutBottom = layoutBottom;
    this.layoutTopBar = layoutTopBar;
    this.pbLoading = pbLoading;
    this.tabLayout = tabLayout;
    this.tvBeauty = tvBeauty;
    this.tvChangeCamera = tvChangeCamera;
    this.tvClear = tvClear;
    this.tvFilter = tvFilter;
    this.tvFilter2 = tvFilter2;
    this.tvLight = tvLight;
    this.tvLoadingProgress = tvLoadingProgress;
    this.tvMakeUp = tvMakeUp;
    this.tvPhotograph = tvPhotograph;
    this.tvRecordDuration = tvRecordDuration;
    this.tvSticker = tvSticker;
  }

  /**
   * Returns the same root view on every call. This is the view to pass to setContentView or to add
   * to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against.
   * The caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so that the root's layout params are built for it. attachToRoot
    // is false so that inflate returns the layout's own root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException. The root is added only after inflation, so the parent gets exactly
    // this one child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view is reported here, after the root may already have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each null check breaks out of this labeled block, past the return, to the error path below.
    // At that point id still holds the id that failed, because id is assigned just before each
    // lookup.
    missingId: {
      id = R.id.btn_go_to_matting;
      // findChildViewById is generic, so a view of the wrong type fails with a ClassCastException
      // at this assignment rather than returning null.
      TextView btnGoToMatting = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToMatting == null) {
        break missingId;
      }

      id = R.id.capture_draw_rect;
      DrawRect captureDrawRect = ViewBindings.findChildViewById(rootView, id);
      if (captureDrawRect == null) {
        break missingId;
      }

      id = R.id.capture_live_window;
      NvsLiveWindowExt captureLiveWindow = ViewBindings.findChildViewById(rootView, id);
      if (captureLiveWindow == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      BLConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.group_function;
      Group groupFunction = ViewBindings.findChildViewById(rootView, id);
      if (groupFunction == null) {
        break missingId;
      }

      id = R.id.group_record_operation;
      Group groupRecordOperation = ViewBindings.findChildViewById(rootView, id);
      if (groupRecordOperation == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_record_cancel;
      ImageView ivRecordCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordCancel == null) {
        break missingId;
      }

      id = R.id.iv_record_done;
      ImageView ivRecordDone = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordDone == null) {
        break missingId;
      }

      id = R.id.iv_result_image;
      ImageView ivResultImage = ViewBindings.findChildViewById(rootView, id);
      if (ivResultImage == null) {
        break missingId;
      }

      id = R.id.iv_round_corner;
      ImageView ivRoundCorner = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundCorner == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = ViewBindings.findChildViewById(rootView, id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.iv_take_photo_cancel;
      TextView ivTakePhotoCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhotoCancel == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_top_bar;
      ConstraintLayout layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_beauty;
      TextView tvBeauty = ViewBindings.findChildViewById(rootView, id);
      if (tvBeauty == null) {
        break missingId;
      }

      id = R.id.tv_change_camera;
      TextView tvChangeCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeCamera == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter2;
      TextView tvFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter2 == null) {
        break missingId;
      }

      id = R.id.tv_light;
      TextView tvLight = ViewBindings.findChildViewById(rootView, id);
      if (tvLight == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_make_up;
      TextView tvMakeUp = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeUp == null) {
        break missingId;
      }

      id = R.id.tv_photograph;
      TextView tvPhotograph = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotograph == null) {
        break missingId;
      }

      id = R.id.tv_record_duration;
      TextView tvRecordDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordDuration == null) {
        break missingId;
      }

      // The last lookup. For example, if both tv_filter and tv_sticker were missing, only
      // tv_filter would be reported, because it is checked first and the block exits there.
      id = R.id.tv_sticker;
      TextView tvSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvSticker == null) {
        break missingId;
      }

      // Reached only when all the lookups succeeded. The root is cast here, so a root of another
      // type throws a ClassCastException.
      return new ActivityCameraBinding((ConstraintLayout) rootView, btnGoToMatting, captureDrawRect,
          captureLiveWindow, clLoading, groupFunction, groupRecordOperation, ivBack, ivRecordCancel,
          ivRecordDone, ivResultImage, ivRoundCorner, ivStart, ivTakePhotoCancel, layoutBottom,
          layoutTopBar, pbLoading, tabLayout, tvBeauty, tvChangeCamera, tvClear, tvFilter,
          tvFilter2, tvLight, tvLoadingProgress, tvMakeUp, tvPhotograph, tvRecordDuration,
          tvSticker);
    }
    // getResourceName returns the full name in package:type/entry form, so the message ends with
    // something like id/tv_sticker.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the NonNull contract: bind and both inflate methods never return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
