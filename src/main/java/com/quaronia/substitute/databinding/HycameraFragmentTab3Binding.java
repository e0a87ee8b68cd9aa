/*
 * Holds typed references to the views of the hycamera_fragment_tab3 layout: a BannerViewPager, two
 * ImageViews and two RecyclerViews under a LinearLayout root. Callers get a binding from inflate
 * or, for a tree that is already inflated, from bind. Both paths end in bind, which fills every
 * field or throws a NullPointerException naming the missing id.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;
import com.zhpan.bannerview.BannerViewPager;

public final class HycameraFragmentTab3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final ImageView ivBottomTips;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvTab;

  /**
   * Private and only called from bind once all five views exist.
   */
  private HycameraFragmentTab3Binding(@NonNull LinearLayout rootView, @NonNull BannerViewPager banner, @NonNull ImageView ivBottomTips, @NonNull ImageView ivMine, @NonNull RecyclerView rvList, @NonNull RecyclerView rvTab) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivBottomTips = ivBottomTips;
    this.ivMine = ivMine;
    this.rvList = rvList;
    this.rvTab = rvTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HycameraFragmentTab3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HycameraFragmentTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching; the root is added by hand when attachToParent
    // is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.hycamera_fragment_tab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HycameraFragmentTab3Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order banner, iv_bottom_tips, iv_mine, rv_list, rv_tab. id is updated
    // before each one so the failure path knows which view was absent.
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_bottom_tips;
      ImageView ivBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomTips == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.rv_tab;
      RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
      if (rvTab == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a different root type throws ClassCastException.
      return new HycameraFragmentTab3Binding((LinearLayout) rootView, banner, ivBottomTips, ivMine, rvList, rvTab);
    }
    // getResourceName gives the package:type/entry form of the failing id, which is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
