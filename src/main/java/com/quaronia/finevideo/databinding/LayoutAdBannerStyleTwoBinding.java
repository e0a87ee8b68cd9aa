/*
 * Wraps the inflated layout_ad_banner_style_two tree in typed fields, using the same view types,
 * ids and lookup order as the style-three binding. inflate loads the layout detached, optionally
 * adds it to the parent, and then calls bind. bind checks each required child in turn and fails at
 * the first missing one with a NullPointerException that carries that id's resource name. The root
 * must be a RelativeLayout, because it is cast and stored both as the root and as adRl, so adRl
 * and getRoot refer to one object.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weitaxj.wtcamera.R;

public final class LayoutAdBannerStyleTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adContent;

  @NonNull
  public final ImageView adConver;

  /**
   * Holds the root itself rather than a looked-up child.
   */
  @NonNull
  public final RelativeLayout adRl;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCsjClose;

  @NonNull
  public final TextView tvAdConfrim;

  /**
   * Private; bind is the only caller, and it passes values that it has already checked for null.
   */
  private LayoutAdBannerStyleTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adContent, @NonNull ImageView adConver, @NonNull RelativeLayout adRl,
      @NonNull TextView adTitle, @NonNull FrameLayout flAd, @NonNull ImageView ivClose,
      @NonNull ImageView ivCsjClose, @NonNull TextView tvAdConfrim) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.adConver = adConver;
    this.adRl = adRl;
    this.adTitle = adTitle;
    this.flAd = flAd;
    this.ivClose = ivClose;
    this.ivCsjClose = ivCsjClose;
    this.tvAdConfrim = tvAdConfrim;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdBannerStyleTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the root's XML layout attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdBannerStyleTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout parameters match it; attaching is decided
    // separately below.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.layout_ad_banner_style_two, parent,
        false);
    // attachToParent true needs a non-null parent, because addView is called on it. The add
    // happens before bind, so a binding failure still leaves the view in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdBannerStyleTwoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this block, so only the id of the first missing view reaches
    // the error message. For example, a layout lacking both fl_ad and iv_close reports fl_ad.
    missingId: {
      id = R.id.ad_content;
      TextView adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_conver;
      ImageView adConver = ViewBindings.findChildViewById(rootView, id);
      if (adConver == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, which is not
      // reported through the missingId path.
      RelativeLayout adRl = (RelativeLayout) rootView;

      // This id, like iv_close, comes from com.quaronia.base.R rather than the imported R.
      id = com.quaronia.base.R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.fl_ad;
      FrameLayout flAd = ViewBindings.findChildViewById(rootView, id);
      if (flAd == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_csj_close;
      ImageView ivCsjClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCsjClose == null) {
        break missingId;
      }

      id = R.id.tv_ad_confrim;
      TextView tvAdConfrim = ViewBindings.findChildViewById(rootView, id);
      if (tvAdConfrim == null) {
        break missingId;
      }

      return new LayoutAdBannerStyleTwoBinding((RelativeLayout) rootView, adContent, adConver, adRl,
          adTitle, flAd, ivClose, ivCsjClose, tvAdConfrim);
    }
    // This is reached only by a break, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
