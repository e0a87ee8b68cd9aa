/*
 * Turns an inflated item_camera_func_title view into a binding that exposes its TextView, or fails
 * with a NullPointerException naming the missing ID. inflate creates the tree unattached and calls
 * bind, which performs the one lookup before constructing the instance.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.base.R;

/**
 * Binding for item_camera_func_title, a single title label. Its R import is com.quaronia.base.R, while
 * the layout itself comes from com.quaronia.finevideo.R.
 */
public final class ItemCameraFuncTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private ItemCameraFuncTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraFuncTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraFuncTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the addView below, so parent only supplies layout params;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.item_camera_func_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraFuncTitleBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the throw below can still read it after a break.
    int id;
    missingId: {
      // tv_title resolves through com.quaronia.base.R, and the layout must use that same ID for the
      // lookup to succeed.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once tv_title is found; any other root type fails with
      // ClassCastException.
      return new ItemCameraFuncTitleBinding((ConstraintLayout) rootView, tvTitle);
    }
    // Only reached when tv_title is missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
