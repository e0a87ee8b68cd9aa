/*
 * Holds typed references to the views of R.layout.dialog_permission_guide, whose root is a
 * BLConstraintLayout from com.noober.background. Below it sit two BLTextViews, tvCancelBtn and
 * tvGoToSettingBtn, and the TextViews tvTitle and tvDescription. inflate builds the view and bind
 * resolves all four children or throws, so every field is non-null once an instance exists.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.quaronia.substitute.R;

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

  private DialogPermissionGuideBinding(@NonNull BLConstraintLayout rootView, @NonNull BLTextView tvCancelBtn, @NonNull TextView tvDescription, @NonNull BLTextView tvGoToSettingBtn, @NonNull TextView tvTitle) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionGuideBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the id that was not found; lookups run top to bottom, so when several views are absent
    // only the first of them is reported, tv_cancel_btn if it is among them.
    missingId: {
      id = R.id.tv_cancel_btn;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, and if the id occurs twice, the match under the earliest child wins.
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

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogPermissionGuideBinding((BLConstraintLayout) rootView, tvCancelBtn, tvDescription, tvGoToSettingBtn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
