/*
 * Holds typed references to the views of R.layout.activity_substitute_select_material: a
 * ConstraintLayout root with clTop, ivClose, rvList and tvSelectedFolder below it. Both inflate
 * overloads end in bind, which finds every view by id before building the object, so an instance
 * exists only when all four were found.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

public final class ActivitySubstituteSelectMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvSelectedFolder;

  private ActivitySubstituteSelectMaterialBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTop, @NonNull ImageView ivClose, @NonNull RecyclerView rvList, @NonNull TextView tvSelectedFolder) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivClose = ivClose;
    this.rvList = rvList;
    this.tvSelectedFolder = tvSelectedFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubstituteSelectMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubstituteSelectMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and bind gets the
    // inflated root rather than the parent; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_substitute_select_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubstituteSelectMaterialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_selected_folder;
      TextView tvSelectedFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedFolder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivitySubstituteSelectMaterialBinding((ConstraintLayout) rootView, clTop, ivClose, rvList, tvSelectedFolder);
    }
    // getResourceName returns a package-qualified name, so a missing iv_close ends the message
    // with ...:id/iv_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
