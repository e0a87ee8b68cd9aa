/*
 * Binds the activity_template_making layout by exposing its ConstraintLayout root and seven views
 * inside it as final fields, among them a CardView, a FrameLayout and a DesPlayView. Both inflate
 * methods end in bind. bind looks the children up in a fixed order and either builds the binding
 * through the private constructor or throws for the first id it cannot find.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

public final class ActivityTemplateMakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvVideo;

  /**
   * Kept as a FrameLayout, so callers can add or remove child views through its ViewGroup methods
   * without a cast.
   */
  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final TextView tvMakingTips1;

  @NonNull
  public final TextView tvMakingTips2;

  /**
   * bind requires the view under video_view to be a DesPlayView; a view of another class there
   * fails with ClassCastException at the lookup.
   */
  @NonNull
  public final DesPlayView videoView;

  private ActivityTemplateMakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvVideo, @NonNull FrameLayout flAdContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivTemplate, @NonNull TextView tvMakingTips1,
      @NonNull TextView tvMakingTips2, @NonNull DesPlayView videoView) {
    this.rootView = rootView;
    this.cvVideo = cvVideo;
    this.flAdContainer = flAdContainer;
    this.ivBack = ivBack;
    this.ivTemplate = ivTemplate;
    this.tvMakingTips1 = tvMakingTips1;
    this.tvMakingTips2 = tvMakingTips2;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateMakingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so the inflater returns the inflated root itself; the parent only
    // supplies layout params, and attachToParent true needs a non-null parent for the addView
    // call.
    View root = inflater.inflate(R.layout.activity_template_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateMakingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Seven lookups run in field order; if iv_template is missing, cv_video, fl_ad_container and
    // iv_back are found first, then the break leaves id at R.id.iv_template, and that name is
    // reported.
    missingId: {
      id = R.id.cv_video;
      CardView cvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvVideo == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      id = R.id.tv_making_tips1;
      TextView tvMakingTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMakingTips1 == null) {
        break missingId;
      }

      id = R.id.tv_making_tips2;
      TextView tvMakingTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMakingTips2 == null) {
        break missingId;
      }

      id = R.id.video_view;
      DesPlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root and otherwise fails with ClassCastException,
      // after all seven lookups have succeeded.
      return new ActivityTemplateMakingBinding((ConstraintLayout) rootView, cvVideo, flAdContainer,
          ivBack, ivTemplate, tvMakingTips1, tvMakingTips2, videoView);
    }
    // Reached only by a break; the message names just the first missing id, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
