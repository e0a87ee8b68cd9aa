/*
 * Binds the activity_main layout: a ConstraintLayout root holding a FrameLayout, two pairs of tab
 * icon and label, a camera icon, and a nested ConstraintLayout with its own close icon and Lottie
 * animation. inflate builds the tree and hands it to bind, which verifies nine ids in order. bind
 * stops at the first missing view and reports it by name. When all are present it constructs the
 * binding with every field non-null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMainHoverVip;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final ImageView ivMainHoverVipClose;

  @NonNull
  public final ImageView ivTab1;

  @NonNull
  public final ImageView ivTab2;

  @NonNull
  public final ImageView ivTabCamera;

  @NonNull
  public final LottieAnimationView lavMainHoverVip;

  @NonNull
  public final TextView tvTab1;

  @NonNull
  public final TextView tvTab2;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clMainHoverVip, @NonNull FrameLayout flMain, @NonNull ImageView ivMainHoverVipClose, @NonNull ImageView ivTab1, @NonNull ImageView ivTab2, @NonNull ImageView ivTabCamera, @NonNull LottieAnimationView lavMainHoverVip, @NonNull TextView tvTab1, @NonNull TextView tvTab2) {
    this.rootView = rootView;
    this.clMainHoverVip = clMainHoverVip;
    this.flMain = flMain;
    this.ivMainHoverVipClose = ivMainHoverVipClose;
    this.ivTab1 = ivTab1;
    this.ivTab2 = ivTab2;
    this.ivTabCamera = ivTabCamera;
    this.lavMainHoverVip = lavMainHoverVip;
    this.tvTab1 = tvTab1;
    this.tvTab2 = tvTab2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout params come only from what the layout file itself
    // defines.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root. If attachToParent is true, the
    // root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Example trace: with iv_tab1 and iv_tab2 present but iv_tab_camera absent, the sixth check
    // breaks with id equal to R.id.iv_tab_camera. lav_main_hover_vip, tv_tab1 and tv_tab2 are
    // never looked up.
    missingId: {
      id = R.id.cl_main_hover_vip;
      ConstraintLayout clMainHoverVip = ViewBindings.findChildViewById(rootView, id);
      if (clMainHoverVip == null) {
        break missingId;
      }

      id = R.id.fl_main;
      FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
      if (flMain == null) {
        break missingId;
      }

      id = R.id.iv_main_hover_vip_close;
      ImageView ivMainHoverVipClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMainHoverVipClose == null) {
        break missingId;
      }

      id = R.id.iv_tab1;
      ImageView ivTab1 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab1 == null) {
        break missingId;
      }

      id = R.id.iv_tab2;
      ImageView ivTab2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab2 == null) {
        break missingId;
      }

      id = R.id.iv_tab_camera;
      ImageView ivTabCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivTabCamera == null) {
        break missingId;
      }

      // findChildViewById only checks that some descendant has this id. Assigning the result to
      // LottieAnimationView relies on that view really being one, and a view of another class
      // throws ClassCastException.
      id = R.id.lav_main_hover_vip;
      LottieAnimationView lavMainHoverVip = ViewBindings.findChildViewById(rootView, id);
      if (lavMainHoverVip == null) {
        break missingId;
      }

      id = R.id.tv_tab1;
      TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab1 == null) {
        break missingId;
      }

      id = R.id.tv_tab2;
      TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTab2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the root cast needs a ConstraintLayout
      // at the top of the layout.
      return new ActivityMainBinding((ConstraintLayout) rootView, clMainHoverVip, flMain, ivMainHoverVipClose, ivTab1, ivTab2, ivTabCamera, lavMainHoverVip, tvTab1, tvTab2);
    }
    // id holds the failed lookup, which is turned into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
