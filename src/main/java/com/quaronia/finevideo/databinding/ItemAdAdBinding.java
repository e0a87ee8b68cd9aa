/*
 * Binds item_ad_ad, a card with an ad container, a cover image, an ad tag image and a title, to
 * typed fields. inflate creates the tree unattached and forwards it to bind, which casts the root
 * to CardView and then looks up four children, throwing on the first one missing. The root serves
 * as both rootView and cvCard. IDs are drawn from three R classes: fl_ad from
 * com.weitaxj.wtcamera.R, iv_cover and iv_csj_ad_tag from com.quaronia.finevideo.R, and tv_title
 * from com.quaronia.base.R.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weitaxj.wtcamera.R;

public final class ItemAdAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cvCard;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivCsjAdTag;

  @NonNull
  public final TextView tvTitle;

  private ItemAdAdBinding(@NonNull CardView rootView, @NonNull CardView cvCard,
      @NonNull FrameLayout flAd, @NonNull ImageView ivCover, @NonNull ImageView ivCsjAdTag,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvCard = cvCard;
    this.flAd = flAd;
    this.ivCover = ivCover;
    this.ivCsjAdTag = ivCsjAdTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching so parent only shapes layout params; a true attachToParent
    // requires a non-null parent for addView.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.item_ad_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdAdBinding bind(@NonNull View rootView) {
    // A root that is not a CardView fails here with ClassCastException before any child is
    // checked.
    CardView cvCard = (CardView) rootView;

    int id;
    missingId: {
      // Lookups run in this order and id tracks the current one, so a break leaves id at the first
      // missing view.
      id = R.id.fl_ad;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_csj_ad_tag;
      ImageView ivCsjAdTag = ViewBindings.findChildViewById(rootView, id);
      if (ivCsjAdTag == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and cvCard are the same object, passed twice.
      return new ItemAdAdBinding((CardView) rootView, cvCard, flAd, ivCover, ivCsjAdTag, tvTitle);
    }
    // Builds the message from whichever ID id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
