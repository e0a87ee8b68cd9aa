/*
 * Wraps the activity_video_detail layout in one object with its ConstraintLayout root, a Lottie
 * animation view, an AppCompat Toolbar, a title TextView and a ViewPager. Both inflate overloads
 * pass the new root to bind. bind fills the fields only when all four views are found and
 * otherwise throws, so no field is null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

public final class ActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavNextTemplate;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final ViewPager vpVideoDetail;

  /**
   * Only bind calls this, so every argument has already been checked for null.
   */
  private ActivityVideoDetailBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView lavNextTemplate, @NonNull Toolbar tbToolbar, @NonNull TextView tvToolbarTitle, @NonNull ViewPager vpVideoDetail) {
    this.rootView = rootView;
    this.lavNextTemplate = lavNextTemplate;
    this.tbToolbar = tbToolbar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vpVideoDetail = vpVideoDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when a parent is given, so the parent only shapes layout params.
    // Attaching happens in the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and stop at the first miss. Because id is set before each
    // search, a layout without tb_toolbar makes the exception name tb_toolbar, even though
    // lav_next_template was already found.
    missingId: {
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

      id = R.id.vp_video_detail;
      ViewPager vpVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoDetail == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ConstraintLayout.
      return new ActivityVideoDetailBinding((ConstraintLayout) rootView, lavNextTemplate, tbToolbar, tvToolbarTitle, vpVideoDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
