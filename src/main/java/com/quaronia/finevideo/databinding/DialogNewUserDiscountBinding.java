/*
 * Binds the dialog_new_user_discount layout, which exposes no child views, only its root
 * ConstraintLayout. inflate creates the view tree and passes the root to bind, which null-checks
 * and casts it before wrapping it.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

public final class DialogNewUserDiscountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DialogNewUserDiscountBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is used only for the root's layout params; attaching, when requested, is done by
   * addView and then requires a non-null parent.
   */
  @NonNull
  public static DialogNewUserDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_user_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserDiscountBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check and the cast below are the only failure points. A
    // null root gives a NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root element of the layout must be a ConstraintLayout; otherwise this cast throws
    // ClassCastException.
    return new DialogNewUserDiscountBinding((ConstraintLayout) rootView);
  }
}
