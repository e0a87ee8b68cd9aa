package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

public final class DoudouFragmentTab3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbAgeGeneration;

  @NonNull
  public final RadioButton rbJpcartoon;

  @NonNull
  public final RadioButton rbSwapGender;

  /**
   * The group is held separately from the buttons. Each button is located by its own id anywhere
   * under the root, not through this group.
   */
  @NonNull
  public final RadioGroup rgTab3Tab;

  @NonNull
  public final RecyclerView rvList;

  private DoudouFragmentTab3Binding(@NonNull LinearLayout rootView, @NonNull RadioButton rbAgeGeneration, @NonNull RadioButton rbJpcartoon, @NonNull RadioButton rbSwapGender, @NonNull RadioGroup rgTab3Tab, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rbAgeGeneration = rbAgeGeneration;
    this.rbJpcartoon = rbJpcartoon;
    this.rbSwapGender = rbSwapGender;
    this.rgTab3Tab = rgTab3Tab;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoudouFragmentTab3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoudouFragmentTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doudou_fragment_tab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoudouFragmentTab3Binding bind(@NonNull View rootView) {
    int id;
    // findChildViewById searches the children of rootView, so each id must belong to a descendant.
    // An id set on the root itself would not be found here.
    missingId: {
      id = R.id.rb_age_generation;
      RadioButton rbAgeGeneration = ViewBindings.findChildViewById(rootView, id);
      if (rbAgeGeneration == null) {
        break missingId;
      }

      id = R.id.rb_jpcartoon;
      RadioButton rbJpcartoon = ViewBindings.findChildViewById(rootView, id);
      if (rbJpcartoon == null) {
        break missingId;
      }

      id = R.id.rb_swap_gender;
      RadioButton rbSwapGender = ViewBindings.findChildViewById(rootView, id);
      if (rbSwapGender == null) {
        break missingId;
      }

      id = R.id.rg_tab3_tab;
      RadioGroup rgTab3Tab = ViewBindings.findChildViewById(rootView, id);
      if (rgTab3Tab == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new DoudouFragmentTab3Binding((LinearLayout) rootView, rbAgeGeneration, rbJpcartoon, rbSwapGender, rgTab3Tab, rvList);
    }
    // Reached only by a break. The NullPointerException carries the resource name of the id stored
    // last, for example rb_jpcartoon when rb_age_generation was found and rb_jpcartoon was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
