package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

public final class DoudouItemComitAvatarEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivNotConvertHolder;

  @NonNull
  public final ImageView ivPreviewHolder;

  @NonNull
  public final TextView tvEditItemName;

  /**
   * Typed as a plain View, so bind accepts any widget class with this id and callers get only the
   * View API on it.
   */
  @NonNull
  public final View viewSelect;

  private DoudouItemComitAvatarEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivNotConvertHolder, @NonNull ImageView ivPreviewHolder, @NonNull TextView tvEditItemName, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.ivNotConvertHolder = ivNotConvertHolder;
    this.ivPreviewHolder = ivPreviewHolder;
    this.tvEditItemName = tvEditItemName;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoudouItemComitAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoudouItemComitAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doudou_item_comit_avatar_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoudouItemComitAvatarEditBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in the order iv_not_convert_holder, iv_preview_holder,
    // tv_edit_item_name, view_select. Each assigns id first, so if only view_select is absent the
    // message names view_select.
    missingId: {
      id = R.id.iv_not_convert_holder;
      ImageView ivNotConvertHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivNotConvertHolder == null) {
        break missingId;
      }

      id = R.id.iv_preview_holder;
      ImageView ivPreviewHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewHolder == null) {
        break missingId;
      }

      id = R.id.tv_edit_item_name;
      TextView tvEditItemName = ViewBindings.findChildViewById(rootView, id);
      if (tvEditItemName == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      return new DoudouItemComitAvatarEditBinding((FrameLayout) rootView, ivNotConvertHolder, ivPreviewHolder, tvEditItemName, viewSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
