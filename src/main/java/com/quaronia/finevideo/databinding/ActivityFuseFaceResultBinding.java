/*
 * Binds the activity_fuse_face_result layout, whose root is a SmartRefreshLayout holding ten
 * ImageViews, two TextViews and a RecyclerView. bind resolves thirteen child ids in order and
 * throws on the first missing one. The refresh layout is not looked up; it is taken from the root
 * itself. As a result refreshLayout and getRoot() return the same object, so configuring either
 * one configures both.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityFuseFaceResultBinding implements ViewBinding {
  /**
   * The layout's top element; the same instance is also exposed publicly as refreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCallHome;

  @NonNull
  public final ImageView ivCantFindCreation2;

  @NonNull
  public final ImageView ivResultCanvas;

  @NonNull
  public final ImageView ivShareDouyin;

  @NonNull
  public final ImageView ivShareKuaishou;

  @NonNull
  public final ImageView ivShareMore;

  @NonNull
  public final ImageView ivSharePyq;

  @NonNull
  public final ImageView ivShareQq;

  @NonNull
  public final ImageView ivShareWechat;

  /**
   * Public alias of rootView, set from the same reference in bind.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final TextView tvExportSaveTip;

  @NonNull
  public final TextView tvRecommendTitle;

  /**
   * Receives the root twice, as rootView and as refreshLayout; bind passes the same object for
   * both.
   */
  private ActivityFuseFaceResultBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivCallHome, @NonNull ImageView ivCantFindCreation2, @NonNull ImageView ivResultCanvas, @NonNull ImageView ivShareDouyin, @NonNull ImageView ivShareKuaishou, @NonNull ImageView ivShareMore, @NonNull ImageView ivSharePyq, @NonNull ImageView ivShareQq, @NonNull ImageView ivShareWechat, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvBottom, @NonNull TextView tvExportSaveTip, @NonNull TextView tvRecommendTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCallHome = ivCallHome;
    this.ivCantFindCreation2 = ivCantFindCreation2;
    this.ivResultCanvas = ivResultCanvas;
    this.ivShareDouyin = ivShareDouyin;
    this.ivShareKuaishou = ivShareKuaishou;
    this.ivShareMore = ivShareMore;
    this.ivSharePyq = ivSharePyq;
    this.ivShareQq = ivShareQq;
    this.ivShareWechat = ivShareWechat;
    this.refreshLayout = refreshLayout;
    this.rvBottom = rvBottom;
    this.tvExportSaveTip = tvExportSaveTip;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_fuse_face_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuseFaceResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports the view that failed. Because the ten image
    // views are checked first, a missing tv_recommend_title is detected only after every image,
    // list and tip lookup has succeeded.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_call_home;
      ImageView ivCallHome = ViewBindings.findChildViewById(rootView, id);
      if (ivCallHome == null) {
        break missingId;
      }

      id = R.id.iv_cant_find_creation2;
      ImageView ivCantFindCreation2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCantFindCreation2 == null) {
        break missingId;
      }

      id = R.id.iv_result_canvas;
      ImageView ivResultCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivResultCanvas == null) {
        break missingId;
      }

      id = R.id.iv_share_douyin;
      ImageView ivShareDouyin = ViewBindings.findChildViewById(rootView, id);
      if (ivShareDouyin == null) {
        break missingId;
      }

      id = R.id.iv_share_kuaishou;
      ImageView ivShareKuaishou = ViewBindings.findChildViewById(rootView, id);
      if (ivShareKuaishou == null) {
        break missingId;
      }

      id = R.id.iv_share_more;
      ImageView ivShareMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMore == null) {
        break missingId;
      }

      id = R.id.iv_share_pyq;
      ImageView ivSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePyq == null) {
        break missingId;
      }

      id = R.id.iv_share_qq;
      ImageView ivShareQq = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQq == null) {
        break missingId;
      }

      id = R.id.iv_share_wechat;
      ImageView ivShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWechat == null) {
        break missingId;
      }

      // No findChildViewById here, because that helper searches only the root's children and would
      // never find the root's own id. The root is cast directly, which requires the layout's top
      // element to be a SmartRefreshLayout and throws ClassCastException otherwise.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // This lookup runs after the root cast, so a root of the wrong type fails before the list is
      // checked.
      id = R.id.rv_bottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.tv_export_save_tip;
      TextView tvExportSaveTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExportSaveTip == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field; the refreshLayout passed alongside
      // is the same reference.
      return new ActivityFuseFaceResultBinding((SmartRefreshLayout) rootView, ivBack, ivCallHome, ivCantFindCreation2, ivResultCanvas, ivShareDouyin, ivShareKuaishou, ivShareMore, ivSharePyq, ivShareQq, ivShareWechat, refreshLayout, rvBottom, tvExportSaveTip, tvRecommendTitle);
    }
    // Worked case: if iv_share_qq is absent, the ninth check breaks with id set to
    // R.id.iv_share_qq. The refresh-layout cast and the last three lookups never run, and the
    // message names iv_share_qq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
