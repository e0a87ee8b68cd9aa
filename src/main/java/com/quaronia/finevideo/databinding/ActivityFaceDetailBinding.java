/*
 * Wraps the activity_face_detail layout in a binding that holds its ConstraintLayout root, a
 * FrameLayout, a Lottie animation view and a GuideViewPager. Both inflate overloads lead into
 * bind, which resolves the three ids in order and throws on the first one missing, so a returned
 * binding always has all three views.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.GuideViewPager;

public final class ActivityFaceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final GuideViewPager vpDetail;

  private ActivityFaceDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flGuide, @NonNull LottieAnimationView lavGuide, @NonNull GuideViewPager vpDetail) {
    this.rootView = rootView;
    this.flGuide = flGuide;
    this.lavGuide = lavGuide;
    this.vpDetail = vpDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; the flag alone decides whether addView runs.
    View root = inflater.inflate(R.layout.activity_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    // fl_guide and lav_guide are app-wide ids that other layouts use too. findChildViewById
    // searches only beneath this rootView, so the same id resolves to this layout's own view.
    missingId: {
      id = R.id.fl_guide;
      FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.lav_guide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
        break missingId;
      }

      id = R.id.vp_detail;
      GuideViewPager vpDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpDetail == null) {
        break missingId;
      }

      // The ConstraintLayout cast assumes the layout's top element type; a mismatch throws
      // ClassCastException.
      return new ActivityFaceDetailBinding((ConstraintLayout) rootView, flGuide, lavGuide, vpDetail);
    }
    // id still holds the lookup that failed, so the exception names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
