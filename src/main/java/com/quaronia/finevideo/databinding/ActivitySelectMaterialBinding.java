/*
 * Holds the activity_select_material layout as one object with its ConstraintLayout root and ten
 * child views: a top ConstraintLayout, two FrameLayouts, two ImageViews, a LinearLayout, a
 * ProgressBar, a RecyclerView and two TextViews. Callers either inflate through one of the
 * overloads or bind an existing view, and both paths meet in bind. bind checks all ten ids in a
 * fixed order. The object is created only when every view was found, and its fields refer to the
 * live views in that hierarchy.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class ActivitySelectMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flAdContainerMsgStream;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llMaking;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvLoadingProgress;

  @NonNull
  public final TextView tvSelectedFolder;

  /**
   * Private and called only from bind, once all ten lookups have succeeded, so no field is null.
   */
  private ActivitySelectMaterialBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clTop, @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flAdContainerMsgStream, @NonNull ImageView ivClose, @NonNull ImageView ivLoading, @NonNull LinearLayout llMaking, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvList, @NonNull TextView tvLoadingProgress, @NonNull TextView tvSelectedFolder) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.flAdContainer = flAdContainer;
    this.flAdContainerMsgStream = flAdContainerMsgStream;
    this.ivClose = ivClose;
    this.ivLoading = ivLoading;
    this.llMaking = llMaking;
    this.pbLoading = pbLoading;
    this.rvList = rvList;
    this.tvLoadingProgress = tvLoadingProgress;
    this.tvSelectedFolder = tvSelectedFolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false means the inflated root gets no layout params from a
    // parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. A parent, when given, only supplies layout params, and
    // attaching is left to the addView below. That call throws if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.activity_select_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMaterialBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // set. The order of checks decides which id is reported: if both rv_list and
    // tv_selected_folder are absent, the search stops at rv_list, so the message names rv_list and
    // the later id is never looked up.
    missingId: {
      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_ad_container_msg_stream;
      FrameLayout flAdContainerMsgStream = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainerMsgStream == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout llMaking = ViewBindings.findChildViewById(rootView, id);
      if (llMaking == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_selected_folder;
      TextView tvSelectedFolder = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedFolder == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException unless it is a ConstraintLayout.
      return new ActivitySelectMaterialBinding((ConstraintLayout) rootView, clTop, flAdContainer, flAdContainerMsgStream, ivClose, ivLoading, llMaking, pbLoading, rvList, tvLoadingProgress, tvSelectedFolder);
    }
    // Reached only after a break. getResourceName turns the numeric id back into its full resource
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
