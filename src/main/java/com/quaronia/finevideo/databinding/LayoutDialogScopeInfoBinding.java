/*
 * Wraps the inflated layout_dialog_scope_info tree, with a FrameLayout root and five required
 * children. The inflate overloads load the layout detached, attach it to the parent only on
 * request, and then delegate to bind. bind resolves each child by id in the order the fields are
 * declared and aborts at the first one that is absent, raising a NullPointerException that names
 * that id's resource. The ids come from three different R classes, so a view is found only if the
 * inflated layout uses the id from that same class.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weitaxj.wtcamera.R;

public final class LayoutDialogScopeInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHeard;

  @NonNull
  public final LinearLayout llScope;

  /**
   * tvCancel is typed and cast as an ImageView, not a TextView.
   */
  @NonNull
  public final ImageView tvCancel;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvMark;

  /**
   * Private; instances exist only after bind has found every child.
   */
  private LayoutDialogScopeInfoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivHeard,
      @NonNull LinearLayout llScope, @NonNull ImageView tvCancel, @NonNull TextView tvFeedback,
      @NonNull TextView tvMark) {
    this.rootView = rootView;
    this.ivHeard = ivHeard;
    this.llScope = llScope;
    this.tvCancel = tvCancel;
    this.tvFeedback = tvFeedback;
    this.tvMark = tvMark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogScopeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so its XML layout attributes yield no layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogScopeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.layout_dialog_scope_info, parent,
        false);
    // A true attachToParent requires a non-null parent. The view is added before bind, so it
    // remains attached even if binding then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogScopeInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // On a break, id holds the lookup that failed. For example, a missing tv_feedback leaves id
    // equal to R.id.tv_feedback, and the views found before it are dropped.
    missingId: {
      id = R.id.iv_heard;
      ImageView ivHeard = ViewBindings.findChildViewById(rootView, id);
      if (ivHeard == null) {
        break missingId;
      }

      // ll_scope resolves through com.quaronia.finevideo.R and tv_cancel through com.quaronia.base.R,
      // while the other ids use the imported R.
      id = com.quaronia.finevideo.R.id.ll_scope;
      LinearLayout llScope = ViewBindings.findChildViewById(rootView, id);
      if (llScope == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_cancel;
      ImageView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all five children are found. A different root
      // type throws ClassCastException here.
      return new LayoutDialogScopeInfoBinding((FrameLayout) rootView, ivHeard, llScope, tvCancel,
          tvFeedback, tvMark);
    }
    // getResourceName converts the id into a package:type/name string and throws if the id is
    // unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
