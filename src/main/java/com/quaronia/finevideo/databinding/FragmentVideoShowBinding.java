/*
 * Binds the fragment_video_show layout, a ConstraintLayout holding an ImageView, a Space, a
 * TabLayout and a ViewPager, to typed fields. inflate builds the tree without attaching and passes
 * it to bind, which looks up the four children in a fixed order and stops at the first missing
 * one. All IDs and the layout come from com.quaronia.finevideo.R. The instance only holds
 * references and attaches no adapters or listeners to the tabs or pager.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;

public final class FragmentVideoShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final Space spaceTabLine;

  @NonNull
  public final TabLayout videoTabLayout;

  @NonNull
  public final ViewPager vpVideoList;

  private FragmentVideoShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMoreTabList, @NonNull Space spaceTabLine,
      @NonNull TabLayout videoTabLayout, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.ivMoreTabList = ivMoreTabList;
    this.spaceTabLine = spaceTabLine;
    this.videoTabLayout = videoTabLayout;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below, so parent only shapes layout params;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoShowBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that after a break it still names the failed view. For
    // example, if iv_more_tab_list is found but space_tab_line is not, id equals
    // R.id.space_tab_line at the break and the later lookups never run.
    int id;
    missingId: {
      id = R.id.iv_more_tab_list;
      ImageView ivMoreTabList = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTabList == null) {
        break missingId;
      }

      id = R.id.space_tab_line;
      Space spaceTabLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabLine == null) {
        break missingId;
      }

      id = R.id.video_tab_layout;
      TabLayout videoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoTabLayout == null) {
        break missingId;
      }

      id = R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found; a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentVideoShowBinding((ConstraintLayout) rootView, ivMoreTabList, spaceTabLine,
          videoTabLayout, vpVideoList);
    }
    // getResourceName turns the failing numeric ID into its full resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
