/*
 * Gives typed access to the views of activity_ai_effect_preview: an ad container, background and
 * preview images, two buttons, a title and a CommonVideoView player. The binding comes from
 * inflate(), which inflates the layout, or from bind() on an existing root, which finds the seven
 * ids in order and throws on the first one it cannot find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;

public final class ActivityAiEffectPreviewBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivBtnBottom;

  @NonNull
  public final ImageView ivImagePreview;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CommonVideoView viewPlayer;

  private ActivityAiEffectPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAdContainer, @NonNull ImageView ivBackground, @NonNull ImageView ivBtnBack, @NonNull ImageView ivBtnBottom, @NonNull ImageView ivImagePreview, @NonNull TextView tvTitle, @NonNull CommonVideoView viewPlayer) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.ivBackground = ivBackground;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnBottom = ivBtnBottom;
    this.ivImagePreview = ivImagePreview;
    this.tvTitle = tvTitle;
    this.viewPlayer = viewPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only lends layout params, and attaching is done
    // by addView, which throws when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_ai_effect_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, which is the one named when a lookup fails.
    int id;
    // A break jumps past the return to the throw below; the return runs only once all seven views
    // were found.
    missingId: {
      id = R.id.fl_ad_container;
      // The search covers the subtrees of the root's children, and the assignment casts the
      // result, so a view of another type under this id throws ClassCastException.
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_btn_back;
      ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_bottom;
      ImageView ivBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBottom == null) {
        break missingId;
      }

      id = R.id.iv_image_preview;
      ImageView ivImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreview == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_player;
      // The player must be a CommonVideoView for the cast to succeed.
      CommonVideoView viewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityAiEffectPreviewBinding((ConstraintLayout) rootView, flAdContainer, ivBackground, ivBtnBack, ivBtnBottom, ivImagePreview, tvTitle, viewPlayer);
    }
    // Turns the missing id into its resource name so the exception names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
