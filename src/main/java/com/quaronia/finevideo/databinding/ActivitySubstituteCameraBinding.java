/*
 * Holds typed references to the ConstraintLayout root of the activity_substitute_camera layout and
 * 33 views inside it, so callers reach them through fields instead of separate id lookups. An
 * instance comes only from one of the two inflate methods or from bind. Each inflate method builds
 * the view tree and hands its root to bind. bind looks up each child id in a fixed order and
 * either builds the object through the private constructor or throws for the first id it cannot
 * find. Every field is final and non-null afterwards, so the binding mirrors the tree it was bound
 * to and never searches it again.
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

public final class ActivitySubstituteCameraBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view that bind searched for the
   * children below, so every field points into this tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnGoToMatting;

  @NonNull
  public final DrawRect captureDrawRect;

  @NonNull
  public final NvsLiveWindowExt captureLiveWindow;

  /**
   * Typed as BLConstraintLayout rather than the plain ConstraintLayout used for the root and the
   * layout fields, so that class's own methods are reachable without a cast.
   */
  @NonNull
  public final BLConstraintLayout clLoading;

  /**
   * A ConstraintLayout Group has no children of its own; it lists member views by id, and
   * visibility set on it is applied to those members, so one call shows or hides several views
   * together.
   */
  @NonNull
  public final Group groupFunction1;

  @NonNull
  public final Group groupFunction2;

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
   * Declared as TextView although its neighbours with the same prefix are ImageView, so only
   * TextView methods apply; bind fetches it with the matching type, and changing the type in one
   * place needs the same change in the other.
   */
  @NonNull
  public final TextView ivTakePhotoCancel;

  @NonNull
  public final ImageView ivWeitaBack;

  @NonNull
  public final ImageView ivWeitaFlip;

  @NonNull
  public final ImageView ivWeitaTakePhoto;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final ConstraintLayout layoutTopBar;

  @NonNull
  public final ConstraintLayout layoutWeita;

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
   * Private, so bind is the only way to create an instance; it stores its arguments without checks
   * because bind passes only views it has already found non-null.
   */
  private ActivitySubstituteCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnGoToMatting, @NonNull DrawRect captureDrawRect,
      @NonNull NvsLiveWindowExt captureLiveWindow, @NonNull BLConstraintLayout clLoading,
      @NonNull Group groupFunction1, @NonNull Group groupFunction2,
      @NonNull Group groupRecordOperation, @NonNull ImageView ivBack,
      @NonNull ImageView ivRecordCancel, @NonNull ImageView ivRecordDone,
      @NonNull ImageView ivResultImage, @NonNull ImageView ivRoundCorner, @NonNull ImageView ivStart,
      @NonNull TextView ivTakePhotoCancel, @NonNull ImageView ivWeitaBack,
      @NonNull ImageView ivWeitaFlip, @NonNull ImageView ivWeitaTakePhoto,
      @NonNull ConstraintLayout layoutBottom, @NonNull ConstraintLayout layoutTopBar,
      @NonNull ConstraintLayout layoutWeita, @NonNull ProgressBar pbLoading,
      @NonNull TabLayout tabLayout, @NonNull TextView tvBeauty, @NonNull TextView tvChangeCamera,
      @NonNull TextView tvClear, @NonNull TextView tvFilter, @NonNull TextView tvFilter2,
      @NonNull TextView tvLight, @NonNull TextView tvLoadingProgress, @NonNull TextView tvMakeUp,
      @NonNull TextView tvPhotograph, @NonNull TextView tvRecordDuration,
      @NonNull TextView tvSticker) {
    this.rootView = rootView;
    this.btnGoToMatting = btnGoToMatting;
    this.captureDrawRect = captureDrawRect;
    this.captureLiveWindow = captureLiveWindow;
    this.clLoading = clLoading;
    this.groupFunction1 = groupFunction1;
    this.groupFunction2 = groupFunction2;
    this.groupRecordOperation = groupRecordOperation;
    this.ivBack = ivBack;
    this.ivRecordCancel = ivRecordCancel;
    this.ivRecordDone = ivRecordDone;
    this.ivResultImage = ivResultImage;
    this.ivRoundCorner = ivRoundCorner;
    this.ivStart = ivStart;
    this.ivTakePhotoCancel = ivTakePhotoCancel;
    this.ivWeitaBack = ivWeitaBack;
    this.ivWeitaFlip = ivWeitaFlip;
    this.ivWeitaTakePhoto = ivWeitaTakePhoto;
    this.layoutBottom = layoutBottom;
    this.layoutTopBar = layoutTopBar;
    this.layoutWeita = layoutWeita;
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
   * Returns the view passed to bind, typed more narrowly than the View that ViewBinding declares;
   * an activity can pass it to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubstituteCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller places it, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubstituteCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater build layout params suited to it, but attaching
    // stays false here and is done by hand below; with true the inflater would return the parent,
    // and bind would then search the wrong root.
    View root = inflater.inflate(R.layout.activity_substitute_camera, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree carries all 33 ids. The root must also be a ConstraintLayout
   * for the cast in the constructor call, and a wrong root type fails with ClassCastException only
   * after every lookup has succeeded. It never returns null.
   */
  @NonNull
  public static ActivitySubstituteCameraBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if only tv_clear is absent, the 24 lookups before it succeed, the 25th returns
    // null, the break leaves id equal to R.id.tv_clear, and the exception names that id.
    missingId: {
      id = R.id.btn_go_to_matting;
      // findChildViewById searches the views below rootView, not rootView itself, and the result
      // takes the declared type; a view under this id of another class fails with
      // ClassCastException rather than the missing-view exception.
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

      // Finding the Group proves only that the Group exists, not that the views it references are
      // present in the tree.
      id = R.id.group_function1;
      Group groupFunction1 = ViewBindings.findChildViewById(rootView, id);
      if (groupFunction1 == null) {
        break missingId;
      }

      id = R.id.group_function2;
      Group groupFunction2 = ViewBindings.findChildViewById(rootView, id);
      if (groupFunction2 == null) {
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

      id = R.id.iv_weita_back;
      ImageView ivWeitaBack = ViewBindings.findChildViewById(rootView, id);
      if (ivWeitaBack == null) {
        break missingId;
      }

      id = R.id.iv_weita_flip;
      ImageView ivWeitaFlip = ViewBindings.findChildViewById(rootView, id);
      if (ivWeitaFlip == null) {
        break missingId;
      }

      id = R.id.iv_weita_take_photo;
      ImageView ivWeitaTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivWeitaTakePhoto == null) {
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

      id = R.id.layout_weita;
      ConstraintLayout layoutWeita = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeita == null) {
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

      // Last lookup; reaching the return below means all 33 children were found.
      id = R.id.tv_sticker;
      TextView tvSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvSticker == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; many share the type TextView
      // or ImageView, so swapping two of the same type would still compile but put views in the
      // wrong fields.
      return new ActivitySubstituteCameraBinding((ConstraintLayout) rootView, btnGoToMatting,
          captureDrawRect, captureLiveWindow, clLoading, groupFunction1, groupFunction2,
          groupRecordOperation, ivBack, ivRecordCancel, ivRecordDone, ivResultImage, ivRoundCorner,
          ivStart, ivTakePhotoCancel, ivWeitaBack, ivWeitaFlip, ivWeitaTakePhoto, layoutBottom,
          layoutTopBar, layoutWeita, pbLoading, tabLayout, tvBeauty, tvChangeCamera, tvClear,
          tvFilter, tvFilter2, tvLight, tvLoadingProgress, tvMakeUp, tvPhotograph, tvRecordDuration,
          tvSticker);
    }
    // Reached only through a break, because the block otherwise ends in a return; getResourceName
    // turns the numeric id into its package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise on bind; only the first
    // missing id is reported, so a layout lacking several views reveals them one run at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
