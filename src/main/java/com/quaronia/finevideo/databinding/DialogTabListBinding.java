/*
 * Wraps the dialog_tab_list layout, exposing its RecyclerView and close text view through final
 * fields. inflate builds the view tree and passes it to bind. bind requires both children and
 * otherwise throws, naming the missing one.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class DialogTabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final TextView tvClose;

  private DialogTabListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTabList, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.rvTabList = rvTabList;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. With attachToParent true the view is added
    // here, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTabListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run rv_tab_list, then tv_close. If the list is present but tv_close is not, id is
    // left at tv_close and that name goes into the exception.
    missingId: {
      id = R.id.rv_tab_list;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching the type getRoot
      // declares.
      return new DialogTabListBinding((LinearLayout) rootView, rvTabList, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
