/*
 * Binds the dialog_image_matting_guide layout to its root ConstraintLayout and sixteen fields
 * covering the top and bottom guide sections, their images, dots, stars, texts, spacers and a skip
 * button. inflate produces the view tree and passes its root to bind. bind resolves fifteen of
 * these by id and fills clDialogContainer from the root itself. Any missing id aborts with a
 * NullPointerException naming it, and only a complete set reaches the private constructor.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class DialogImageMattingGuideBinding implements ViewBinding {
  /**
   * Private and exposed only via getRoot. It is the same object as the public clDialogContainer
   * field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomGuide;

  /**
   * Not looked up by id: bind stores the root view here, so clDialogContainer and getRoot() refer
   * to one instance.
   */
  @NonNull
  public final ConstraintLayout clDialogContainer;

  @NonNull
  public final ConstraintLayout clTopGuide;

  @NonNull
  public final ImageView ivBottomGuideDot;

  @NonNull
  public final ImageView ivBottomGuideStar;

  @NonNull
  public final ImageView ivBottomIKnow;

  @NonNull
  public final ImageView ivBottomImage;

  @NonNull
  public final ImageView ivSkip;

  @NonNull
  public final ImageView ivTopGuideDot;

  @NonNull
  public final ImageView ivTopGuideStar;

  @NonNull
  public final ImageView ivTopIKnow;

  /**
   * The only list in this binding; the bottom section uses the single ImageView ivBottomImage
   * instead.
   */
  @NonNull
  public final RecyclerView rvTopImage;

  @NonNull
  public final Space spaceBottomImage;

  @NonNull
  public final Space spaceTopImage;

  @NonNull
  public final TextView tvBottomText;

  @NonNull
  public final TextView tvTopText;

  /**
   * Reached only from bind after every lookup succeeded. rootView and clDialogContainer receive
   * the same view passed in twice.
   */
  private DialogImageMattingGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomGuide, @NonNull ConstraintLayout clDialogContainer,
      @NonNull ConstraintLayout clTopGuide, @NonNull ImageView ivBottomGuideDot,
      @NonNull ImageView ivBottomGuideStar, @NonNull ImageView ivBottomIKnow,
      @NonNull ImageView ivBottomImage, @NonNull ImageView ivSkip, @NonNull ImageView ivTopGuideDot,
      @NonNull ImageView ivTopGuideStar, @NonNull ImageView ivTopIKnow,
      @NonNull RecyclerView rvTopImage, @NonNull Space spaceBottomImage,
      @NonNull Space spaceTopImage, @NonNull TextView tvBottomText, @NonNull TextView tvTopText) {
    this.rootView = rootView;
    this.clBottomGuide = clBottomGuide;
    this.clDialogContainer = clDialogContainer;
    this.clTopGuide = clTopGuide;
    this.ivBottomGuideDot = ivBottomGuideDot;
    this.ivBottomGuideStar = ivBottomGuideStar;
    this.ivBottomIKnow = ivBottomIKnow;
    this.ivBottomImage = ivBottomImage;
    this.ivSkip = ivSkip;
    this.ivTopGuideDot = ivTopGuideDot;
    this.ivTopGuideStar = ivTopGuideStar;
    this.ivTopIKnow = ivTopIKnow;
    this.rvTopImage = rvTopImage;
    this.spaceBottomImage = spaceBottomImage;
    this.spaceTopImage = spaceTopImage;
    this.tvBottomText = tvBottomText;
    this.tvTopText = tvTopText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, which keeps the return value as the layout root that bind
    // expects. Attaching, if requested, is done below.
    View root = inflater.inflate(R.layout.dialog_image_matting_guide, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImageMattingGuideBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path can name whichever view caused the break.
    int id;
    // Each null lookup jumps past the return to the exception below. The first missing id in this
    // order is the one reported.
    missingId: {
      id = R.id.cl_bottom_guide;
      ConstraintLayout clBottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (clBottomGuide == null) {
        break missingId;
      }

      // The root view itself is the dialog container
      ConstraintLayout clDialogContainer = (ConstraintLayout) rootView;

      // id is not reassigned for clDialogContainer, because that field is never searched for and
      // cannot be the missing one.
      id = R.id.cl_top_guide;
      ConstraintLayout clTopGuide = ViewBindings.findChildViewById(rootView, id);
      if (clTopGuide == null) {
        break missingId;
      }

      id = R.id.iv_bottom_guide_dot;
      ImageView ivBottomGuideDot = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomGuideDot == null) {
        break missingId;
      }

      id = R.id.iv_bottom_guide_star;
      ImageView ivBottomGuideStar = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomGuideStar == null) {
        break missingId;
      }

      id = R.id.iv_bottom_i_know;
      ImageView ivBottomIKnow = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomIKnow == null) {
        break missingId;
      }

      id = R.id.iv_bottom_image;
      ImageView ivBottomImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomImage == null) {
        break missingId;
      }

      id = R.id.iv_skip;
      ImageView ivSkip = ViewBindings.findChildViewById(rootView, id);
      if (ivSkip == null) {
        break missingId;
      }

      id = R.id.iv_top_guide_dot;
      ImageView ivTopGuideDot = ViewBindings.findChildViewById(rootView, id);
      if (ivTopGuideDot == null) {
        break missingId;
      }

      id = R.id.iv_top_guide_star;
      ImageView ivTopGuideStar = ViewBindings.findChildViewById(rootView, id);
      if (ivTopGuideStar == null) {
        break missingId;
      }

      id = R.id.iv_top_i_know;
      ImageView ivTopIKnow = ViewBindings.findChildViewById(rootView, id);
      if (ivTopIKnow == null) {
        break missingId;
      }

      // The top guide uses a RecyclerView where the bottom guide uses the ImageView
      // iv_bottom_image, so the ids differ in type as well as position.
      id = R.id.rv_top_image;
      RecyclerView rvTopImage = ViewBindings.findChildViewById(rootView, id);
      if (rvTopImage == null) {
        break missingId;
      }

      id = R.id.space_bottom_image;
      Space spaceBottomImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottomImage == null) {
        break missingId;
      }

      id = R.id.space_top_image;
      Space spaceTopImage = ViewBindings.findChildViewById(rootView, id);
      if (spaceTopImage == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      TextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_top_text;
      TextView tvTopText = ViewBindings.findChildViewById(rootView, id);
      if (tvTopText == null) {
        break missingId;
      }

      // rootView is cast again for the first argument. It is the same cast as clDialogContainer,
      // so both constructor parameters receive one object.
      return new DialogImageMattingGuideBinding((ConstraintLayout) rootView, clBottomGuide,
          clDialogContainer, clTopGuide, ivBottomGuideDot, ivBottomGuideStar, ivBottomIKnow,
          ivBottomImage, ivSkip, ivTopGuideDot, ivTopGuideStar, ivTopIKnow, rvTopImage,
          spaceBottomImage, spaceTopImage, tvBottomText, tvTopText);
    }
    // Example: if everything through iv_skip resolves but iv_top_guide_dot does not, id holds
    // R.id.iv_top_guide_dot and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
