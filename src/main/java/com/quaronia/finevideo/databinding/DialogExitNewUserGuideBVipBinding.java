/*
 * Binds the dialog_exit_new_user_guide_b_vip layout to typed references for its root
 * ConstraintLayout and eight child views. Both inflate overloads build the view tree and pass its
 * root to bind. bind looks up each child by id in a fixed order and stops at the first one it
 * cannot find. Only when every lookup succeeds does the private constructor store the views in
 * final fields, which callers then read directly, with getRoot giving the top-level view.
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
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;

public final class DialogExitNewUserGuideBVipBinding implements ViewBinding {
  /**
   * Kept private and returned only by getRoot, so the root is typed as ConstraintLayout and cannot
   * be reassigned from outside.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPreview;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CommonVideoView videoView;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field of an existing
   * binding holds null.
   */
  private DialogExitNewUserGuideBVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPreview, @NonNull FrameLayout flPreview, @NonNull ImageView ivCover,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle, @NonNull CommonVideoView videoView) {
    this.rootView = rootView;
    this.cvPreview = cvPreview;
    this.flPreview = flPreview;
    this.ivCover = ivCover;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitNewUserGuideBVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes from the XML are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitNewUserGuideBVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params fitting it; attaching is always
    // false here. This keeps the return value as the layout's own root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.dialog_exit_new_user_guide_b_vip, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent reaches this call and throws NullPointerException,
      // so callers must supply a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitNewUserGuideBVipBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it identifies the view that was not
    // found.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path below; a binding is
    // returned only if control reaches its end.
    missingId: {
      id = R.id.cv_preview;
      CardView cvPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvPreview == null) {
        break missingId;
      }

      id = R.id.fl_preview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // tv_cancel, tv_confirm and tv_title come from com.quaronia.base.R, not this module's R. The
      // layout must use those ids.
      id = com.quaronia.base.R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      CommonVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new DialogExitNewUserGuideBVipBinding((ConstraintLayout) rootView, cvPreview, flPreview,
          ivCover, tvCancel, tvConfirm, tvDesc, tvTitle, videoView);
    }
    // Example: if cv_preview and fl_preview are found but iv_cover is not, id still holds
    // R.id.iv_cover. The message then names iv_cover, and the views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
