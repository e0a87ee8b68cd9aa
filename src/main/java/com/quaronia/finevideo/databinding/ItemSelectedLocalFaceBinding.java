/*
 * Gives typed access to the two ImageViews of the item_selected_local_face layout under a
 * FrameLayout root. The inflate overloads inflate the layout and pass it to bind. bind looks up
 * both children and builds the binding only when both are present; otherwise it throws with the
 * missing id's resource name.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ItemSelectedLocalFaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLocalFace;

  @NonNull
  public final ImageView ivSelectedMask;

  private ItemSelectedLocalFaceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivLocalFace, @NonNull ImageView ivSelectedMask) {
    this.rootView = rootView;
    this.ivLocalFace = ivLocalFace;
    this.ivSelectedMask = ivSelectedMask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedLocalFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedLocalFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView by hand lets parent supply layout params without
    // attaching the view twice. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_selected_local_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedLocalFaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The children are checked in order, iv_local_face then iv_selected_mask, and id keeps the
    // last one tried, so the exception names the first absent view. findChildViewById searches
    // only below rootView and never matches the root itself.
    missingId: {
      id = R.id.iv_local_face;
      ImageView ivLocalFace = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalFace == null) {
        break missingId;
      }

      id = R.id.iv_selected_mask;
      ImageView ivSelectedMask = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedMask == null) {
        break missingId;
      }

      return new ItemSelectedLocalFaceBinding((FrameLayout) rootView, ivLocalFace, ivSelectedMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
