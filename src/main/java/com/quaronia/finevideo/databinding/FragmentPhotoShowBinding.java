/*
 * Binds the fragment_photo_show layout, a ConstraintLayout root holding an ImageView, a TabLayout,
 * a Space and a ViewPager, to typed fields. Both inflate overloads end in bind, which looks up
 * every child by its R.id and builds the instance through the private constructor. An instance
 * therefore exists only when all four views were found, and each field is final and set once.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;

public final class FragmentPhotoShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final TabLayout photoTabLayout;

  @NonNull
  public final Space spaceTabLine;

  @NonNull
  public final ViewPager vpPhotoList;

  private FragmentPhotoShowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMoreTabList, @NonNull TabLayout photoTabLayout, @NonNull Space spaceTabLine, @NonNull ViewPager vpPhotoList) {
    this.rootView = rootView;
    this.ivMoreTabList = ivMoreTabList;
    this.photoTabLayout = photoTabLayout;
    this.spaceTabLine = spaceTabLine;
    this.vpPhotoList = vpPhotoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentPhotoShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Passing parent still lets it build layout params for the
    // root, and the addView below does the attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_photo_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoShowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view's id. With
    // iv_more_tab_list present but photo_tab_layout absent, the error names photo_tab_layout.
    missingId: {
      id = R.id.iv_more_tab_list;
      ImageView ivMoreTabList = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTabList == null) {
        break missingId;
      }

      id = R.id.photo_tab_layout;
      TabLayout photoTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoTabLayout == null) {
        break missingId;
      }

      id = R.id.space_tab_line;
      Space spaceTabLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabLine == null) {
        break missingId;
      }

      id = R.id.vp_photo_list;
      ViewPager vpPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotoList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentPhotoShowBinding((ConstraintLayout) rootView, ivMoreTabList, photoTabLayout, spaceTabLine, vpPhotoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
