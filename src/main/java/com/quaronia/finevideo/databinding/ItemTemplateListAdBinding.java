/*
 * Binds the item_template_list_ad layout, a ConstraintLayout holding a CardView and a FrameLayout,
 * to final fields. The inflate overloads feed bind, which looks up both views below the root and
 * throws, naming the first one it cannot find.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * 模版页面的广告
 */
public final class ItemTemplateListAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvItemVideoList;

  @NonNull
  public final FrameLayout flAd;

  private ItemTemplateListAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvItemVideoList, @NonNull FrameLayout flAd) {
    this.rootView = rootView;
    this.cvItemVideoList = cvItemVideoList;
    this.flAd = flAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching the view, and parent, if given, only shapes
    // the layout params. addView below attaches the view when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_template_list_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateListAdBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Here the card is a child of the ConstraintLayout root, so it needs a lookup and can be
      // reported missing.
      id = R.id.cv_item_video_list;
      CardView cvItemVideoList = ViewBindings.findChildViewById(rootView, id);
      if (cvItemVideoList == null) {
        break missingId;
      }

      // fl_ad is resolved from another module's R class rather than this package's R. The layout
      // must use that same id, or this lookup returns null and bind throws.
      id = com.weitaxj.wtcamera.R.id.fl_ad;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      return new ItemTemplateListAdBinding((ConstraintLayout) rootView, cvItemVideoList, flAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
