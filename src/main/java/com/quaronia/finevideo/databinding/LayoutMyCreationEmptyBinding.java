/*
 * Wraps the inflated layout_my_creation_empty tree, with a RelativeLayout root, two ImageViews and
 * a TextView. The inflate overloads load the layout detached, attach it to the parent only on
 * request, and hand the root to bind. bind searches for each child by id in declaration order and
 * stops at the first absent one, throwing a NullPointerException with that id's resource name. A
 * binding object is built only once all three children have been found.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class LayoutMyCreationEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBackToMake;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private; bind supplies every argument after checking it for null.
   */
  private LayoutMyCreationEmptyBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBackToMake, @NonNull ImageView ivEmpty, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivBackToMake = ivBackToMake;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyCreationEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes do not become layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyCreationEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only to build matching layout parameters here, since attach is false.
    View root = inflater.inflate(R.layout.layout_my_creation_empty, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The add precedes bind, so the view
      // stays in parent if binding fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMyCreationEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first missing view ends the search with its id kept for the message. For example, a
    // missing iv_empty reports iv_empty even if tv_empty is also absent.
    missingId: {
      id = R.id.iv_back_to_make;
      ImageView ivBackToMake = ViewBindings.findChildViewById(rootView, id);
      if (ivBackToMake == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Casting the root happens last and throws ClassCastException if it is not a RelativeLayout.
      return new LayoutMyCreationEmptyBinding((RelativeLayout) rootView, ivBackToMake, ivEmpty,
          tvEmpty);
    }
    // Reached only through a break; getResourceName throws if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
