/*
 * Gathers the activity_splash layout into one object with its ConstraintLayout root, a FrameLayout
 * container, a background ImageView and a ProgressBar. Inflating and binding both end in bind,
 * which returns an object only when all three views are present.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flStartAdContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * Private, and bind is its only caller, after all three lookups succeed.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flStartAdContainer, @NonNull ImageView ivBackground, @NonNull ProgressBar pbProgress) {
    this.rootView = rootView;
    this.flStartAdContainer = flStartAdContainer;
    this.ivBackground = ivBackground;
    this.pbProgress = pbProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so a parent only contributes layout params. Setting
    // attachToParent true with a null parent makes the addView below throw.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup. If pb_progress alone is absent, the two views found first
    // are discarded and the exception names pb_progress.
    missingId: {
      id = R.id.fl_start_ad_container;
      FrameLayout flStartAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flStartAdContainer == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      return new ActivitySplashBinding((ConstraintLayout) rootView, flStartAdContainer, ivBackground, pbProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
