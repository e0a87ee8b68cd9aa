/*
 * Binds layout weita_item_detail_classify: a LinearLayout root holding an ImageView iv_indicator
 * and a TextView tv_name, both required. bind looks them up by id and either returns a binding or
 * throws with the missing id's resource name. inflate only builds the tree and calls bind.
 */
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

public final class WeitaItemDetailClassifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIndicator;

  @NonNull
  public final TextView tvName;

  private WeitaItemDetailClassifyBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIndicator, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivIndicator = ivIndicator;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeitaItemDetailClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeitaItemDetailClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params for the root without the inflater attaching it.
    // The returned root therefore stays the layout itself.
    View root = inflater.inflate(R.layout.weita_item_detail_classify, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeitaItemDetailClassifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_indicator;
      ImageView ivIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivIndicator == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This cast is the only check on the root type: a root that is not a LinearLayout gives
      // ClassCastException instead of the missing-id exception.
      return new WeitaItemDetailClassifyBinding((LinearLayout) rootView, ivIndicator, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
