/*
 * Inflates the activity_image_matting_guide layout and binds its root ConstraintLayout and six
 * child views to final fields. inflate leads to bind, which checks each child in order and stops
 * at the first absent one. The private constructor receives only non-null views. One id, tv_title,
 * comes from the base module's R class.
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
import com.zhpan.bannerview.BannerViewPager;

public final class ActivityImageMattingGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final ImageView bgBottom;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final TextView tvMake;

  @NonNull
  public final TextView tvTitle;

  private ActivityImageMattingGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager banner, @NonNull ImageView bgBottom, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout topBar, @NonNull TextView tvMake, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.bgBottom = bgBottom;
    this.ivBack = ivBack;
    this.topBar = topBar;
    this.tvMake = tvMake;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes are not applied until it is added to a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching is left to the check below, which
    // throws NullPointerException if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.activity_image_matting_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageMattingGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.banner;
      // BannerViewPager is a library class; the view with this id must be that type or a subclass,
      // or the assignment throws ClassCastException.
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bg_bottom;
      ImageView bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_make;
      TextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }

      // Resolved from the com.quaronia.base R class, so renaming or removing this id there breaks this
      // lookup.
      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass, so a non-ConstraintLayout root throws
      // ClassCastException rather than the missing-view error.
      return new ActivityImageMattingGuideBinding((ConstraintLayout) rootView, banner, bgBottom,
          ivBack, topBar, tvMake, tvTitle);
    }
    // Example: if banner and bg_bottom exist but iv_back does not, id is R.id.iv_back, and that
    // name alone appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
