package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;
import com.zhpan.bannerview.BannerViewPager;

public final class DoudouFragmentTab1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final ImageView ivOnekeyMake;

  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final LinearLayout llItem2;

  @NonNull
  public final LinearLayout llItem3;

  @NonNull
  public final LinearLayout llItem4;

  @NonNull
  public final LinearLayout llItem5;

  @NonNull
  public final LinearLayout llItem6;

  @NonNull
  public final LinearLayout llItem7;

  @NonNull
  public final LinearLayout llItem8;

  private DoudouFragmentTab1Binding(@NonNull LinearLayout rootView, @NonNull BannerViewPager banner, @NonNull ImageView ivOnekeyMake, @NonNull LinearLayout llItem1, @NonNull LinearLayout llItem2, @NonNull LinearLayout llItem3, @NonNull LinearLayout llItem4, @NonNull LinearLayout llItem5, @NonNull LinearLayout llItem6, @NonNull LinearLayout llItem7, @NonNull LinearLayout llItem8) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivOnekeyMake = ivOnekeyMake;
    this.llItem1 = llItem1;
    this.llItem2 = llItem2;
    this.llItem3 = llItem3;
    this.llItem4 = llItem4;
    this.llItem5 = llItem5;
    this.llItem6 = llItem6;
    this.llItem7 = llItem7;
    this.llItem8 = llItem8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoudouFragmentTab1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container, so its own layout_width
    // and layout_height attributes are not applied until a parent assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoudouFragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView rather than passed to the inflater, because with attach set the
    // inflater would return the parent instead of the inflated root. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.doudou_fragment_tab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoudouFragmentTab1Binding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup jump to one shared error path. id is reassigned
    // before each lookup, so on a break it still holds the id that came back null. Example: if
    // banner and iv_onekey_make are found but ll_item1 is not, the block is left with id equal to
    // R.id.ll_item1 and the exception names that resource.
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.iv_onekey_make;
      ImageView ivOnekeyMake = ViewBindings.findChildViewById(rootView, id);
      if (ivOnekeyMake == null) {
        break missingId;
      }

      id = R.id.ll_item1;
      LinearLayout llItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llItem1 == null) {
        break missingId;
      }

      id = R.id.ll_item2;
      LinearLayout llItem2 = ViewBindings.findChildViewById(rootView, id);
      if (llItem2 == null) {
        break missingId;
      }

      id = R.id.ll_item3;
      LinearLayout llItem3 = ViewBindings.findChildViewById(rootView, id);
      if (llItem3 == null) {
        break missingId;
      }

      id = R.id.ll_item4;
      LinearLayout llItem4 = ViewBindings.findChildViewById(rootView, id);
      if (llItem4 == null) {
        break missingId;
      }

      id = R.id.ll_item5;
      LinearLayout llItem5 = ViewBindings.findChildViewById(rootView, id);
      if (llItem5 == null) {
        break missingId;
      }

      id = R.id.ll_item6;
      LinearLayout llItem6 = ViewBindings.findChildViewById(rootView, id);
      if (llItem6 == null) {
        break missingId;
      }

      id = R.id.ll_item7;
      LinearLayout llItem7 = ViewBindings.findChildViewById(rootView, id);
      if (llItem7 == null) {
        break missingId;
      }

      id = R.id.ll_item8;
      LinearLayout llItem8 = ViewBindings.findChildViewById(rootView, id);
      if (llItem8 == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. The cast assumes the layout's root
      // element is a LinearLayout and throws ClassCastException for any other root.
      return new DoudouFragmentTab1Binding((LinearLayout) rootView, banner, ivOnekeyMake, llItem1, llItem2, llItem3, llItem4, llItem5, llItem6, llItem7, llItem8);
    }
    // getResourceName gives the package-qualified form, package:id/entry, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
