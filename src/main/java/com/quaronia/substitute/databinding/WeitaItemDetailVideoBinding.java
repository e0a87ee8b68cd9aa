/*
 * Binds layout weita_item_detail_video: a FrameLayout root containing a required CardView, card,
 * and two required ImageViews, iv_image and iv_select. inflate creates the tree and passes its
 * root to bind. bind returns a binding only when all three ids are found.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

public final class WeitaItemDetailVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivSelect;

  private WeitaItemDetailVideoBinding(@NonNull FrameLayout rootView, @NonNull CardView card, @NonNull ImageView ivImage, @NonNull ImageView ivSelect) {
    this.rootView = rootView;
    this.card = card;
    this.ivImage = ivImage;
    this.ivSelect = ivSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeitaItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout_* attributes on the root are ignored and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeitaItemDetailVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens after inflation, so bind
    // sees the FrameLayout root itself.
    View root = inflater.inflate(R.layout.weita_item_detail_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeitaItemDetailVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // card is looked up first, then iv_image, then iv_select. The first one absent is named in
      // the exception.
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new WeitaItemDetailVideoBinding((FrameLayout) rootView, card, ivImage, ivSelect);
    }
    // getResourceName turns the stored id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
