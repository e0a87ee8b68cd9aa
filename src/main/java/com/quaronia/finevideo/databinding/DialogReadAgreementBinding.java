/*
 * Binds the four text views of the dialog_read_agreement layout to final fields for direct access.
 * The single-argument inflate delegates with no parent, and the three-argument one inflates and
 * optionally attaches. Both hand the root to bind, the only place a holder is constructed. bind
 * resolves tv_agree, tv_cancel, tv_privacy_protocol and tv_service_protocol in that order and
 * throws on the first one it cannot find.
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

public final class DialogReadAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvServiceProtocol;

  private DialogReadAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAgree, @NonNull TextView tvCancel, @NonNull TextView tvPrivacyProtocol, @NonNull TextView tvServiceProtocol) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvCancel = tvCancel;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvServiceProtocol = tvServiceProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view itself. parent, when given, only shapes the layout
    // params, and addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_read_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadAgreementBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before searching, so the throw after this block reports exactly
    // the first missing view. Views found before it are discarded.
    missingId: {
      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_privacy_protocol;
      TextView tvPrivacyProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyProtocol == null) {
        break missingId;
      }

      id = R.id.tv_service_protocol;
      TextView tvServiceProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceProtocol == null) {
        break missingId;
      }

      return new DialogReadAgreementBinding((LinearLayout) rootView, tvAgree, tvCancel, tvPrivacyProtocol, tvServiceProtocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
