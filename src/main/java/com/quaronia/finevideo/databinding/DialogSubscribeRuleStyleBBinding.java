/*
 * Gives typed access to the dialog_subscribe_rule_style_b layout: a ConstraintLayout root with a
 * close image, an agree button, and content and title text views. The inflate overloads inflate
 * the layout and hand it to bind. bind checks the four children in order and creates the binding
 * only when all are present.
 */
package com.quaronia.finevideo.databinding;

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

import com.quaronia.finevideo.R;
import com.noober.background.view.BLTextView;

public final class DialogSubscribeRuleStyleBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final BLTextView tvBtnAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this private constructor, so every field refers to a view that has already
   * been confirmed non-null.
   */
  private DialogSubscribeRuleStyleBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBtnClose, @NonNull BLTextView tvBtnAgree, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvBtnAgree = tvBtnAgree;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeRuleStyleBBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams, and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeRuleStyleBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent to true with a null parent fails at addView, so callers that attach
    // must pass a parent.
    View root = inflater.inflate(R.layout.dialog_subscribe_rule_style_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeRuleStyleBBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.tv_btn_agree;
      BLTextView tvBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAgree == null) {
        break missingId;
      }

      // Both tv_content and tv_title come from the com.quaronia.base R class, so the layout must use
      // those shared IDs.
      id = com.quaronia.base.R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new DialogSubscribeRuleStyleBBinding((ConstraintLayout) rootView, ivBtnClose,
          tvBtnAgree, tvContent, tvTitle);
    }
    // If tv_content is the first absent view, id holds that ID at the break, so the message names
    // tv_content and the two earlier lookups are known to have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
