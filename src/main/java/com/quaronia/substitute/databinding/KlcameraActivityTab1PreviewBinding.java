/*
 * Binds the klcamera_activity_tab1_preview layout, whose root ConstraintLayout is also exposed as
 * clMain. bind takes clMain straight from the root by a cast, then looks up four children by id.
 * If any child is missing, bind throws a NullPointerException naming it. inflate always ends in
 * bind.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

public final class KlcameraActivityTab1PreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvBtnSelect;

  @NonNull
  public final TextView tvTitle;

  private KlcameraActivityTab1PreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMain, @NonNull ImageView ivBack, @NonNull ImageView ivPreview, @NonNull TextView tvBtnSelect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.tvBtnSelect = tvBtnSelect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KlcameraActivityTab1PreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KlcameraActivityTab1PreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.klcamera_activity_tab1_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KlcameraActivityTab1PreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // clMain needs no lookup: the root view itself is used. A root that is not a
      // ConstraintLayout fails here with ClassCastException before any id is checked, and the
      // missing-id path can never report clMain.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      // id is first assigned here, before the first possible break, so the throw below always has
      // a value.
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

      id = R.id.tv_btn_select;
      TextView tvBtnSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four children exist; rootView and clMain are passed as the same
      // view.
      return new KlcameraActivityTab1PreviewBinding((ConstraintLayout) rootView, clMain, ivBack, ivPreview, tvBtnSelect, tvTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
