/*
 * Binds the actvity_full_start layout, a FrameLayout root holding one required child of type
 * DesPlayView, through inflate and then bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

public final class ActvityFullStartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DesPlayView videoView;

  /**
   * Reached only from bind once video_view was found, so videoView is never null.
   */
  private ActvityFullStartBinding(@NonNull FrameLayout rootView, @NonNull DesPlayView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvityFullStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvityFullStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; a true attachToParent then needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.actvity_full_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvityFullStartBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.video_view;
      // A view with this id that is not a DesPlayView throws ClassCastException on assignment
      // instead of the missing-view error.
      DesPlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails at this cast.
      return new ActvityFullStartBinding((FrameLayout) rootView, videoView);
    }
    // Only video_view can be named here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
