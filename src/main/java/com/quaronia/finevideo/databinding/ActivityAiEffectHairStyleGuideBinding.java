/*
 * Gives typed access to the views of activity_ai_effect_hair_style_guide: an ad container, two
 * buttons and two AutoPollRecyclerView galleries. Callers either inflate the layout through
 * inflate() or wrap an already inflated root with bind(), which finds the five ids in order and
 * throws on the first one absent.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.AutoPollRecyclerView;

public final class ActivityAiEffectHairStyleGuideBinding implements ViewBinding {
  /**
   * Reachable only through getRoot(); the fields below are the root's descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivBtnBottom;

  @NonNull
  public final AutoPollRecyclerView rvGalleryLine0;

  @NonNull
  public final AutoPollRecyclerView rvGalleryLine1;

  private ActivityAiEffectHairStyleGuideBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flAdContainer, @NonNull ImageView ivBtnBack, @NonNull ImageView ivBtnBottom, @NonNull AutoPollRecyclerView rvGalleryLine0, @NonNull AutoPollRecyclerView rvGalleryLine1) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnBottom = ivBtnBottom;
    this.rvGalleryLine0 = rvGalleryLine0;
    this.rvGalleryLine1 = rvGalleryLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectHairStyleGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectHairStyleGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only lends layout params, and attaching happens
    // through addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_ai_effect_hair_style_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectHairStyleGuideBinding bind(@NonNull View rootView) {
    // Always holds the id most recently searched, which is the one reported when a lookup fails.
    int id;
    // A break from any lookup jumps to the throw after this block; success leaves through the
    // return inside it.
    missingId: {
      id = R.id.fl_ad_container;
      // The lookup searches below the root, and the assignment casts the found view to
      // FrameLayout, throwing ClassCastException on a mismatch.
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_btn_back;
      ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_bottom;
      ImageView ivBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBottom == null) {
        break missingId;
      }

      // Both galleries use the custom AutoPollRecyclerView class, so each id must point at that
      // type for the cast to succeed.
      id = R.id.rv_gallery_line0;
      AutoPollRecyclerView rvGalleryLine0 = ViewBindings.findChildViewById(rootView, id);
      if (rvGalleryLine0 == null) {
        break missingId;
      }

      id = R.id.rv_gallery_line1;
      AutoPollRecyclerView rvGalleryLine1 = ViewBindings.findChildViewById(rootView, id);
      if (rvGalleryLine1 == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout for this cast to hold.
      return new ActivityAiEffectHairStyleGuideBinding((ConstraintLayout) rootView, flAdContainer, ivBtnBack, ivBtnBottom, rvGalleryLine0, rvGalleryLine1);
    }
    // Turns the missing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
