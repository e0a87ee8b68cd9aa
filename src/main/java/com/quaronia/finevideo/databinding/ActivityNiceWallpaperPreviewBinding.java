/*
 * Wraps the activity_nice_wallpaper_preview layout in one object whose final fields hold its video
 * view, two image views and text view. Both inflate overloads end in bind, which builds the object
 * only when all four views are found, so the fields need no null checks.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class ActivityNiceWallpaperPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView vvPreview;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSetWallpaper;

  private ActivityNiceWallpaperPreviewBinding(@NonNull FrameLayout rootView, @NonNull VideoView vvPreview, @NonNull ImageView ivPreview, @NonNull ImageView ivBack, @NonNull TextView tvSetWallpaper) {
    this.rootView = rootView;
    this.vvPreview = vvPreview;
    this.ivPreview = ivPreview;
    this.ivBack = ivBack;
    this.tvSetWallpaper = tvSetWallpaper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNiceWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNiceWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when a parent is given, so the parent only supplies layout params.
    // The addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_nice_wallpaper_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNiceWallpaperPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so a break leaves id naming the first view not
    // found. For example, if iv_preview is absent, id holds R.id.iv_preview and the video view
    // found before it is dropped.
    missingId: {
      id = R.id.vv_preview;
      VideoView vvPreview = ViewBindings.findChildViewById(rootView, id);
      if (vvPreview == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_set_wallpaper;
      TextView tvSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new ActivityNiceWallpaperPreviewBinding((FrameLayout) rootView, vvPreview, ivPreview, ivBack, tvSetWallpaper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
