/*
 * Inflates the activity_login layout and binds sixteen views to final fields. Fifteen are found by
 * id under the root, and clDialogParent is the root itself. inflate leads to bind, which checks
 * the children in a fixed order, breaks out at the first absent id, and builds the instance only
 * when all are present. Three ids, tv_confirm, tv_content and tv_title, resolve through the base
 * module's R class.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLTextView;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbLoginBottomTips;

  @NonNull
  public final ConstraintLayout clDialogContainer;

  @NonNull
  public final ConstraintLayout clDialogParent;

  @NonNull
  public final ConstraintLayout clLoginPhone;

  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginPhoneCode;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final LinearLayout llOnekeyPhoneInfo;

  @NonNull
  public final View mask;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final TextView tvChangePhone;

  @NonNull
  public final BLTextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvTitle;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbLoginBottomTips, @NonNull ConstraintLayout clDialogContainer,
      @NonNull ConstraintLayout clDialogParent, @NonNull ConstraintLayout clLoginPhone,
      @NonNull EditText etLoginPhone, @NonNull EditText etLoginPhoneCode,
      @NonNull ImageView ivLoginClose, @NonNull LinearLayout llOnekeyPhoneInfo, @NonNull View mask,
      @NonNull Space spaceBottom, @NonNull TextView tvChangePhone, @NonNull BLTextView tvConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvLoginGetCode,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbLoginBottomTips = cbLoginBottomTips;
    this.clDialogContainer = clDialogContainer;
    // Refers to the same object as rootView, so getRoot and clDialogParent always return one view.
    this.clDialogParent = clDialogParent;
    this.clLoginPhone = clLoginPhone;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPhoneCode = etLoginPhoneCode;
    this.ivLoginClose = ivLoginClose;
    this.llOnekeyPhoneInfo = llOnekeyPhoneInfo;
    this.mask = mask;
    this.spaceBottom = spaceBottom;
    this.tvChangePhone = tvChangePhone;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvLoginGetCode = tvLoginGetCode;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes from the XML are not applied until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the root itself and only uses parent for
    // layout params.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.cb_login_bottom_tips;
      // findChildViewById searches rootView's descendants only, never rootView itself. A match of
      // the wrong class throws ClassCastException at this assignment rather than breaking out.
      CheckBox cbLoginBottomTips = ViewBindings.findChildViewById(rootView, id);
      if (cbLoginBottomTips == null) {
        break missingId;
      }

      id = R.id.cl_dialog_container;
      ConstraintLayout clDialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDialogContainer == null) {
        break missingId;
      }

      // The root is taken directly because child lookups never match the root view. This cast
      // comes after the first two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here before the remaining views are checked. id is not updated, which
      // does not matter because no break follows.
      ConstraintLayout clDialogParent = (ConstraintLayout) rootView;

      id = R.id.cl_login_phone;
      ConstraintLayout clLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (clLoginPhone == null) {
        break missingId;
      }

      id = R.id.et_login_phone;
      EditText etLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = R.id.et_login_phone_code;
      EditText etLoginPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhoneCode == null) {
        break missingId;
      }

      id = R.id.iv_login_close;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.ll_onekey_phone_info;
      LinearLayout llOnekeyPhoneInfo = ViewBindings.findChildViewById(rootView, id);
      if (llOnekeyPhoneInfo == null) {
        break missingId;
      }

      id = R.id.mask;
      // Declared as plain View, so any view class under the mask id is accepted.
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_change_phone;
      TextView tvChangePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePhone == null) {
        break missingId;
      }

      // Resolved from the com.quaronia.base R class rather than this module's, like tv_content and
      // tv_title below.
      id = com.quaronia.base.R.id.tv_confirm;
      // BLTextView is a library class; the view under this id must be that class or a subclass, or
      // the assignment throws ClassCastException.
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_login_get_code;
      TextView tvLoginGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGetCode == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time, yielding the same object already held in clDialogParent,
      // so the root field and clDialogParent end up identical.
      return new ActivityLoginBinding((ConstraintLayout) rootView, cbLoginBottomTips,
          clDialogContainer, clDialogParent, clLoginPhone, etLoginPhone, etLoginPhoneCode,
          ivLoginClose, llOnekeyPhoneInfo, mask, spaceBottom, tvChangePhone, tvConfirm, tvContent,
          tvLoginGetCode, tvPhoneNumber, tvTitle);
    }
    // Example: if all lookups through tv_change_phone succeed but tv_confirm is absent, id holds
    // the base module's tv_confirm id. The message then names it under that module's package, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
