/*
 * Binds the item_ai_face_preview layout, a FrameLayout root holding an ImageView and a plain View,
 * to typed fields. bind looks up iv_img first and then view_select_border. The private constructor
 * is reached only once both are found, so neither field is ever null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class ItemAiFacePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImg;

  /**
   * Typed as a plain View, so only View methods are reachable through this field without a cast.
   */
  @NonNull
  public final View viewSelectBorder;

  private ItemAiFacePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg, @NonNull View viewSelectBorder) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.viewSelectBorder = viewSelectBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiFacePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiFacePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. The addView below does the attaching, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ai_face_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiFacePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order. If both views are missing, the error names iv_img because the
      // block exits at the first failure.
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.view_select_border;
      View viewSelectBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBorder == null) {
        break missingId;
      }

      return new ItemAiFacePreviewBinding((FrameLayout) rootView, ivImg, viewSelectBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
