/*
 * Gives typed access to the four child views of the item_image_matting_top layout, whose root must
 * be a ConstraintLayout. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already-inflated view to bind directly. bind
 * resolves each child once and stores it in a final field, so later code reads fields instead of
 * repeating id lookups. A missing child stops construction with an exception, so no field is ever
 * left null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ItemImageMattingTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvText;

  private ItemImageMattingTopBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull Space spaceTop, @NonNull TextView tvTag, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.spaceTop = spaceTop;
    this.tvTag = tvTag;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageMattingTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMattingTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false, so parent only supplies layout params and
    // attaching happens below. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_image_matting_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMattingTopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the id of the latest lookup, so after a break the message below names the first
    // missing view. The lookups run in field order, so if both tv_tag and tv_text are absent, the
    // error reports tv_tag.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemImageMattingTopBinding((ConstraintLayout) rootView, ivImage, spaceTop, tvTag,
          tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
