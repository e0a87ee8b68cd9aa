/*
 * Binds the activity_vip_success layout, whose root is a NestedScrollView, to five typed fields
 * through an inflate-then-bind path. inflate builds the view tree, bind finds each child by id,
 * and the private constructor stores them. Lookups run in field order, and the first missing id
 * stops them with a NullPointerException naming that id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ActivityVipSuccessBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnHome;

  @NonNull
  public final ImageView ivHomeBg;

  /**
   * Typed as Toolbar, so the view with this id must be a Toolbar or bind throws
   * ClassCastException.
   */
  @NonNull
  public final Toolbar tvTitleBar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final TextView tvVipData;

  private ActivityVipSuccessBinding(@NonNull NestedScrollView rootView, @NonNull ImageView btnHome,
      @NonNull ImageView ivHomeBg, @NonNull Toolbar tvTitleBar, @NonNull TextView tvToolbarTitle,
      @NonNull TextView tvVipData) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.ivHomeBg = ivHomeBg;
    this.tvTitleBar = tvTitleBar;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvVipData = tvVipData;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which bind needs; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_vip_success, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipSuccessBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_home;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.iv_home_bg;
      ImageView ivHomeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeBg == null) {
        break missingId;
      }

      id = R.id.tv_title_bar;
      Toolbar tvTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBar == null) {
        break missingId;
      }

      // This id is read from com.weitaxj.wtcamera.R, not com.quaronia.finevideo.R. The lookup matches
      // whatever value that class holds.
      id = com.weitaxj.wtcamera.R.id.tv_toolbar_title;
      // A missing view here is reported under whatever name getResourceName gives that id.
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_data;
      TextView tvVipData = ViewBindings.findChildViewById(rootView, id);
      if (tvVipData == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a root that is not a
      // NestedScrollView throws ClassCastException rather than the missing-view error.
      return new ActivityVipSuccessBinding((NestedScrollView) rootView, btnHome, ivHomeBg,
          tvTitleBar, tvToolbarTitle, tvVipData);
    }
    // Example: if only iv_home_bg is absent, btn_home passes and id is R.id.iv_home_bg at the
    // break. The message then ends with that id's package:id/iv_home_bg name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
