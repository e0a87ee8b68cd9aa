/*
 * Binds the item_video_list_ad layout, whose root is a CardView containing a FrameLayout ad slot.
 * bind needs only one child lookup because the card itself is the root.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weitaxj.wtcamera.R;

public final class ItemVideoListAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvItemVideoList;

  @NonNull
  public final FrameLayout flAd;

  private ItemVideoListAdBinding(@NonNull CardView rootView, @NonNull CardView cvItemVideoList,
      @NonNull FrameLayout flAd) {
    this.rootView = rootView;
    this.cvItemVideoList = cvItemVideoList;
    this.flAd = flAd;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.quaronia.finevideo.R, while fl_ad below comes from the imported R
    // class.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.item_video_list_ad, parent, false);
    // When attachToParent is true, parent must be non-null for this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoListAdBinding bind(@NonNull View rootView) {
    // The root doubles as cvItemVideoList, so both fields hold the same CardView object.
    // findChildViewById would not find it, because it searches only below the root.
    CardView cvItemVideoList = (CardView) rootView;

    // There is only one required child, so the check and exception are inline rather than in a
    // labeled block. The message uses the same fl_ad id as the lookup.
    FrameLayout flAd = ViewBindings.findChildViewById(rootView, R.id.fl_ad);
    if (flAd == null) {
      String missingId = rootView.getResources().getResourceName(R.id.fl_ad);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemVideoListAdBinding((CardView) rootView, cvItemVideoList, flAd);
  }
}
