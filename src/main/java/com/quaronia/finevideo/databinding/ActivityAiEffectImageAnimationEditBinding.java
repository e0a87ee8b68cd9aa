/*
 * Gives typed access to the views of activity_ai_effect_image_animation_edit, including a
 * DesPlayView player and an included toolbar layout that gets its own binding. bind() checks the
 * required ids in order and throws on the first missing one; the root view also fills clRoot, and
 * the toolbar's views are bound through LayoutToolbarBinding.
 */
package com.quaronia.finevideo.databinding;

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
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

public final class ActivityAiEffectImageAnimationEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoading;

  /**
   * The same object as rootView, exposed publicly under its own name.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final DesPlayView desPlayer;

  @NonNull
  public final ImageView ivExhibit;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvCartoonType;

  /**
   * A nested binding for the included toolbar layout, not a plain view.
   */
  @NonNull
  public final LayoutToolbarBinding tbTitle;

  @NonNull
  public final TextView tvLoadingProgress;

  @NonNull
  public final TextView tvSaveBtn;

  private ActivityAiEffectImageAnimationEditBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLoading, @NonNull ConstraintLayout clRoot, @NonNull DesPlayView desPlayer, @NonNull ImageView ivExhibit, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvCartoonType, @NonNull LayoutToolbarBinding tbTitle, @NonNull TextView tvLoadingProgress, @NonNull TextView tvSaveBtn) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.clRoot = clRoot;
    this.desPlayer = desPlayer;
    this.ivExhibit = ivExhibit;
    this.pbLoading = pbLoading;
    this.rvCartoonType = rvCartoonType;
    this.tbTitle = tbTitle;
    this.tvLoadingProgress = tvLoadingProgress;
    this.tvSaveBtn = tvSaveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectImageAnimationEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectImageAnimationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the parent only provides layout params; with
    // attachToParent true, addView attaches the root and fails if parent is null.
    View root = inflater.inflate(R.layout.activity_ai_effect_image_animation_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectImageAnimationEditBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error after the block names the id that was not found.
    int id;
    // A break anywhere jumps to the throw below; the return is reached only when every lookup
    // succeeded.
    missingId: {
      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, because findChildViewById looks only
      // below the root; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.des_player;
      DesPlayView desPlayer = ViewBindings.findChildViewById(rootView, id);
      if (desPlayer == null) {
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

      id = R.id.rv_cartoon_type;
      RecyclerView rvCartoonType = ViewBindings.findChildViewById(rootView, id);
      if (rvCartoonType == null) {
        break missingId;
      }

      id = R.id.tb_title;
      // Kept as a plain View first, since only the included layout's own binding knows its inner
      // views.
      View tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }
      // A failure inside this nested bind throws from LayoutToolbarBinding itself, naming a view
      // of the toolbar layout rather than of this one.
      LayoutToolbarBinding binding_tbTitle = LayoutToolbarBinding.bind(tbTitle);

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

      // The root is cast a second time, so rootView and clRoot are the same object.
      return new ActivityAiEffectImageAnimationEditBinding((ConstraintLayout) rootView, clLoading, clRoot, desPlayer, ivExhibit, pbLoading, rvCartoonType, binding_tbTitle, tvLoadingProgress, tvSaveBtn);
    }
    // The missing id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
