/*
 * Holds typed references to the views of R.layout.doudou_activity_tab3_edit: under a
 * ConstraintLayout root, clLoading, ivExhibit, pbLoading, rvTypeList, tvLoadingProgress and
 * tvSaveBtn. bind resolves all six by id or throws, so every public field is non-null for as long
 * as the instance exists.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

public final class DoudouActivityTab3EditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ImageView ivExhibit;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvTypeList;

  @NonNull
  public final TextView tvLoadingProgress;

  @NonNull
  public final TextView tvSaveBtn;

  private DoudouActivityTab3EditBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLoading, @NonNull ImageView ivExhibit, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvTypeList, @NonNull TextView tvLoadingProgress, @NonNull TextView tvSaveBtn) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.ivExhibit = ivExhibit;
    this.pbLoading = pbLoading;
    this.rvTypeList = rvTypeList;
    this.tvLoadingProgress = tvLoadingProgress;
    this.tvSaveBtn = tvSaveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoudouActivityTab3EditBinding inflate(@NonNull LayoutInflater inflater) {
    // Serves callers that place the root themselves, such as BaseSubstituteActivity, which finds
    // this one-argument overload by reflection.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoudouActivityTab3EditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the root is added to it below only when
    // attachToParent is true, and a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.doudou_activity_tab3_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoudouActivityTab3EditBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in field order; the first one that returns null leaves the block with id set
    // to that lookup's id, skipping the rest.
    missingId: {
      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.iv_exhibit;
      ImageView ivExhibit = ViewBindings.findChildViewById(rootView, id);
      if (ivExhibit == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_type_list;
      RecyclerView rvTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvTypeList == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      TextView tvSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBtn == null) {
        break missingId;
      }

      // The root itself is not looked up but cast, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new DoudouActivityTab3EditBinding((ConstraintLayout) rootView, clLoading, ivExhibit, pbLoading, rvTypeList, tvLoadingProgress, tvSaveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For a missing tv_save_btn, the message ends in the name returned by getResourceName, of the
    // form package:id/tv_save_btn.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
