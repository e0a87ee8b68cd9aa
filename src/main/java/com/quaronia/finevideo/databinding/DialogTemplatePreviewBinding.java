/*
 * Gives typed access to the dialog_template_preview layout. Its RelativeLayout root also serves as
 * rlPreview, and the layout holds a select checkbox, image and video cards with their preview
 * views, a container, a play button, and a bottom bar with a seek bar and two time labels. The
 * inflate overloads inflate the layout and pass it to bind. bind looks up eleven children by ID in
 * field order and builds an instance only if every one is found. The twelfth view, rlPreview,
 * needs no lookup.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.TemplatePreviewVideoView;

public final class DialogTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final CardView cvVideo;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivImagePreview;

  @NonNull
  public final ImageView ivPlay;

  /**
   * Holds the same object as rootView, so rlPreview and getRoot() return the same view.
   */
  @NonNull
  public final RelativeLayout rlPreview;

  @NonNull
  public final RelativeLayout rlVideoBottom;

  @NonNull
  public final SeekBar sbVideoPreview;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvTotalDuration;

  @NonNull
  public final TemplatePreviewVideoView vvVideoPreview;

  /**
   * The constructor is private. bind is its only caller and passes the root twice, once as
   * rootView and once as rlPreview.
   */
  private DialogTemplatePreviewBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull CardView cvImage, @NonNull CardView cvVideo, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivImagePreview, @NonNull ImageView ivPlay,
      @NonNull RelativeLayout rlPreview, @NonNull RelativeLayout rlVideoBottom,
      @NonNull SeekBar sbVideoPreview, @NonNull TextView tvPlayTime,
      @NonNull TextView tvTotalDuration, @NonNull TemplatePreviewVideoView vvVideoPreview) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.cvImage = cvImage;
    this.cvVideo = cvVideo;
    this.flContainer = flContainer;
    this.ivImagePreview = ivImagePreview;
    this.ivPlay = ivPlay;
    this.rlPreview = rlPreview;
    this.rlVideoBottom = rlVideoBottom;
    this.sbVideoPreview = sbVideoPreview;
    this.tvPlayTime = tvPlayTime;
    this.tvTotalDuration = tvTotalDuration;
    this.vvVideoPreview = vvVideoPreview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so parent only supplies LayoutParams. Setting
    // attachToParent to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplatePreviewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.cb_select;
      // The view type is inferred from the target variable. A child with this ID but another class
      // therefore throws ClassCastException here instead of being treated as missing.
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.cv_image;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.cv_video;
      CardView cvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvVideo == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_image_preview;
      ImageView ivImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreview == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, and id is left unchanged. A root that
      // is not a RelativeLayout fails here with ClassCastException, not the missing-view message,
      // before the five remaining lookups run.
      RelativeLayout rlPreview = (RelativeLayout) rootView;

      id = R.id.rl_video_bottom;
      RelativeLayout rlVideoBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoBottom == null) {
        break missingId;
      }

      id = R.id.sb_video_preview;
      SeekBar sbVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (sbVideoPreview == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      id = R.id.vv_video_preview;
      // The view under vv_video_preview must be a TemplatePreviewVideoView or a subclass. A plain
      // VideoView with this ID fails the cast.
      TemplatePreviewVideoView vvVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (vvVideoPreview == null) {
        break missingId;
      }

      return new DialogTemplatePreviewBinding((RelativeLayout) rootView, cbSelect, cvImage, cvVideo,
          flContainer, ivImagePreview, ivPlay, rlPreview, rlVideoBottom, sbVideoPreview, tvPlayTime,
          tvTotalDuration, vvVideoPreview);
    }
    // Suppose cb_select through rl_video_bottom are all found but sb_video_preview is not. Then id
    // still holds R.id.sb_video_preview at the break, and the message ends with that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
