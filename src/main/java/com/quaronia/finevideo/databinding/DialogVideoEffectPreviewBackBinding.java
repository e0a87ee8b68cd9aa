/*
 * Gives typed access to the views of the dialog_video_effect_preview_back layout: one FrameLayout
 * and four text views under a LinearLayout root. inflate produces the view tree and hands it to
 * bind, which resolves all five children before constructing the holder. A missing child aborts
 * bind with a NullPointerException that names it, so no partly filled instance is returned.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class DialogVideoEffectPreviewBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind requires this view just like the text views. A layout without fl_divide_line0 therefore
   * fails to bind, even if no caller reads this field.
   */
  @NonNull
  public final FrameLayout flDivideLine0;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvReselectPicture;

  @NonNull
  public final TextView tvSaveToDraft;

  private DialogVideoEffectPreviewBackBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flDivideLine0, @NonNull TextView tvCancel, @NonNull TextView tvQuit, @NonNull TextView tvReselectPicture, @NonNull TextView tvSaveToDraft) {
    this.rootView = rootView;
    this.flDivideLine0 = flDivideLine0;
    this.tvCancel = tvCancel;
    this.tvQuit = tvQuit;
    this.tvReselectPicture = tvReselectPicture;
    this.tvSaveToDraft = tvSaveToDraft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoEffectPreviewBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoEffectPreviewBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching, when asked for, goes through addView. So
    // parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_video_effect_preview_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoEffectPreviewBackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, fl_divide_line0 first. Because id is assigned before each
    // search, a break leaves it on the missing view: tv_quit if the divider and tv_cancel were
    // found but tv_quit was not.
    missingId: {
      id = R.id.fl_divide_line0;
      FrameLayout flDivideLine0 = ViewBindings.findChildViewById(rootView, id);
      if (flDivideLine0 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_reselect_picture;
      TextView tvReselectPicture = ViewBindings.findChildViewById(rootView, id);
      if (tvReselectPicture == null) {
        break missingId;
      }

      id = R.id.tv_save_to_draft;
      TextView tvSaveToDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveToDraft == null) {
        break missingId;
      }

      return new DialogVideoEffectPreviewBackBinding((LinearLayout) rootView, flDivideLine0, tvCancel, tvQuit, tvReselectPicture, tvSaveToDraft);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
