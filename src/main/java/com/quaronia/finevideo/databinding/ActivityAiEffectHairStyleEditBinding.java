/*
 * Gives typed access to the views of activity_ai_effect_hair_style_edit, including the app's own
 * TabLayout and a ViewPager, built by inflating that layout or by binding an existing view from
 * it. bind() resolves nine ids below the root one after another and stops at the first missing one
 * with a NullPointerException naming it, so a returned binding never holds a null view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout;

public final class ActivityAiEffectHairStyleEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivBtnCompared;

  @NonNull
  public final ImageView ivExhibitCanvas;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * The app's own TabLayout class, not the Material one; the lookup for tab_layout is cast to this
   * type.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvBtnSave;

  @NonNull
  public final TextView tvLoadingProgress;

  @NonNull
  public final ViewPager vpVideoList;

  private ActivityAiEffectHairStyleEditBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLoading, @NonNull ImageView ivBtnBack, @NonNull ImageView ivBtnCompared, @NonNull ImageView ivExhibitCanvas, @NonNull ProgressBar pbLoading, @NonNull TabLayout tabLayout, @NonNull TextView tvBtnSave, @NonNull TextView tvLoadingProgress, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnCompared = ivBtnCompared;
    this.ivExhibitCanvas = ivExhibitCanvas;
    this.pbLoading = pbLoading;
    this.tabLayout = tabLayout;
    this.tvBtnSave = tvBtnSave;
    this.tvLoadingProgress = tvLoadingProgress;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectHairStyleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the inflated root receives no container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectHairStyleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, when given, still shapes the
    // layout params, and attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_ai_effect_hair_style_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectHairStyleEditBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the failure message below reports the id that was being
    // searched.
    int id;
    // A break leaves this block for the throw after it; only the final return exits when every
    // view was found.
    missingId: {
      id = R.id.cl_loading;
      // findChildViewById searches the subtrees of the root's children, and the assignment casts
      // the result, so a view of another type under this id throws ClassCastException.
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.iv_btn_back;
      ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_compared;
      ImageView ivBtnCompared = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnCompared == null) {
        break missingId;
      }

      id = R.id.iv_exhibit_canvas;
      ImageView ivExhibitCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivExhibitCanvas == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported when several are missing: the
      // first absent one in this sequence wins.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_btn_save;
      TextView tvBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSave == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all nine views were present.
      id = R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ActivityAiEffectHairStyleEditBinding((ConstraintLayout) rootView, clLoading, ivBtnBack, ivBtnCompared, ivExhibitCanvas, pbLoading, tabLayout, tvBtnSave, tvLoadingProgress, vpVideoList);
    }
    // The id is turned back into its resource name so the exception names the view instead of a
    // raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
