/*
 * Gives typed access to the views of layout weita_activity_tab2_detail: inflate builds the tree
 * and passes its root to bind, which finds each of the eight required children by id. bind returns
 * a binding only when all of them are present. The root must be a ConstraintLayout because bind
 * casts it. Every field is final and set once by the private constructor, so a binding never holds
 * a missing view.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.substitute.R;

public final class WeitaActivityTab2DetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivDetailBack;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivReplace;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final TabLayout tlTabLayout;

  @NonNull
  public final ViewPager2 vpList;

  private WeitaActivityTab2DetailBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput, @NonNull FrameLayout flImage, @NonNull ImageView ivDetailBack, @NonNull ImageView ivImage, @NonNull ImageView ivReplace, @NonNull ImageView ivSave, @NonNull TabLayout tlTabLayout, @NonNull ViewPager2 vpList) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.flImage = flImage;
    this.ivDetailBack = ivDetailBack;
    this.ivImage = ivImage;
    this.ivReplace = ivReplace;
    this.ivSave = ivSave;
    this.tlTabLayout = tlTabLayout;
    this.vpList = vpList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeitaActivityTab2DetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so layout_* attributes on the XML root are not turned into layout params,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeitaActivityTab2DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested. A non-null parent only supplies layout
    // params for the root, and the addView below does the attaching once inflation is done.
    View root = inflater.inflate(R.layout.weita_activity_tab2_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeitaActivityTab2DetailBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw. Returning from inside the
    // block is the only success path, and after a break id still holds the id that was not found.
    missingId: {
      id = R.id.et_input;
      // The lookups run in this fixed order, so if both et_input and vp_list are absent, the
      // message names et_input.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.iv_detail_back;
      ImageView ivDetailBack = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailBack == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_replace;
      ImageView ivReplace = ViewBindings.findChildViewById(rootView, id);
      if (ivReplace == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.tl_tab_layout;
      TabLayout tlTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tlTabLayout == null) {
        break missingId;
      }

      id = R.id.vp_list;
      ViewPager2 vpList = ViewBindings.findChildViewById(rootView, id);
      if (vpList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. bind checks nothing but
      // these ids and the root type, so any ConstraintLayout tree that contains them binds.
      return new WeitaActivityTab2DetailBinding((ConstraintLayout) rootView, etInput, flImage, ivDetailBack, ivImage, ivReplace, ivSave, tlTabLayout, vpList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
