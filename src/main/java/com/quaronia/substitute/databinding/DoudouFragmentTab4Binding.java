package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

public final class DoudouFragmentTab4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAccountCancellation;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUserProtocol;

  private DoudouFragmentTab4Binding(@NonNull LinearLayout rootView, @NonNull TextView tvAccountCancellation, @NonNull TextView tvFeedback, @NonNull TextView tvPrivacy, @NonNull TextView tvUserProtocol) {
    this.rootView = rootView;
    this.tvAccountCancellation = tvAccountCancellation;
    this.tvFeedback = tvFeedback;
    this.tvPrivacy = tvPrivacy;
    this.tvUserProtocol = tvUserProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoudouFragmentTab4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoudouFragmentTab4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.doudou_fragment_tab4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoudouFragmentTab4Binding bind(@NonNull View rootView) {
    int id;
    // The four text views are checked in field order. The first null ends the block with id still
    // set to that view's id, and the later ids are not looked up.
    missingId: {
      id = R.id.tv_account_cancellation;
      TextView tvAccountCancellation = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountCancellation == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_user_protocol;
      TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvUserProtocol == null) {
        break missingId;
      }

      // The root object passed to bind is stored, cast to LinearLayout, and later returned by
      // getRoot. A root of any other type fails here with ClassCastException.
      return new DoudouFragmentTab4Binding((LinearLayout) rootView, tvAccountCancellation, tvFeedback, tvPrivacy, tvUserProtocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
