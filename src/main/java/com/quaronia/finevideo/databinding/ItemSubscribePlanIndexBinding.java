/*
 * Gives typed access to the five children of the item_subscribe_plan_index layout: three
 * ImageViews, a Space and a TextView, all under a ConstraintLayout root. Control runs from either
 * inflate overload into bind, which resolves each child by id in a fixed order and passes them all
 * to the private constructor. The fields are final, so if the layout drops or retypes any of these
 * ids, bind fails for every caller.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ItemSubscribePlanIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIndex;

  @NonNull
  public final ImageView ivIndexBackground;

  @NonNull
  public final ImageView ivIndexSelected;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final TextView tvIndex;

  private ItemSubscribePlanIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIndex, @NonNull ImageView ivIndexBackground,
      @NonNull ImageView ivIndexSelected, @NonNull Space spaceLeft, @NonNull TextView tvIndex) {
    this.rootView = rootView;
    this.ivIndex = ivIndex;
    this.ivIndexBackground = ivIndexBackground;
    this.ivIndexSelected = ivIndexSelected;
    this.spaceLeft = spaceLeft;
    this.tvIndex = tvIndex;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscribePlanIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscribePlanIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself and not parent. That
    // root is what bind has to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.item_subscribe_plan_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscribePlanIndexBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The views are looked up in the order iv_index, iv_index_background, iv_index_selected,
    // space_left, tv_index. A layout lacking only space_left breaks out after the fourth lookup
    // with id equal to R.id.space_left, and the message reports that name.
    missingId: {
      id = R.id.iv_index;
      ImageView ivIndex = ViewBindings.findChildViewById(rootView, id);
      if (ivIndex == null) {
        break missingId;
      }

      id = R.id.iv_index_background;
      ImageView ivIndexBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivIndexBackground == null) {
        break missingId;
      }

      id = R.id.iv_index_selected;
      ImageView ivIndexSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivIndexSelected == null) {
        break missingId;
      }

      id = R.id.space_left;
      // Space is looked up like any other view. If the layout holds a different type under this
      // id, the cast in the assignment throws ClassCastException instead of breaking out.
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      return new ItemSubscribePlanIndexBinding((ConstraintLayout) rootView, ivIndex,
          ivIndexBackground, ivIndexSelected, spaceLeft, tvIndex);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
