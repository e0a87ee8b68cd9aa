/*
 * Binds the substitute_dialog_center_toast layout: a FrameLayout root holding one TextView.
 * inflate creates the tree and hands it to bind. bind returns the binding when tv_center_toast is
 * found and otherwise throws a NullPointerException naming that id.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

public final class SubstituteDialogCenterToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCenterToast;

  private SubstituteDialogCenterToastBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCenterToast) {
    this.rootView = rootView;
    this.tvCenterToast = tvCenterToast;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubstituteDialogCenterToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubstituteDialogCenterToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView runs only when the flag is set, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.substitute_dialog_center_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubstituteDialogCenterToastBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only id this block can report is tv_center_toast.
    missingId: {
      id = R.id.tv_center_toast;
      TextView tvCenterToast = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterToast == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new SubstituteDialogCenterToastBinding((FrameLayout) rootView, tvCenterToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
