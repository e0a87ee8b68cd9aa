/*
 * Binds the hycamera_fragment_tab1 layout, whose root is a LinearLayout, to one ImageView and five
 * RecyclerViews held as public final fields. inflate creates the view tree and delegates to bind.
 * bind resolves the six ids in order and either builds the binding or throws a
 * NullPointerException with the resource name of the first id that found no view.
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

public final class HycameraFragmentTab1Binding implements ViewBinding {
  /**
   * Private; callers read it through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final RecyclerView rvList1;

  @NonNull
  public final RecyclerView rvList2;

  @NonNull
  public final RecyclerView rvList3;

  @NonNull
  public final RecyclerView rvList4;

  @NonNull
  public final RecyclerView rvList5;

  private HycameraFragmentTab1Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivMine, @NonNull RecyclerView rvList1, @NonNull RecyclerView rvList2, @NonNull RecyclerView rvList3, @NonNull RecyclerView rvList4, @NonNull RecyclerView rvList5) {
    this.rootView = rootView;
    this.ivMine = ivMine;
    this.rvList1 = rvList1;
    this.rvList2 = rvList2;
    this.rvList3 = rvList3;
    this.rvList4 = rvList4;
    this.rvList5 = rvList5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HycameraFragmentTab1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HycameraFragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater sees the parent but never attaches the root itself. Attaching happens only when
    // the flag is set, and a null parent with the flag set fails in addView.
    View root = inflater.inflate(R.layout.hycamera_fragment_tab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HycameraFragmentTab1Binding bind(@NonNull View rootView) {
    int id;
    // A missing rv_list3, for example, passes the first three steps and breaks at the fourth with
    // id equal to R.id.rv_list3, and the code after the block reports that name. rv_list4 and
    // rv_list5 are then never looked up.
    missingId: {
      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.rv_list1;
      RecyclerView rvList1 = ViewBindings.findChildViewById(rootView, id);
      if (rvList1 == null) {
        break missingId;
      }

      id = R.id.rv_list2;
      RecyclerView rvList2 = ViewBindings.findChildViewById(rootView, id);
      if (rvList2 == null) {
        break missingId;
      }

      id = R.id.rv_list3;
      RecyclerView rvList3 = ViewBindings.findChildViewById(rootView, id);
      if (rvList3 == null) {
        break missingId;
      }

      id = R.id.rv_list4;
      RecyclerView rvList4 = ViewBindings.findChildViewById(rootView, id);
      if (rvList4 == null) {
        break missingId;
      }

      id = R.id.rv_list5;
      RecyclerView rvList5 = ViewBindings.findChildViewById(rootView, id);
      if (rvList5 == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; casting a root that is not a
      // LinearLayout throws ClassCastException.
      return new HycameraFragmentTab1Binding((LinearLayout) rootView, ivMine, rvList1, rvList2, rvList3, rvList4, rvList5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
