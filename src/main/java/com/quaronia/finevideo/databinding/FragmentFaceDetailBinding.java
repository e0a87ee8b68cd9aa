/*
 * Holds typed references to the views of the face detail layout, so callers need no per-view
 * lookups. A caller either inflates the layout through one of the inflate methods or passes an
 * already inflated root to bind. Both paths end in bind, which finds each of the 22 child views by
 * id and only then calls the private constructor. If any view is absent, bind stops at that view
 * and throws, so a binding object exists only when every field can be filled. The references are
 * final and are never reassigned after construction.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;
import com.noober.background.view.BLTextView;

public final class FragmentFaceDetailBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; it is the same object
   * bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLTextView btnMake;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clDualFaceContainer;

  @NonNull
  public final CommonVideoView cvvVideo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDualFaceExample0;

  @NonNull
  public final ImageView ivDualFaceExample1;

  @NonNull
  public final ImageView ivDualFaceReplaceIcon0;

  @NonNull
  public final ImageView ivDualFaceReplaceIcon1;

  @NonNull
  public final ImageView ivDualFaceUser0;

  @NonNull
  public final ImageView ivDualFaceUser1;

  @NonNull
  public final ImageView ivSelectMaterialTips;

  @NonNull
  public final LottieAnimationView lavDualFaceUser0;

  @NonNull
  public final LottieAnimationView lavDualFaceUser1;

  @NonNull
  public final LottieAnimationView lavSelectMaterial;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final RecyclerView rvSelectedMaterial;

  @NonNull
  public final Space spaceDetail;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private so that instances come only from bind, which has checked every argument against null
   * before passing it here; the parameters follow the same order as the fields.
   */
  private FragmentFaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLTextView btnMake, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clDualFaceContainer, @NonNull CommonVideoView cvvVideo,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivCollect,
      @NonNull ImageView ivCover, @NonNull ImageView ivDualFaceExample0,
      @NonNull ImageView ivDualFaceExample1, @NonNull ImageView ivDualFaceReplaceIcon0,
      @NonNull ImageView ivDualFaceReplaceIcon1, @NonNull ImageView ivDualFaceUser0,
      @NonNull ImageView ivDualFaceUser1, @NonNull ImageView ivSelectMaterialTips,
      @NonNull LottieAnimationView lavDualFaceUser0, @NonNull LottieAnimationView lavDualFaceUser1,
      @NonNull LottieAnimationView lavSelectMaterial, @NonNull LinearLayout llUserInfo,
      @NonNull RecyclerView rvSelectedMaterial, @NonNull Space spaceDetail,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnMake = btnMake;
    this.clBottom = clBottom;
    this.clDualFaceContainer = clDualFaceContainer;
    this.cvvVideo = cvvVideo;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivCover = ivCover;
    this.ivDualFaceExample0 = ivDualFaceExample0;
    this.ivDualFaceExample1 = ivDualFaceExample1;
    this.ivDualFaceReplaceIcon0 = ivDualFaceReplaceIcon0;
    this.ivDualFaceReplaceIcon1 = ivDualFaceReplaceIcon1;
    this.ivDualFaceUser0 = ivDualFaceUser0;
    this.ivDualFaceUser1 = ivDualFaceUser1;
    this.ivSelectMaterialTips = ivSelectMaterialTips;
    this.lavDualFaceUser0 = lavDualFaceUser0;
    this.lavDualFaceUser1 = lavDualFaceUser1;
    this.lavSelectMaterial = lavSelectMaterial;
    this.llUserInfo = llUserInfo;
    this.rvSelectedMaterial = rvSelectedMaterial;
    this.spaceDetail = spaceDetail;
    this.tvNickname = tvNickname;
  }

  /**
   * Narrowing the return type from View to ConstraintLayout spares callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach, so the root gets no layout parameters from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater build the root's layout
    // parameters from the parent without adding it yet. Adding is done by hand below, so bind
    // always receives the layout root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_face_detail, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order; rootView must be the layout's
   * top-level view and a ConstraintLayout, or the final cast fails with ClassCastException.
   */
  @NonNull
  public static FragmentFaceDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup it still holds the id that was not found
    // and the error message can name it.
    int id;
    // Labelled block: any failed lookup jumps past the return with break, skipping the remaining
    // lookups and landing at the error path below; only a complete pass reaches the constructor.
    missingId: {
      id = R.id.btn_make;
      // findChildViewById searches the descendants of rootView by id and yields null when none
      // matches. The result is cast to the declared type, so a view with the right id but another
      // class throws ClassCastException rather than taking the null branch.
      BLTextView btnMake = ViewBindings.findChildViewById(rootView, id);
      if (btnMake == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_dual_face_container;
      ConstraintLayout clDualFaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDualFaceContainer == null) {
        break missingId;
      }

      id = R.id.cvv_video;
      CommonVideoView cvvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvvVideo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_example_0;
      ImageView ivDualFaceExample0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceExample0 == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_example_1;
      ImageView ivDualFaceExample1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceExample1 == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_replace_icon_0;
      ImageView ivDualFaceReplaceIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceReplaceIcon0 == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_replace_icon_1;
      ImageView ivDualFaceReplaceIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceReplaceIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_user_0;
      ImageView ivDualFaceUser0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceUser0 == null) {
        break missingId;
      }

      id = R.id.iv_dual_face_user_1;
      ImageView ivDualFaceUser1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceUser1 == null) {
        break missingId;
      }

      id = R.id.iv_select_material_tips;
      ImageView ivSelectMaterialTips = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectMaterialTips == null) {
        break missingId;
      }

      id = R.id.lav_dual_face_user_0;
      LottieAnimationView lavDualFaceUser0 = ViewBindings.findChildViewById(rootView, id);
      if (lavDualFaceUser0 == null) {
        break missingId;
      }

      id = R.id.lav_dual_face_user_1;
      LottieAnimationView lavDualFaceUser1 = ViewBindings.findChildViewById(rootView, id);
      if (lavDualFaceUser1 == null) {
        break missingId;
      }

      id = R.id.lav_select_material;
      LottieAnimationView lavSelectMaterial = ViewBindings.findChildViewById(rootView, id);
      if (lavSelectMaterial == null) {
        break missingId;
      }

      id = R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.rv_selected_material;
      RecyclerView rvSelectedMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedMaterial == null) {
        break missingId;
      }

      id = R.id.space_detail;
      Space spaceDetail = ViewBindings.findChildViewById(rootView, id);
      if (spaceDetail == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      // Last lookup; the order of these checks decides which id is named when several views are
      // missing.
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Reached only after all 22 lookups returned non-null, so every constructor argument is
      // present.
      return new FragmentFaceDetailBinding((ConstraintLayout) rootView, btnMake, clBottom,
          clDualFaceContainer, cvvVideo, ivAvatar, ivBack, ivCollect, ivCover, ivDualFaceExample0,
          ivDualFaceExample1, ivDualFaceReplaceIcon0, ivDualFaceReplaceIcon1, ivDualFaceUser0,
          ivDualFaceUser1, ivSelectMaterialTips, lavDualFaceUser0, lavDualFaceUser1, lavSelectMaterial,
          llUserInfo, rvSelectedMaterial, spaceDetail, tvNickname);
    }
    // Example: if iv_cover is absent, the break jumps straight here with id still equal to
    // R.id.iv_cover, and getResourceName turns that int into its package-qualified name ending in
    // id/iv_cover. Lookups after the first missing view never run, so only one missing id is
    // reported at a time.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time as a NullPointerException carrying the resource name,
    // rather than as null fields found later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
