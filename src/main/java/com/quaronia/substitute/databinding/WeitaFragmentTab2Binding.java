/*
 * Binds layout weita_fragment_tab2. inflate builds the view tree, and bind looks up four required
 * children by id: an ImageView, a TabLayout, a TextView and a ViewPager2. bind returns a binding
 * only if all four are found under a ConstraintLayout root.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.substitute.R;

public final class WeitaFragmentTab2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCameraBg;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvCamera;

  @NonNull
  public final ViewPager2 viewPager;

  private WeitaFragmentTab2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCameraBg, @NonNull TabLayout tabLayout, @NonNull TextView tvCamera, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivCameraBg = ivCameraBg;
    this.tabLayout = tabLayout;
    this.tvCamera = tvCamera;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeitaFragmentTab2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is created detached, and its layout_* attributes go
    // unused.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeitaFragmentTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does it. That way the root passed to bind is
    // the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.weita_fragment_tab2, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeitaFragmentTab2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are absent: iv_camera_bg is
      // checked first and view_pager last.
      id = R.id.iv_camera_bg;
      ImageView ivCameraBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraBg == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_camera;
      TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
      if (tvCamera == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Any ConstraintLayout root that contains these four ids passes, since nothing else about
      // the layout is checked. A root of another type fails this cast with ClassCastException.
      return new WeitaFragmentTab2Binding((ConstraintLayout) rootView, ivCameraBg, tabLayout, tvCamera, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
