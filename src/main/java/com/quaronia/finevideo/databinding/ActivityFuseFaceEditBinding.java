/*
 * Binds the activity_fuse_face_edit layout. It holds a preview image with back and replace icons,
 * a RecyclerView, a LinearLayout of action texts, and a loading group made of a ConstraintLayout,
 * a ProgressBar and a progress text. Callers get an instance from inflate or bind. bind resolves
 * eleven child ids one by one and constructs the binding only when every one is found. The first
 * absent id ends the search and is reported by resource name in a NullPointerException, so a
 * half-filled binding is never returned.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class ActivityFuseFaceEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivReplaceBtn;

  @NonNull
  public final LinearLayout llBtnHandle;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvConvertList;

  @NonNull
  public final TextView tvBtnMake;

  @NonNull
  public final TextView tvBtnSelectPictureToMake;

  @NonNull
  public final TextView tvBtnSetWallpaper;

  @NonNull
  public final TextView tvLoadingProgress;

  /**
   * Takes eleven view arguments plus the root, in the same order bind finds them. All are stored
   * once and never reassigned.
   */
  private ActivityFuseFaceEditBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLoading, @NonNull ImageView ivBack, @NonNull ImageView ivPreview, @NonNull ImageView ivReplaceBtn, @NonNull LinearLayout llBtnHandle, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvConvertList, @NonNull TextView tvBtnMake, @NonNull TextView tvBtnSelectPictureToMake, @NonNull TextView tvBtnSetWallpaper, @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.ivReplaceBtn = ivReplaceBtn;
    this.llBtnHandle = llBtnHandle;
    this.pbLoading = pbLoading;
    this.rvConvertList = rvConvertList;
    this.tvBtnMake = tvBtnMake;
    this.tvBtnSelectPictureToMake = tvBtnSelectPictureToMake;
    this.tvBtnSetWallpaper = tvBtnSetWallpaper;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attaching, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflation returns the layout root itself rather than the
    // parent, and that root is what bind expects to search.
    View root = inflater.inflate(R.layout.activity_fuse_face_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuseFaceEditBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order from cl_loading to tv_loading_progress. Example: if only
    // tv_btn_set_wallpaper is missing, the first nine checks pass, the tenth breaks with id equal
    // to R.id.tv_btn_set_wallpaper, and tv_loading_progress is never searched.
    missingId: {
      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_replace_btn;
      ImageView ivReplaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceBtn == null) {
        break missingId;
      }

      id = R.id.ll_btn_handle;
      LinearLayout llBtnHandle = ViewBindings.findChildViewById(rootView, id);
      if (llBtnHandle == null) {
        break missingId;
      }

      // The ProgressBar is required like every other view; a layout without it cannot be bound at
      // all.
      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_convert_list;
      RecyclerView rvConvertList = ViewBindings.findChildViewById(rootView, id);
      if (rvConvertList == null) {
        break missingId;
      }

      id = R.id.tv_btn_make;
      TextView tvBtnMake = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMake == null) {
        break missingId;
      }

      id = R.id.tv_btn_select_picture_to_make;
      TextView tvBtnSelectPictureToMake = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSelectPictureToMake == null) {
        break missingId;
      }

      id = R.id.tv_btn_set_wallpaper;
      TextView tvBtnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      // The root cast is separate from the clLoading lookup, because only the root's descendants
      // are searched by id, never the root itself. The top element must be a ConstraintLayout or
      // the cast throws.
      return new ActivityFuseFaceEditBinding((ConstraintLayout) rootView, clLoading, ivBack, ivPreview, ivReplaceBtn, llBtnHandle, pbLoading, rvConvertList, tvBtnMake, tvBtnSelectPictureToMake, tvBtnSetWallpaper, tvLoadingProgress);
    }
    // The name comes from the resources of the root's context, giving a form like
    // package:id/pb_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
