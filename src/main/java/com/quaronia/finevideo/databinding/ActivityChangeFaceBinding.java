/*
 * Binds the activity_change_face layout: inflate builds it, and bind looks up its button, two
 * FrameLayouts and tip text by id and returns a binding only when all of them are found. If one is
 * missing, bind throws and names it, and the root must be a RelativeLayout.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ActivityChangeFaceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnSelectPic;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flMaterial;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so bind is the only place a binding is made and every field is set before anyone uses
   * it.
   */
  private ActivityChangeFaceBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSelectPic,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flMaterial, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.btnSelectPic = btnSelectPic;
    this.flContainer = flContainer;
    this.flMaterial = flMaterial;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind. The root is added
    // to the parent by hand below, which requires a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_change_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeFaceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.btn_select_pic;
      // A view found under this id that is not a Button fails with a ClassCastException here, not
      // as a missing view.
      Button btnSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPic == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_material;
      FrameLayout flMaterial = ViewBindings.findChildViewById(rootView, id);
      if (flMaterial == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new ActivityChangeFaceBinding((RelativeLayout) rootView, btnSelectPic, flContainer,
          flMaterial, tvTips);
    }
    // id is the last one assigned before the break, so the message names the first view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
