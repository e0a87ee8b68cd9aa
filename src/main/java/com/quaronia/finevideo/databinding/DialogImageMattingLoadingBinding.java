/*
 * Binds the dialog_image_matting_loading layout, whose root is a BLConstraintLayout, to its
 * ImageView and TextView children. inflate builds the views and calls bind. bind resolves the two
 * ids in order and throws naming the first one absent, then the private constructor keeps the
 * views in final fields.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;

public final class DialogImageMattingLoadingBinding implements ViewBinding {
  /**
   * Typed as BLConstraintLayout rather than ConstraintLayout, so getRoot returns that type and
   * bind casts the root to it.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvLoading;

  private DialogImageMattingLoadingBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView ivLoading, @NonNull TextView tvLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.tvLoading = tvLoading;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageMattingLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageMattingLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at this point so the method receives the layout root itself. A
    // parent, if given, is only used for layout params, and adding it is handled below.
    View root = inflater.inflate(R.layout.dialog_image_matting_loading, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageMattingLoadingBinding bind(@NonNull View rootView) {
    // Keeps the latest looked-up id. If tv_loading is missing after iv_loading is found, it names
    // tv_loading in the message.
    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a BLConstraintLayout.
      return new DialogImageMattingLoadingBinding((BLConstraintLayout) rootView, ivLoading,
          tvLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
