/*
 * Gives typed access to the nine required views of the dialog_subscribe_rule layout, plus its
 * BLConstraintLayout root. These are a close image, a scroll view, an agree button, three text
 * views, a shadow view and two WebViews. Both inflate overloads inflate the layout and pass the
 * result to bind. bind resolves every child by ID in a fixed order and builds an instance only
 * when none is missing.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.noober.background.view.BLView;

public final class DialogSubscribeRuleBinding implements ViewBinding {
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final ScrollView svPaymentAgreement;

  @NonNull
  public final BLTextView tvBtnAgree;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final BLView viewShadow;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebView webView2;

  /**
   * Only bind calls this private constructor, after it has checked every argument, so the NonNull
   * fields hold for the life of the binding.
   */
  private DialogSubscribeRuleBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ImageView ivBtnClose, @NonNull ScrollView svPaymentAgreement,
      @NonNull BLTextView tvBtnAgree, @NonNull TextView tvDescription, @NonNull TextView tvRule,
      @NonNull TextView tvTitle, @NonNull BLView viewShadow, @NonNull WebView webView,
      @NonNull WebView webView2) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.svPaymentAgreement = svPaymentAgreement;
    this.tvBtnAgree = tvBtnAgree;
    this.tvDescription = tvDescription;
    this.tvRule = tvRule;
    this.tvTitle = tvTitle;
    this.viewShadow = viewShadow;
    this.webView = webView;
    this.webView2 = webView2;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribeRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribeRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so inflation can build the root's LayoutParams. The view is added to
    // parent afterwards, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_subscribe_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribeRuleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.iv_btn_close;
      // The view type is inferred from the variable. A view with this ID but a different class
      // therefore fails here with ClassCastException rather than being reported as missing.
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.sv_payment_agreement;
      ScrollView svPaymentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (svPaymentAgreement == null) {
        break missingId;
      }

      id = R.id.tv_btn_agree;
      BLTextView tvBtnAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnAgree == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // This ID belongs to the com.quaronia.base R class, not this module's, so renaming it there
      // breaks this lookup.
      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_shadow;
      BLView viewShadow = ViewBindings.findChildViewById(rootView, id);
      if (viewShadow == null) {
        break missingId;
      }

      id = R.id.web_view;
      // Both WebViews are required, so a layout with only one of them still fails at web_view2.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.web_view2;
      WebView webView2 = ViewBindings.findChildViewById(rootView, id);
      if (webView2 == null) {
        break missingId;
      }

      // The root itself must be a BLConstraintLayout. Another root type fails here with
      // ClassCastException, even after all nine lookups have succeeded.
      return new DialogSubscribeRuleBinding((BLConstraintLayout) rootView, ivBtnClose,
          svPaymentAgreement, tvBtnAgree, tvDescription, tvRule, tvTitle, viewShadow, webView,
          webView2);
    }
    // id still holds the last ID tried. For example, if view_shadow is absent, the message carries
    // view_shadow's resource name, and the six earlier lookups are known to have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
