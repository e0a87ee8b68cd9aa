/*
 * Gives typed access to the item_video_list layout: a ConstraintLayout root plus seven children,
 * namely two ImageViews, four TextViews and one BLTextView. Callers reach bind through either
 * inflate overload, or call it on an existing view. bind resolves each child in a fixed order and
 * either returns a fully filled binding or throws with the name of the first missing id. The root
 * is stored twice, as rootView for getRoot and as cvItemVideoList.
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

public final class ItemVideoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final ConstraintLayout cvItemVideoList;

  @NonNull
  public final ImageView flCamera;

  @NonNull
  public final ImageView itemCover;

  @NonNull
  public final TextView itemTag;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemViewcount;

  @NonNull
  public final TextView ivTagNew;

  @NonNull
  public final BLTextView tvUseCount;

  private ItemVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cvItemVideoList, @NonNull ImageView flCamera,
      @NonNull ImageView itemCover, @NonNull TextView itemTag, @NonNull TextView itemTitle,
      @NonNull TextView itemViewcount, @NonNull TextView ivTagNew, @NonNull BLTextView tvUseCount) {
    this.rootView = rootView;
    this.cvItemVideoList = cvItemVideoList;
    this.flCamera = flCamera;
    this.itemCover = itemCover;
    this.itemTag = itemTag;
    this.itemTitle = itemTitle;
    this.itemViewcount = itemViewcount;
    this.ivTagNew = ivTagNew;
    this.tvUseCount = tvUseCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This is taken before any lookup because findChildViewById skips the root. If the root is
      // not a ConstraintLayout, this cast fails first, with ClassCastException.
      ConstraintLayout cvItemVideoList = (ConstraintLayout) rootView;

      id = R.id.fl_camera;
      ImageView flCamera = ViewBindings.findChildViewById(rootView, id);
      if (flCamera == null) {
        break missingId;
      }

      id = R.id.item_cover;
      ImageView itemCover = ViewBindings.findChildViewById(rootView, id);
      if (itemCover == null) {
        break missingId;
      }

      id = R.id.item_tag;
      TextView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_viewcount;
      TextView itemViewcount = ViewBindings.findChildViewById(rootView, id);
      if (itemViewcount == null) {
        break missingId;
      }

      // The assignment casts to TextView, so the view under iv_tag_new must be a TextView or a
      // subclass. Otherwise ClassCastException escapes instead of the missing-id error.
      id = R.id.iv_tag_new;
      TextView ivTagNew = ViewBindings.findChildViewById(rootView, id);
      if (ivTagNew == null) {
        break missingId;
      }

      // A plain TextView under tv_use_count is not enough, because the assignment casts to
      // BLTextView. A mismatch throws ClassCastException, which bind does not turn into the
      // missing-id message.
      id = R.id.tv_use_count;
      BLTextView tvUseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCount == null) {
        break missingId;
      }

      return new ItemVideoListBinding((ConstraintLayout) rootView, cvItemVideoList, flCamera,
          itemCover, itemTag, itemTitle, itemViewcount, ivTagNew, tvUseCount);
    }
    // This is reached only through a break, when id still holds the last failed lookup. For
    // example, a layout that has fl_camera and item_cover but lacks item_tag reports item_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
