/*
 * Binds the activity_fuse_face_detail layout: a toolbar with its title text, a GuideViewPager, a
 * FrameLayout and two Lottie animation views. A binding is made by inflate followed by bind, or by
 * bind alone on an existing root. bind checks six ids in declaration order and aborts with a
 * NullPointerException naming the first absent one. Fields are final and set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.GuideViewPager;

public final class ActivityFuseFaceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final LottieAnimationView lavNextTemplate;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final GuideViewPager vpTemplateDetail;

  private ActivityFuseFaceDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flGuide, @NonNull LottieAnimationView lavGuide, @NonNull LottieAnimationView lavNextTemplate, @NonNull Toolbar tbToolbar, @NonNull TextView tvToolbarTitle, @NonNull GuideViewPager vpTemplateDetail) {
    this.rootView = rootView;
    this.flGuide = flGuide;
    this.lavGuide = lavGuide;
    this.lavNextTemplate = lavNextTemplate;
    this.tbToolbar = tbToolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vpTemplateDetail = vpTemplateDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToParent false, the caller is
    // responsible for adding getRoot() to a container.
    View root = inflater.inflate(R.layout.activity_fuse_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuseFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so on a break the message below refers to the exact
    // missing view rather than one checked earlier.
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

      // lav_next_template is the only id here that the AI-effect preview binding does not also
      // check. Both Lottie views must be present or binding fails.
      id = R.id.lav_next_template;
      LottieAnimationView lavNextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (lavNextTemplate == null) {
        break missingId;
      }

      id = R.id.tb_toolbar;
      Toolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vp_template_detail;
      GuideViewPager vpTemplateDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpTemplateDetail == null) {
        break missingId;
      }

      // Reached only after all six lookups returned views; the root must be a ConstraintLayout for
      // the cast.
      return new ActivityFuseFaceDetailBinding((ConstraintLayout) rootView, flGuide, lavGuide, lavNextTemplate, tbToolbar, tvToolbarTitle, vpTemplateDetail);
    }
    // Throwing here surfaces a mismatch between layout and binding at bind time, instead of later
    // at the first use of a field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
