/*
 * Binds the activity_completed layout, whose root is a LinearLayout, to typed fields for two
 * ImageViews, two TextViews and a RecyclerView. inflate builds the view tree and delegates to
 * bind, which checks all five ids in order and either constructs the binding or throws, naming the
 * first absent view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class ActivityCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final RecyclerView rvRecommend;

  private ActivityCompletedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull ImageView ivResult, @NonNull TextView tvHome, @NonNull RecyclerView rvRecommend) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
    this.ivResult = ivResult;
    this.tvHome = tvHome;
    this.rvRecommend = rvRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag says, so addView below is the only place the root
    // joins parent, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompletedBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if iv_back and tv_title exist but iv_result does not, the third check breaks
    // with id equal to R.id.iv_result. The remaining lookups are skipped and the message names
    // iv_result.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView rvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommend == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root is cast to LinearLayout, which must
      // match the layout's top element.
      return new ActivityCompletedBinding((LinearLayout) rootView, ivBack, tvTitle, ivResult, tvHome, rvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
