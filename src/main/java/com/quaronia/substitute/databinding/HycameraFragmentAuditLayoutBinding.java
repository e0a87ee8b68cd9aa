/*
 * Gives typed access to the six named children of the hycamera_fragment_audit_layout layout: a
 * FrameLayout, three ImageViews and two TextViews. Inflation goes through inflate, which always
 * calls bind. bind looks each child up by id and builds the binding only when all are present;
 * otherwise it throws a NullPointerException naming the first missing id. getRoot returns the
 * ConstraintLayout the layout was inflated into.
 */
package com.quaronia.substitute.databinding;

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
import com.quaronia.substitute.R;

public final class HycameraFragmentAuditLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final ImageView ivTab2;

  @NonNull
  public final ImageView ivTabCamera;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  /**
   * Private, so every instance comes from bind with all references already checked to be non-null.
   */
  private HycameraFragmentAuditLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMain, @NonNull ImageView ivTab1, @NonNull ImageView ivTab2, @NonNull ImageView ivTabCamera, @NonNull TextView tvTab1, @NonNull TextView tvTab2) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.ivTab1 = ivTab1;
    this.ivTab2 = ivTab2;
    this.ivTabCamera = ivTabCamera;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HycameraFragmentAuditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HycameraFragmentAuditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The root is added with addView only when
    // the flag asks for it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.hycamera_fragment_audit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HycameraFragmentAuditLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives failed lookups a single exit: any null result breaks out to the
    // throw, and only a complete set reaches the return. Lookups run from fl_main to tv_tab2, so
    // when several views are missing the message reports the earliest in that order.
    missingId: {
      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.iv_tab1;
      ImageView ivTab1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab1 == null) {
        break missingId;
      }

      id = R.id.iv_tab2;
      ImageView ivTab2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab2 == null) {
        break missingId;
      }

      id = R.id.iv_tab_camera;
      ImageView ivTabCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivTabCamera == null) {
        break missingId;
      }

      id = R.id.tv_tab1;
      TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tv_tab2;
      TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new HycameraFragmentAuditLayoutBinding((ConstraintLayout) rootView, flMain, ivTab1, ivTab2, ivTabCamera, tvTab1, tvTab2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
