/*
 * Binds item_volcengine_edit_type, a FrameLayout root holding three ImageViews, a TextView and a
 * plain View, to public final fields. inflate creates the view tree and passes its root to bind.
 * bind resolves the five children by id in declaration order and only then calls the private
 * constructor. A missing child aborts the binding with a NullPointerException that names it, so no
 * partially filled binding is ever returned.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class ItemVolcengineEditTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivLockTypeTag;

  @NonNull
  public final ImageView ivNotConvertHolder;

  @NonNull
  public final ImageView ivPreviewHolder;

  @NonNull
  public final TextView tvEditItemName;

  /**
   * Declared as View, so any view type carrying the view_select id satisfies the lookup.
   */
  @NonNull
  public final View viewSelect;

  private ItemVolcengineEditTypeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivLockTypeTag, @NonNull ImageView ivNotConvertHolder, @NonNull ImageView ivPreviewHolder, @NonNull TextView tvEditItemName, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.ivLockTypeTag = ivLockTypeTag;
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
  public static ItemVolcengineEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVolcengineEditTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens through addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_volcengine_edit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVolcengineEditTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The id variable tracks the current lookup. If only view_select is absent, the four earlier
      // lookups succeed and the error names view_select.
      id = R.id.iv_lock_type_tag;
      ImageView ivLockTypeTag = ViewBindings.findChildViewById(rootView, id);
      if (ivLockTypeTag == null) {
        break missingId;
      }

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

      // Reached only after all five lookups returned non-null; rootView must be a FrameLayout for
      // the cast.
      return new ItemVolcengineEditTypeBinding((FrameLayout) rootView, ivLockTypeTag, ivNotConvertHolder, ivPreviewHolder, tvEditItemName, viewSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
