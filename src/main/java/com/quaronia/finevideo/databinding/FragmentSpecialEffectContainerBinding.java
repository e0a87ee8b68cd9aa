/*
 * Gives typed access to the special-effect container layout, whose root is a pull-to-refresh
 * container. Inside it are an app bar, a head image, an animation view, a topic list, a tab strip
 * and a view pager. inflate builds the layout and passes its root to bind. bind resolves the six
 * children by id in a fixed order, throws a NullPointerException naming the first one that is
 * absent, and otherwise returns a binding whose refreshLayout and root are the same view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weitaxj.wtcamera.R;

public final class FragmentSpecialEffectContainerBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appLayout;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvSpecialEffectsTopic;

  @NonNull
  public final TabLayout tabLayoutParent;

  @NonNull
  public final ViewPager vpContainer;

  private FragmentSpecialEffectContainerBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appLayout, @NonNull ImageView ivHead,
      @NonNull LottieAnimationView lavUpdateVip, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvSpecialEffectsTopic, @NonNull TabLayout tabLayoutParent,
      @NonNull ViewPager vpContainer) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.ivHead = ivHead;
    this.lavUpdateVip = lavUpdateVip;
    this.refreshLayout = refreshLayout;
    this.rvSpecialEffectsTopic = rvSpecialEffectsTopic;
    this.tabLayoutParent = tabLayoutParent;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, so bind always gets the layout root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_special_effect_container,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup leaves id set to that view's id and jumps past the return to the error code
    // below.
    missingId: {
      id = R.id.app_layout;
      AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.lav_update_vip;
      LottieAnimationView lavUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (lavUpdateVip == null) {
        break missingId;
      }

      // There is no lookup here, because findChildViewById only searches below the root and the
      // refresh layout is the root itself. id is left unchanged, and a root of the wrong type
      // fails with ClassCastException rather than the missing-view message.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // Lookup order matters only for reporting: when several views are absent, the first one in
      // this sequence is named.
      id = com.quaronia.finevideo.R.id.rv_special_effects_topic;
      RecyclerView rvSpecialEffectsTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecialEffectsTopic == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tab_layout_parent;
      TabLayout tabLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutParent == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.vp_container;
      ViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // The constructor receives the same root object twice, once as rootView and once as
      // refreshLayout.
      return new FragmentSpecialEffectContainerBinding((SmartRefreshLayout) rootView, appLayout,
          ivHead, lavUpdateVip, refreshLayout, rvSpecialEffectsTopic, tabLayoutParent, vpContainer);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
