/*
 * Gives typed access to the video detail layout. Its constraint-layout root holds a player view, a
 * card around it, a download button, a collect icon, user info rows and membership texts. inflate
 * creates the layout and passes its root to bind. bind resolves eleven children by id in a fixed
 * order and treats the root itself as rlContainer. The first child that is not found ends the
 * search with a NullPointerException naming its resource, so a binding exists only when every view
 * is present.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

public final class FragmentVideoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDownloadMaterial;

  @NonNull
  public final CardView cvVideoLayout;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llDetailBottom;

  @NonNull
  public final LinearLayout llDetailUserinfo;

  @NonNull
  public final ConstraintLayout llVideoDetailTop;

  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVipTemplate;

  @NonNull
  public final TextView tvVipTips;

  @NonNull
  public final DesPlayView videoView;

  private FragmentVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDownloadMaterial, @NonNull CardView cvVideoLayout,
      @NonNull ImageView ivCollect, @NonNull ImageView ivHead, @NonNull LinearLayout llDetailBottom,
      @NonNull LinearLayout llDetailUserinfo, @NonNull ConstraintLayout llVideoDetailTop,
      @NonNull ConstraintLayout rlContainer, @NonNull TextView tvUsername,
      @NonNull TextView tvVipTemplate, @NonNull TextView tvVipTips, @NonNull DesPlayView videoView) {
    this.rootView = rootView;
    this.btnDownloadMaterial = btnDownloadMaterial;
    this.cvVideoLayout = cvVideoLayout;
    this.ivCollect = ivCollect;
    this.ivHead = ivHead;
    this.llDetailBottom = llDetailBottom;
    this.llDetailUserinfo = llDetailUserinfo;
    this.llVideoDetailTop = llVideoDetailTop;
    this.rlContainer = rlContainer;
    this.tvUsername = tvUsername;
    this.tvVipTemplate = tvVipTemplate;
    this.tvVipTips = tvVipTips;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation so that bind receives the layout root; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A null result from any lookup breaks out of this block with id still holding that view's id.
    // The return at the end is reached only when all eleven lookups succeed.
    missingId: {
      // Each id is assigned before its lookup, so a failure reports the view being sought and not
      // the previous one.
      id = R.id.btn_download_material;
      Button btnDownloadMaterial = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadMaterial == null) {
        break missingId;
      }

      id = R.id.cv_video_layout;
      CardView cvVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cvVideoLayout == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      // The id must belong to a descendant of this layout, because findChildViewById searches
      // below rootView and not the root itself.
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.ll_detail_bottom;
      LinearLayout llDetailBottom = ViewBindings.findChildViewById(rootView, id);
      if (llDetailBottom == null) {
        break missingId;
      }

      id = R.id.ll_detail_userinfo;
      LinearLayout llDetailUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (llDetailUserinfo == null) {
        break missingId;
      }

      id = R.id.ll_video_detail_top;
      ConstraintLayout llVideoDetailTop = ViewBindings.findChildViewById(rootView, id);
      if (llVideoDetailTop == null) {
        break missingId;
      }

      // rlContainer is the root view, since the root cannot be found by findChildViewById. There
      // is no lookup here and id is untouched. A root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view exception.
      ConstraintLayout rlContainer = (ConstraintLayout) rootView;

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_vip_template;
      TextView tvVipTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTemplate == null) {
        break missingId;
      }

      id = R.id.tv_vip_tips;
      TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      // Checked last, so if the player view and an earlier view are both absent, the earlier one
      // is reported.
      id = R.id.video_view;
      DesPlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Arguments follow the constructor order; rootView and rlContainer receive the same object.
      return new FragmentVideoDetailBinding((ConstraintLayout) rootView, btnDownloadMaterial,
          cvVideoLayout, ivCollect, ivHead, llDetailBottom, llDetailUserinfo, llVideoDetailTop,
          rlContainer, tvUsername, tvVipTemplate, tvVipTips, videoView);
    }
    // For example, if tv_username is missing, id holds tv_username here and its resource name
    // appears after the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
