/*
 * Binds item_image_matting_list_ad, a CardView root wrapping a FrameLayout, to typed fields.
 * inflate builds the tree unattached and passes it to bind, which casts the root to CardView and
 * then finds the FrameLayout, throwing if it is missing. The root doubles as rootView and
 * cvItemVideoList, so both names refer to one card.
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

public final class ItemImageMattingListAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvItemVideoList;

  @NonNull
  public final FrameLayout flAd;

  private ItemImageMattingListAdBinding(@NonNull CardView rootView,
      @NonNull CardView cvItemVideoList, @NonNull FrameLayout flAd) {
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
  public static ItemImageMattingListAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMattingListAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only shapes layout params; a true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.item_image_matting_list_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMattingListAdBinding bind(@NonNull View rootView) {
    // A root that is not a CardView fails here with ClassCastException before the child lookup.
    CardView cvItemVideoList = (CardView) rootView;

    int id;
    missingId: {
      // fl_ad comes from the imported R, while the layout is qualified with com.quaronia.finevideo.R.
      // The ID must still match the one in that layout.
      id = R.id.fl_ad;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      // The same object is passed twice, for rootView and for the cvItemVideoList field.
      return new ItemImageMattingListAdBinding((CardView) rootView, cvItemVideoList, flAd);
    }
    // Only reached after the fl_ad lookup returns null, so id holds R.id.fl_ad and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
