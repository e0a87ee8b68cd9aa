/*
 * Gives typed access to the views of the my-creation layout, whose root is a pull-to-refresh
 * container around one recycler list. The inflate methods create the layout and pass its root to
 * bind, or a caller can pass an already inflated root to bind directly. bind finds the list by id
 * once, so callers read fields instead of searching the hierarchy.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMyCreationBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Same object as rootView, because bind fills both from a single cast of the root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMyCreation;

  private FragmentMyCreationBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvMyCreation) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvMyCreation = rvMyCreation;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, so bind always receives the layout's own root
    // rather than the parent. Adding it afterwards means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_my_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCreationBinding bind(@NonNull View rootView) {
    // The root view itself is the refresh layout.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    // The root is cast rather than looked up, because findChildViewById searches only below
    // rootView and never matches the root itself.
    RecyclerView rvMyCreation = ViewBindings.findChildViewById(rootView, R.id.rv_my_creation);
    // The message includes the id's resource name, so a layout that lacks the list can be
    // identified from the crash.
    if (rvMyCreation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.rv_my_creation)));
    }

    return new FragmentMyCreationBinding((SmartRefreshLayout) rootView, refreshLayout,
        rvMyCreation);
  }
}
