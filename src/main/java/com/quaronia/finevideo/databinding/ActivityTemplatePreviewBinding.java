/*
 * Binds the activity_template_preview layout by exposing its ConstraintLayout root and eight views
 * inside it as final fields. The inflate methods build the tree and pass its root to bind. bind
 * checks each child id in turn and either returns a binding holding all eight or throws, naming
 * the first id it could not find. Once made, a binding never changes what its fields point to.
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
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;

public final class ActivityTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  /**
   * bind requires the view under cvv_video to be a CommonVideoView; a view of another class there
   * fails with ClassCastException at the lookup.
   */
  @NonNull
  public final CommonVideoView cvvVideo;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  /**
   * A Space draws nothing, so changes made through this field, such as size or visibility, matter
   * only for how the layout places the views around it.
   */
  @NonNull
  public final Space spaceDetail;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSetWallpaper;

  @NonNull
  public final TextView tvShare;

  private ActivityTemplatePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull CommonVideoView cvvVideo,
      @NonNull ImageView ivBack, @NonNull ImageView ivCover, @NonNull Space spaceDetail,
      @NonNull TextView tvSave, @NonNull TextView tvSetWallpaper, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.cvvVideo = cvvVideo;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.spaceDetail = spaceDetail;
    this.tvSave = tvSave;
    this.tvSetWallpaper = tvSetWallpaper;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so bind receives the inflated root rather than the parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if only tv_share is absent, the seven earlier lookups succeed and the break leaves
    // id at R.id.tv_share; if cl_bottom is also absent, only cl_bottom is reported, because it is
    // checked first.
    missingId: {
      id = R.id.cl_bottom;
      // The lookup searches below the root, so the root's own id is never matched here, even if
      // the root carries one of these ids.
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cvv_video;
      CommonVideoView cvvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvvVideo == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.space_detail;
      Space spaceDetail = ViewBindings.findChildViewById(rootView, id);
      if (spaceDetail == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_set_wallpaper;
      TextView tvSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Nine arguments in constructor order; the cast to ConstraintLayout is checked only here,
      // after every lookup has succeeded.
      return new ActivityTemplatePreviewBinding((ConstraintLayout) rootView, clBottom, cvvVideo,
          ivBack, ivCover, spaceDetail, tvSave, tvSetWallpaper, tvShare);
    }
    // Reached only by a break; the resource name gives the missing id in package:type/entry form,
    // and the NullPointerException keeps bind from ever returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
