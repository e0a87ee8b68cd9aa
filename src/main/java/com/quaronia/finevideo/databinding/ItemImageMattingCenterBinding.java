/*
 * Binds item_image_matting_center, a ConstraintLayout holding one ImageView, to a typed field.
 * inflate makes the tree unattached and calls bind, which looks up the image and either constructs
 * the instance or throws. With a single required child, bind checks it inline rather than through
 * a labeled block and a tracked id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ItemImageMattingCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  private ItemImageMattingCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageMattingCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMattingCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_image_matting_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMattingCenterBinding bind(@NonNull View rootView) {
    ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.iv_image);
    if (ivImage == null) {
      // The message names iv_image, the only ID checked, through getResourceName.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.iv_image)));
    }

    // A root that is not a ConstraintLayout fails this cast with ClassCastException, after the
    // child check has passed.
    return new ItemImageMattingCenterBinding((ConstraintLayout) rootView, ivImage);
  }
}
