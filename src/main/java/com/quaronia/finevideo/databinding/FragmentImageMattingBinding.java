/*
 * Binds the image matting layout, whose top-level view is a SmartRefreshLayout. inflate passes the
 * new root to bind, which looks up twelve child views by id and stops with an exception at the
 * first one not found; only a full set reaches the private constructor. The refresh layout field
 * is not looked up but is the root itself, so getRoot and refreshLayout return the same object.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weitaxj.wtcamera.R;

public final class FragmentImageMattingBinding implements ViewBinding {
  /**
   * Same object as refreshLayout; both come from the view passed to bind.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appLayout;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvImageMattingCenter;

  @NonNull
  public final RecyclerView rvImageMattingTop;

  @NonNull
  public final Space spaceTabLine;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpVideoList;

  /**
   * Private, called only from bind once all twelve looked-up views are known to be non-null;
   * rootView and refreshLayout are passed the same instance.
   */
  private FragmentImageMattingBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appLayout, @NonNull ConstraintLayout clLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView ivHead,
      @NonNull ImageView ivMoreTabList, @NonNull ImageView ivTitle,
      @NonNull LottieAnimationView lavUpdateVip, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvImageMattingCenter, @NonNull RecyclerView rvImageMattingTop,
      @NonNull Space spaceTabLine, @NonNull TabLayout tabLayout, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.clLayout = clLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.ivHead = ivHead;
    this.ivMoreTabList = ivMoreTabList;
    this.ivTitle = ivTitle;
    this.lavUpdateVip = lavUpdateVip;
    this.refreshLayout = refreshLayout;
    this.rvImageMattingCenter = rvImageMattingCenter;
    this.rvImageMattingTop = rvImageMattingTop;
    this.spaceTabLine = spaceTabLine;
    this.tabLayout = tabLayout;
    this.vpVideoList = vpVideoList;
  }

  /**
   * Return type is the refresh layout, so callers need no cast from View.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a parent and nothing is
   * attached.
   */
  @NonNull
  public static FragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The imported R here belongs to com.weitaxj.wtcamera, so the layout and most ids are
    // qualified with com.quaronia.finevideo.R.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_image_matting, parent, false);
    // Attaching by hand keeps the layout root, not the parent, as the view passed to bind; parent
    // must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageMattingBinding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, after a break, it names the view that was not found.
    int id;
    // Each break leaves this block and falls to the throw; the constructor runs only if execution
    // reaches the end of the block.
    missingId: {
      // This is the only lookup that reads its id through the imported R class rather than
      // com.quaronia.finevideo.R. The int must equal the id the layout was built with, or bind fails
      // here before any other check.
      id = R.id.app_layout;
      AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.cl_layout;
      // findChildViewById searches rootView's descendants and returns null when no view has the
      // id. A view with the id but of another class throws ClassCastException on assignment
      // instead.
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_more_tab_list;
      ImageView ivMoreTabList = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTabList == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.lav_update_vip;
      LottieAnimationView lavUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (lavUpdateVip == null) {
        break missingId;
      }

      // The root itself, taken by cast because the lookup searches only children; a root of
      // another type throws ClassCastException here, before the remaining lookups run.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.quaronia.finevideo.R.id.rv_image_matting_center;
      RecyclerView rvImageMattingCenter = ViewBindings.findChildViewById(rootView, id);
      if (rvImageMattingCenter == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.rv_image_matting_top;
      RecyclerView rvImageMattingTop = ViewBindings.findChildViewById(rootView, id);
      if (rvImageMattingTop == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.space_tab_line;
      Space spaceTabLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabLine == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point, so all constructor arguments are non-null.
      return new FragmentImageMattingBinding((SmartRefreshLayout) rootView, appLayout, clLayout,
          coordinatorLayout, ivHead, ivMoreTabList, ivTitle, lavUpdateVip, refreshLayout,
          rvImageMattingCenter, rvImageMattingTop, spaceTabLine, tabLayout, vpVideoList);
    }
    // Example: if tab_layout is absent, id still equals its value from the last assignment, and
    // getResourceName gives its full resource name for the message; views after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException whose message holds the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
