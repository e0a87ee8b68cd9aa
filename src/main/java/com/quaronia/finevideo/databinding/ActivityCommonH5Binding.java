/*
 * Binds the activity_common_h5 layout. It exposes the toolbar, its back and close controls, the
 * right-hand action area, the title and a FrameLayout, and the root is a LinearLayout. Both
 * inflate methods build the layout and pass it to bind, which checks each id in turn. bind returns
 * a binding only when every view is present and otherwise throws, naming the first id that was not
 * found. Ids come from two different generated R classes, and each must match the integer the
 * inflated layout gives that view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weitaxj.wtcamera.R;

/**
 * Every field is final and non-null once constructed, because only bind calls the constructor, and
 * only after all eight lookups have succeeded.
 */
public final class ActivityCommonH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flCommonH5;

  @NonNull
  public final ImageView ivCommonH5Back;

  @NonNull
  public final ImageView ivCommonH5Right;

  @NonNull
  public final LinearLayout llCommonH5Right;

  @NonNull
  public final RelativeLayout rlCommonH5Toolbar;

  @NonNull
  public final TextView tvCommonH5Close;

  @NonNull
  public final TextView tvCommonH5Right;

  @NonNull
  public final TextView tvCommonH5Title;

  /**
   * Arguments arrive positionally from bind; several share a type, such as the two ImageViews and
   * the three TextViews, so a swap here would compile.
   */
  private ActivityCommonH5Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flCommonH5, @NonNull ImageView ivCommonH5Back,
      @NonNull ImageView ivCommonH5Right, @NonNull LinearLayout llCommonH5Right,
      @NonNull RelativeLayout rlCommonH5Toolbar, @NonNull TextView tvCommonH5Close,
      @NonNull TextView tvCommonH5Right, @NonNull TextView tvCommonH5Title) {
    this.rootView = rootView;
    this.flCommonH5 = flCommonH5;
    this.ivCommonH5Back = ivCommonH5Back;
    this.ivCommonH5Right = ivCommonH5Right;
    this.llCommonH5Right = llCommonH5Right;
    this.rlCommonH5Toolbar = rlCommonH5Toolbar;
    this.tvCommonH5Close = tvCommonH5Close;
    this.tvCommonH5Right = tvCommonH5Right;
    this.tvCommonH5Title = tvCommonH5Title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.quaronia.finevideo.R, while the unqualified R used for most ids below
    // is the imported one.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_common_h5, parent, false);
    // A non-null parent is required when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonH5Binding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // Each failed lookup breaks out of the labeled block while id still holds the failing value,
      // which the error path below turns into a name.
      id = R.id.fl_common_h5;
      FrameLayout flCommonH5 = ViewBindings.findChildViewById(rootView, id);
      if (flCommonH5 == null) {
        break missingId;
      }

      // Fully qualified to read this id from com.quaronia.finevideo.R rather than the imported R.
      id = com.quaronia.finevideo.R.id.iv_common_h5_back;
      ImageView ivCommonH5Back = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonH5Back == null) {
        break missingId;
      }

      // Like the back-button id, this one and the LinearLayout id that follows come from the fully
      // qualified R.
      id = com.quaronia.finevideo.R.id.iv_common_h5_right;
      ImageView ivCommonH5Right = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonH5Right == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.ll_common_h5_right;
      LinearLayout llCommonH5Right = ViewBindings.findChildViewById(rootView, id);
      if (llCommonH5Right == null) {
        break missingId;
      }

      // The remaining ids go back to the imported R. A constant that resolves to an integer the
      // layout does not use makes the lookup return null and bind throw.
      id = R.id.rl_common_h5_toolbar;
      RelativeLayout rlCommonH5Toolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonH5Toolbar == null) {
        break missingId;
      }

      id = R.id.tv_common_h5_close;
      TextView tvCommonH5Close = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonH5Close == null) {
        break missingId;
      }

      id = R.id.tv_common_h5_right;
      TextView tvCommonH5Right = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonH5Right == null) {
        break missingId;
      }

      id = R.id.tv_common_h5_title;
      TextView tvCommonH5Title = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonH5Title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityCommonH5Binding((LinearLayout) rootView, flCommonH5, ivCommonH5Back,
          ivCommonH5Right, llCommonH5Right, rlCommonH5Toolbar, tvCommonH5Close, tvCommonH5Right,
          tvCommonH5Title);
    }
    // getResourceName resolves the id through the root's Resources, so the message shows the id's
    // full package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
