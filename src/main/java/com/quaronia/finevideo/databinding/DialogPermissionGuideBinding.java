/*
 * Gives typed access to the views of the dialog_permission_guide layout: the root, two BLTextView
 * buttons and two text views. Both inflate overloads end in bind, and callers can also pass bind
 * an already inflated view. bind finds each required child by ID and builds an instance only when
 * all four are present, and the fields never change afterwards.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class DialogPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final BLTextView tvCancelBtn;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final BLTextView tvGoToSettingBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so bind is the only way to get an instance, and every argument has
   * already been checked for null there.
   */
  private DialogPermissionGuideBinding(@NonNull BLConstraintLayout rootView,
      @NonNull BLTextView tvCancelBtn, @NonNull TextView tvDescription,
      @NonNull BLTextView tvGoToSettingBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvCancelBtn = tvCancelBtn;
    this.tvDescription = tvDescription;
    this.tvGoToSettingBtn = tvGoToSettingBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from,
    // and the view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so parent only supplies LayoutParams. Attaching is done
    // by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionGuideBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.tv_cancel_btn;
      BLTextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_go_to_setting_btn;
      BLTextView tvGoToSettingBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSettingBtn == null) {
        break missingId;
      }

      // This ID belongs to the com.quaronia.base R class, so the layout must use that shared ID rather
      // than one declared in this module.
      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's root must be a BLConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new DialogPermissionGuideBinding((BLConstraintLayout) rootView, tvCancelBtn,
          tvDescription, tvGoToSettingBtn, tvTitle);
    }
    // id still holds the ID that failed, so if tv_description is absent, the message names
    // tv_description and not tv_cancel_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
