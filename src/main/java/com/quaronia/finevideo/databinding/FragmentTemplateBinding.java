/*
 * Gives typed access to the template layout, whose root is a pull-to-refresh container holding an
 * app bar, parent and child tab strips, an animation view and a video pager. inflate creates the
 * layout and passes the root to bind. bind resolves the five children by id in a fixed order,
 * stops at the first one that is missing and reports it by resource name, and otherwise builds a
 * binding in which refreshLayout and the root are one object.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weitaxj.wtcamera.R;

public final class FragmentTemplateBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appLayout;

  @NonNull
  public final TabLayout childTabLayout;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  @NonNull
  public final TabLayout parentTabLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager vpVideoList;

  private FragmentTemplateBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appLayout, @NonNull TabLayout childTabLayout,
      @NonNull LottieAnimationView lavUpdateVip, @NonNull TabLayout parentTabLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.childTabLayout = childTabLayout;
    this.lavUpdateVip = lavUpdateVip;
    this.parentTabLayout = parentTabLayout;
    this.refreshLayout = refreshLayout;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added only after inflating, so bind works on the layout root; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id naming the missing view; only a full run of successful
    // lookups reaches the return.
    missingId: {
      id = R.id.app_layout;
      AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.child_tab_layout;
      TabLayout childTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (childTabLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.lav_update_vip;
      LottieAnimationView lavUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (lavUpdateVip == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.parent_tab_layout;
      TabLayout parentTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentTabLayout == null) {
        break missingId;
      }

      // The root itself is the refresh layout, and findChildViewById never matches the root, so it
      // is cast instead of looked up. id is not updated because there is no lookup that can fail.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.quaronia.finevideo.R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      // If both tab strips are absent, childTabLayout is reported, because it is looked up first.
      return new FragmentTemplateBinding((SmartRefreshLayout) rootView, appLayout, childTabLayout,
          lavUpdateVip, parentTabLayout, refreshLayout, vpVideoList);
    }
    // Converts the id captured at the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
