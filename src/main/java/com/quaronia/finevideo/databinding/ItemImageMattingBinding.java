/*
 * Binds item_image_matting, a ConstraintLayout with a view-count TextView, a cover image, a
 * BLTextView label and a title, to typed fields. inflate builds the tree unattached and hands it
 * to bind, which finds the four children in order and throws on the first missing one. tvMake is
 * typed as BLTextView, so the view with that ID must be that class or a subclass. A different
 * class fails with ClassCastException when the lookup result is assigned.
 */
package com.quaronia.finevideo.databinding;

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

import com.quaronia.finevideo.R;
import com.noober.background.view.BLTextView;

public final class ItemImageMattingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemViewcount;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final BLTextView tvMake;

  @NonNull
  public final TextView tvTitle;

  private ItemImageMattingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemViewcount, @NonNull ImageView ivCover, @NonNull BLTextView tvMake,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemViewcount = itemViewcount;
    this.ivCover = ivCover;
    this.tvMake = tvMake;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent only shapes layout params, and a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_image_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMattingBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID in id. For example, a missing tv_make leaves id at
    // R.id.tv_make and skips the tv_title lookup.
    int id;
    missingId: {
      id = R.id.item_viewcount;
      TextView itemViewcount = ViewBindings.findChildViewById(rootView, id);
      if (itemViewcount == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_make;
      BLTextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }

      // Unlike the other IDs in this method, tv_title comes from com.quaronia.base.R.
      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all four children are found; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new ItemImageMattingBinding((ConstraintLayout) rootView, itemViewcount, ivCover, tvMake,
          tvTitle);
    }
    // Names the ID that id held at the break in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
