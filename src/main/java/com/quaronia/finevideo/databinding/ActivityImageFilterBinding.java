/*
 * Inflates the activity_image_filter layout and keeps its root ConstraintLayout and seven child
 * views in final fields, so callers read fields instead of searching the tree again. Both inflate
 * overloads lead to bind, which looks up every child in a fixed order before it calls the private
 * constructor. An instance therefore exists only when all seven views were found.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.imagefilter.MSLiveWindow;

public final class ActivityImageFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnChangePic;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final MSLiveWindow captureLiveWindow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final RecyclerView rvHorizontal;

  @NonNull
  public final RecyclerView rvTitle;

  private ActivityImageFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnChangePic, @NonNull TextView btnSave,
      @NonNull MSLiveWindow captureLiveWindow, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout layoutBottom, @NonNull RecyclerView rvHorizontal,
      @NonNull RecyclerView rvTitle) {
    this.rootView = rootView;
    this.btnChangePic = btnChangePic;
    this.btnSave = btnSave;
    this.captureLiveWindow = captureLiveWindow;
    this.ivBack = ivBack;
    this.layoutBottom = layoutBottom;
    this.rvHorizontal = rvHorizontal;
    this.rvTitle = rvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only supplies layout params, and the returned view is
    // the inflated root rather than the parent; attaching happens below.
    View root = inflater.inflate(R.layout.activity_image_filter, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException, so callers
      // must supply a parent whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.btn_change_pic;
      // findChildViewById searches only the descendants of rootView, not rootView itself. Its
      // result is cast to the declared type, so a view with this id but of another class throws
      // ClassCastException here instead of breaking out.
      TextView btnChangePic = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePic == null) {
        break missingId;
      }

      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.capture_live_window;
      MSLiveWindow captureLiveWindow = ViewBindings.findChildViewById(rootView, id);
      if (captureLiveWindow == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.rv_horizontal;
      RecyclerView rvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rvHorizontal == null) {
        break missingId;
      }

      id = R.id.rv_title;
      RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      // This cast runs only after all seven lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not with the missing-view error.
      return new ActivityImageFilterBinding((ConstraintLayout) rootView, btnChangePic, btnSave,
          captureLiveWindow, ivBack, layoutBottom, rvHorizontal, rvTitle);
    }
    // Example: if btn_change_pic is found but btn_save is not, id holds R.id.btn_save, and the
    // message ends with its name in package:type/entry form; later missing views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
