/*
 * Binds the dialog_filter layout to its root ConstraintLayout and thirteen named child views.
 * These include a search field, two RecyclerViews, a NumSeekBar, a constraint Group and a nested
 * detail ConstraintLayout. inflate creates the view tree and passes its root to bind, which
 * resolves every id in turn and throws on the first missing one. The private constructor then
 * fixes the found views in public final fields for callers to use.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.NumSeekBar;

public final class DialogFilterBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot. It is a separate object from layoutFuncDetail, even
   * though both are ConstraintLayouts.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editSearch;

  /**
   * A ConstraintLayout Group, itself a View, found by id like the others. It is kept only as a
   * reference here; nothing in this class changes its members or visibility.
   */
  @NonNull
  public final Group groupSeekbar;

  @NonNull
  public final ImageView ivBackFunc;

  @NonNull
  public final ImageView ivContrast;

  @NonNull
  public final ImageView ivRoundCornerForDetail;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivStartS;

  /**
   * Nested ConstraintLayout inside the root. It has its own id and is resolved separately from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout layoutFuncDetail;

  @NonNull
  public final RecyclerView rvHorizontal;

  @NonNull
  public final RecyclerView rvTitle;

  /**
   * The app's NumSeekBar, bound to the id spelled seekBar in camelCase, unlike the snake_case ids
   * around it.
   */
  @NonNull
  public final NumSeekBar seekBar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNullL;

  /**
   * Reached only from bind once all thirteen lookups have succeeded, so every field is non-null
   * for any instance.
   */
  private DialogFilterBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editSearch,
      @NonNull Group groupSeekbar, @NonNull ImageView ivBackFunc, @NonNull ImageView ivContrast,
      @NonNull ImageView ivRoundCornerForDetail, @NonNull ImageView ivSearch,
      @NonNull ImageView ivStartS, @NonNull ConstraintLayout layoutFuncDetail,
      @NonNull RecyclerView rvHorizontal, @NonNull RecyclerView rvTitle,
      @NonNull NumSeekBar seekBar, @NonNull TextView tvName, @NonNull TextView tvNullL) {
    this.rootView = rootView;
    this.editSearch = editSearch;
    this.groupSeekbar = groupSeekbar;
    this.ivBackFunc = ivBackFunc;
    this.ivContrast = ivContrast;
    this.ivRoundCornerForDetail = ivRoundCornerForDetail;
    this.ivSearch = ivSearch;
    this.ivStartS = ivStartS;
    this.layoutFuncDetail = layoutFuncDetail;
    this.rvHorizontal = rvHorizontal;
    this.rvTitle = rvTitle;
    this.seekBar = seekBar;
    this.tvName = tvName;
    this.tvNullL = tvNullL;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching. The root's XML layout
    // params are therefore not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded. With attach true, LayoutInflater would return
    // the parent, but bind must receive the layout's own root, so attaching happens by hand below.
    View root = inflater.inflate(R.layout.dialog_filter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFilterBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, on a break, it names the exact view that was not found.
    int id;
    // The order of lookups below sets which missing id is reported. Only the first failure in this
    // order reaches the exception, and the later ids are not checked.
    missingId: {
      id = R.id.edit_search;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.group_seekbar;
      Group groupSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (groupSeekbar == null) {
        break missingId;
      }

      id = R.id.iv_back_func;
      ImageView ivBackFunc = ViewBindings.findChildViewById(rootView, id);
      if (ivBackFunc == null) {
        break missingId;
      }

      id = R.id.iv_contrast;
      ImageView ivContrast = ViewBindings.findChildViewById(rootView, id);
      if (ivContrast == null) {
        break missingId;
      }

      id = R.id.iv_round_corner_for_detail;
      ImageView ivRoundCornerForDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundCornerForDetail == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_start_s;
      ImageView ivStartS = ViewBindings.findChildViewById(rootView, id);
      if (ivStartS == null) {
        break missingId;
      }

      id = R.id.layout_func_detail;
      ConstraintLayout layoutFuncDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutFuncDetail == null) {
        break missingId;
      }

      id = R.id.rv_horizontal;
      RecyclerView rvHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (rvHorizontal == null) {
        break missingId;
      }

      id = R.id.rv_title;
      RecyclerView rvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rvTitle == null) {
        break missingId;
      }

      // The only id here in camelCase, so it must match R.id.seekBar exactly for the lookup to
      // succeed.
      id = R.id.seekBar;
      NumSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_null_l;
      TextView tvNullL = ViewBindings.findChildViewById(rootView, id);
      if (tvNullL == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the root element of dialog_filter is one; otherwise
      // ClassCastException is thrown after all the lookups have passed.
      return new DialogFilterBinding((ConstraintLayout) rootView, editSearch, groupSeekbar,
          ivBackFunc, ivContrast, ivRoundCornerForDetail, ivSearch, ivStartS, layoutFuncDetail,
          rvHorizontal, rvTitle, seekBar, tvName, tvNullL);
    }
    // Example: if edit_search through iv_start_s are found but layout_func_detail is not, id
    // equals R.id.layout_func_detail, and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
