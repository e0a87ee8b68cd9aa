/*
 * Wraps the dialog_exit_template_making layout in one object with its LinearLayout root and three
 * TextViews for content, dismiss and exit. Both inflate overloads feed bind, which fills the
 * fields only when all three views are found.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class DialogExitTemplateMakingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDismiss;

  @NonNull
  public final TextView tvExit;

  private DialogExitTemplateMakingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvDismiss, @NonNull TextView tvExit) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvDismiss = tvDismiss;
    this.tvExit = tvExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitTemplateMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitTemplateMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attaching is left to the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_exit_template_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitTemplateMakingBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order content, dismiss, exit and stop at the first miss. If tv_dismiss is
    // absent, tv_exit is never searched and the exception names tv_dismiss.
    missingId: {
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_dismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      id = R.id.tv_exit;
      TextView tvExit = ViewBindings.findChildViewById(rootView, id);
      if (tvExit == null) {
        break missingId;
      }

      return new DialogExitTemplateMakingBinding((LinearLayout) rootView, tvContent, tvDismiss, tvExit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
