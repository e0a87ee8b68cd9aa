/*
 * Holds the four child views of the fragment_ai_effect_preview_detail layout, whose root is a
 * ConstraintLayout rather than a LinearLayout. The inflate overloads create the tree and delegate
 * to bind. bind resolves the bottom button frame, the image preview, the bottom button text and a
 * CommonVideoView, in that order. A missing child stops bind with a NullPointerException naming
 * its id, so an instance always has all four fields set.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;

public final class FragmentAiEffectPreviewDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flBottomBtn;

  @NonNull
  public final ImageView ivImagePreview;

  @NonNull
  public final TextView tvBottomBtn;

  /**
   * bind casts the view with id view_player to CommonVideoView at assignment, so the layout must
   * declare that class or a subclass.
   */
  @NonNull
  public final CommonVideoView viewPlayer;

  private FragmentAiEffectPreviewDetailBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flBottomBtn, @NonNull ImageView ivImagePreview, @NonNull TextView tvBottomBtn, @NonNull CommonVideoView viewPlayer) {
    this.rootView = rootView;
    this.flBottomBtn = flBottomBtn;
    this.ivImagePreview = ivImagePreview;
    this.tvBottomBtn = tvBottomBtn;
    this.viewPlayer = viewPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater leaves attaching to the flag below. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_ai_effect_preview_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiEffectPreviewDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves it on the missing view. With
    // fl_bottom_btn and iv_image_preview present but tv_bottom_btn absent, the exception names
    // tv_bottom_btn and view_player is not searched.
    missingId: {
      id = R.id.fl_bottom_btn;
      FrameLayout flBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (flBottomBtn == null) {
        break missingId;
      }

      id = R.id.iv_image_preview;
      ImageView ivImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivImagePreview == null) {
        break missingId;
      }

      id = R.id.tv_bottom_btn;
      TextView tvBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBtn == null) {
        break missingId;
      }

      id = R.id.view_player;
      CommonVideoView viewPlayer = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout, the type getRoot returns.
      return new FragmentAiEffectPreviewDetailBinding((ConstraintLayout) rootView, flBottomBtn, ivImagePreview, tvBottomBtn, viewPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
