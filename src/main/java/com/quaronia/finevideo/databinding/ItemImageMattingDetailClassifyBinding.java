/*
 * Binds item_image_matting_detail_classify, a ConstraintLayout with a single TextView, and exposes
 * that label as a typed field. inflate creates the tree without attaching and calls bind, which
 * looks up the label and throws a NullPointerException naming the ID if it is absent.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ItemImageMattingDetailClassifyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvClassifyName;

  private ItemImageMattingDetailClassifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvClassifyName) {
    this.rootView = rootView;
    this.tvClassifyName = tvClassifyName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageMattingDetailClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageMattingDetailClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params; attaching is done by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_image_matting_detail_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageMattingDetailClassifyBinding bind(@NonNull View rootView) {
    // findChildViewById searches beneath rootView, so the root itself would not match even if it
    // carried this ID.
    TextView tvClassifyName = ViewBindings.findChildViewById(rootView, R.id.tv_classify_name);
    if (tvClassifyName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.tv_classify_name)));
    }

    // The cast comes after the lookup; a root that is not a ConstraintLayout fails here with
    // ClassCastException.
    return new ItemImageMattingDetailClassifyBinding((ConstraintLayout) rootView, tvClassifyName);
  }
}
