/*
 * Binds the fragment_template_photo_studio_list layout, a FrameLayout root holding one
 * RecyclerView, to the rvPhotoStudioList field. The inflate overloads and bind run as one chain:
 * inflate the layout, optionally attach it, then look up the list and wrap both views.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class FragmentTemplatePhotoStudioListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvPhotoStudioList;

  private FragmentTemplatePhotoStudioListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvPhotoStudioList) {
    this.rootView = rootView;
    this.rvPhotoStudioList = rvPhotoStudioList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplatePhotoStudioListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplatePhotoStudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_template_photo_studio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplatePhotoStudioListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_photo_studio_list;
      // The search covers children of rootView only. A missing rv_photo_studio_list breaks out and
      // raises a NullPointerException with its name.
      RecyclerView rvPhotoStudioList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoStudioList == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws.
      return new FragmentTemplatePhotoStudioListBinding((FrameLayout) rootView, rvPhotoStudioList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
