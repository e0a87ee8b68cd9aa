/*
 * Gives typed access to the video list layout. Its relative-layout root holds a scroll-to-top
 * button and a pull-to-refresh container with a recycler list. inflate creates the layout and
 * hands its root to bind. bind finds the three views by id in a fixed order and throws a
 * NullPointerException naming the first one absent. Here the refresh layout is a child that is
 * looked up like the others, because it is not the root.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentVideoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnScrollTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView videoList;

  private FragmentVideoListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnScrollTop, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.btnScrollTop = btnScrollTop;
    this.refreshLayout = refreshLayout;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added only after inflating, so bind gets the layout root; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id holding the missing view's id, and the resource name is
    // reported below.
    missingId: {
      id = R.id.btn_scroll_top;
      ImageButton btnScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollTop == null) {
        break missingId;
      }

      id = com.weitaxj.wtcamera.R.id.refresh_layout;
      // The refresh layout is a descendant, not the root, so it can fail this lookup and be
      // reported like any other view.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = com.weitaxj.wtcamera.R.id.video_list;
      // findChildViewById searches the whole subtree below the root, so the list is found even
      // when nested inside the refresh layout.
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here rather than the
      // missing-view message.
      return new FragmentVideoListBinding((RelativeLayout) rootView, btnScrollTop, refreshLayout,
          videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
