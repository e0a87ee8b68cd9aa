package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

public final class DoudouItemTab2ListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvViewcount;

  private DoudouItemTab2ListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvName, @NonNull TextView tvViewcount) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvViewcount = tvViewcount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoudouItemTab2ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use the three-argument form when the root should get layout params from a container such as a
   * RecyclerView. The inflater consults the parent for params even when attachToParent is false.
   */
  @NonNull
  public static DoudouItemTab2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doudou_item_tab2_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoudouItemTab2ListBinding bind(@NonNull View rootView) {
    int id;
    // Each found view is held only in a local until all three lookups pass. If tv_viewcount is
    // missing, the cover and name views already found are discarded and no binding is created.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_viewcount;
      TextView tvViewcount = ViewBindings.findChildViewById(rootView, id);
      if (tvViewcount == null) {
        break missingId;
      }

      return new DoudouItemTab2ListBinding((LinearLayout) rootView, ivCover, tvName, tvViewcount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
