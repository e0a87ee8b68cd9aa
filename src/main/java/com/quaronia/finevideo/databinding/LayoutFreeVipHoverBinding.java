/*
 * Wraps the inflated layout_free_vip_hover tree, whose root must be a ConstraintLayout holding a
 * LottieAnimationView and a TextView. inflate loads the layout without attaching it, adds it to
 * the parent only when asked, and passes the root to bind. bind finds both children by id, in
 * declaration order, and throws a NullPointerException naming the first id it cannot find.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

public final class LayoutFreeVipHoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavRedpackage;

  @NonNull
  public final TextView tvCountdown;

  private LayoutFreeVipHoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavRedpackage, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.lavRedpackage = lavRedpackage;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFreeVipHoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout attributes produce no layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFreeVipHoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters that match
    // parent.
    View root = inflater.inflate(R.layout.layout_free_vip_hover, parent, false);
    // parent must be non-null when attachToParent is true. The view is added before bind, so it
    // stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFreeVipHoverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break leaves id set to the failed lookup. If lav_redpackage is missing, tv_countdown is
    // never searched.
    missingId: {
      id = R.id.lav_redpackage;
      LottieAnimationView lavRedpackage = ViewBindings.findChildViewById(rootView, id);
      if (lavRedpackage == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // The root cast runs only after both children are found and throws ClassCastException for a
      // non-ConstraintLayout root.
      return new LayoutFreeVipHoverBinding((ConstraintLayout) rootView, lavRedpackage, tvCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
