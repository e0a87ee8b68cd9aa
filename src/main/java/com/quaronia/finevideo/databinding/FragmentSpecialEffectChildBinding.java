/*
 * Gives typed access to the special-effect child layout: a constraint-layout root holding a
 * more-tabs icon, a spacer line, a tab strip and a view pager. inflate creates the layout and
 * hands its root to bind. bind looks up the four children by id in a fixed order and builds the
 * binding only when all of them are found. The first absent view ends the search, and its resource
 * name goes into the thrown NullPointerException.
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

public final class FragmentSpecialEffectChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final Space spaceTabLine;

  @NonNull
  public final TabLayout specialEffectTabLayout;

  @NonNull
  public final ViewPager vpSpecialEffectList;

  private FragmentSpecialEffectChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMoreTabList, @NonNull Space spaceTabLine,
      @NonNull TabLayout specialEffectTabLayout, @NonNull ViewPager vpSpecialEffectList) {
    this.rootView = rootView;
    this.ivMoreTabList = ivMoreTabList;
    this.spaceTabLine = spaceTabLine;
    this.specialEffectTabLayout = specialEffectTabLayout;
    this.vpSpecialEffectList = vpSpecialEffectList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialEffectChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialEffectChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflating, so bind gets the layout root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_special_effect_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialEffectChildBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A lookup that returns null breaks out of this block with id still holding that view's id, so
    // the code after the block knows which view was missing. Reaching the return means every
    // lookup succeeded.
    missingId: {
      // id is set before each lookup so that a failure reports this view rather than the one
      // checked before it.
      id = R.id.iv_more_tab_list;
      ImageView ivMoreTabList = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTabList == null) {
        break missingId;
      }

      id = R.id.space_tab_line;
      Space spaceTabLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabLine == null) {
        break missingId;
      }

      id = R.id.special_effect_tab_layout;
      TabLayout specialEffectTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (specialEffectTabLayout == null) {
        break missingId;
      }

      id = R.id.vp_special_effect_list;
      ViewPager vpSpecialEffectList = ViewBindings.findChildViewById(rootView, id);
      if (vpSpecialEffectList == null) {
        break missingId;
      }

      // A root of a different type fails here with ClassCastException instead of the missing-view
      // message.
      return new FragmentSpecialEffectChildBinding((ConstraintLayout) rootView, ivMoreTabList,
          spaceTabLine, specialEffectTabLayout, vpSpecialEffectList);
    }
    // For example, if iv_more_tab_list is present but space_tab_line is not, id still holds
    // space_tab_line here and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
