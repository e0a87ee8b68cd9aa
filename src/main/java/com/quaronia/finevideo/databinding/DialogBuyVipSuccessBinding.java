/*
 * Binds the dialog_buy_vip_success layout into one object with its LinearLayout root and three
 * TextViews: confirm, title and VIP validity. bind builds it only when all three are found, and
 * both inflate overloads go through bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

public final class DialogBuyVipSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVipValidity;

  private DialogBuyVipSuccessBinding(@NonNull LinearLayout rootView, @NonNull TextView tvConfirm, @NonNull TextView tvTitle, @NonNull TextView tvVipValidity) {
    this.rootView = rootView;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvVipValidity = tvVipValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyVipSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, if any, only supplies layout params because attach is false. The addView below
    // attaches the root and throws when attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.dialog_buy_vip_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyVipSuccessBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is confirm, title, validity, and id is updated before each one. A layout
    // missing only tv_vip_validity discards the two views already found and reports
    // tv_vip_validity.
    missingId: {
      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_validity;
      TextView tvVipValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvVipValidity == null) {
        break missingId;
      }

      return new DialogBuyVipSuccessBinding((LinearLayout) rootView, tvConfirm, tvTitle, tvVipValidity);
    }
    // getResourceName turns the last id tried into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
