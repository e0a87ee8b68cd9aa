/*
 * Binds the activity_common_web layout: a ConstraintLayout root holding a title bar with back and
 * close icons, a title, and a web view of the imported WebView class. inflate builds the layout
 * and bind looks up each of the five ids in turn, returning a binding only when all of them are
 * found. Otherwise bind throws, naming the first id that was missing.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.tencent.smtt.sdk.WebView;

/**
 * Binding for activity_common_web. Two ids are read from com.quaronia.base.R and the rest from
 * com.quaronia.finevideo.R; each must match the integer id in the inflated layout.
 */
public final class ActivityCommonWebBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. getRoot returns this same instance every
   * time.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the imported WebView rather than android.webkit.WebView, so the view under wb_h5 must
   * be of that class, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final WebView wbH5;

  private ActivityCommonWebBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivClose, @NonNull RelativeLayout titleBar, @NonNull TextView tvTitle,
      @NonNull WebView wbH5) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.titleBar = titleBar;
    this.tvTitle = tvTitle;
    this.wbH5 = wbH5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root bind expects. When
    // attachToParent is true the root is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_back;
      // A null result breaks out of the labeled block, and the error path reports whatever id
      // holds at that moment.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // Read from com.quaronia.base.R, so this constant must resolve to the same integer the layout
      // assigns to iv_close.
      id = com.quaronia.base.R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // title_bar comes from the app's own R again, unlike the close icon above it.
      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wb_h5;
      WebView wbH5 = ViewBindings.findChildViewById(rootView, id);
      if (wbH5 == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityCommonWebBinding((ConstraintLayout) rootView, ivBack, ivClose, titleBar,
          tvTitle, wbH5);
    }
    // Because id is reassigned before every lookup, this names exactly the view whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
