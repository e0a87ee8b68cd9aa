/*
 * Wraps the inflated fragment_video_list_new layout so callers reach its refresh container and its
 * RecyclerView as typed fields instead of repeated lookups. Either inflate overload creates the
 * view tree and hands it to bind, which checks for the required child and builds the instance.
 * bind can also be called directly on an already-inflated view. The root is itself the
 * SmartRefreshLayout, so getRoot and refreshLayout return the same object.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weitaxj.wtcamera.R;

public final class FragmentVideoListNewBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView videoList;

  private FragmentVideoListNewBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoListNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so parent, if given, only supplies
    // layout params and attaching happens on the next line. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_video_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoListNewBinding bind(@NonNull View rootView) {
    // The root must be a SmartRefreshLayout; any other view type fails this cast with
    // ClassCastException before the child lookup runs.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    int id;
    missingId: {
      // The ID comes from the imported com.weitaxj.wtcamera.R while the layout comes from
      // com.quaronia.finevideo.R, so the two must agree for this lookup to find the list.
      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      return new FragmentVideoListNewBinding((SmartRefreshLayout) rootView, refreshLayout,
          videoList);
    }
    // Reached only through the break, when id still holds the ID whose lookup returned null, so
    // the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
