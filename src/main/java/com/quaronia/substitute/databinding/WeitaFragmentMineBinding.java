/*
 * Binds layout weita_fragment_mine, whose LinearLayout root holds four required LinearLayout
 * children that bind looks up by id. inflate builds the tree and defers to bind. bind returns a
 * binding only when every child is found, and otherwise throws naming the first missing id.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.substitute.R;

public final class WeitaFragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFeedBack;

  @NonNull
  public final LinearLayout layoutLogoff;

  @NonNull
  public final LinearLayout layoutPrivacy;

  @NonNull
  public final LinearLayout layoutUserProtocol;

  private WeitaFragmentMineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutFeedBack, @NonNull LinearLayout layoutLogoff, @NonNull LinearLayout layoutPrivacy, @NonNull LinearLayout layoutUserProtocol) {
    this.rootView = rootView;
    this.layoutFeedBack = layoutFeedBack;
    this.layoutLogoff = layoutLogoff;
    this.layoutPrivacy = layoutPrivacy;
    this.layoutUserProtocol = layoutUserProtocol;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeitaFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is created detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeitaFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false whatever the argument says. Attaching is a separate
    // addView, so bind always receives the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.weita_fragment_mine, parent, false);
    if (attachToParent) {
      // Callers that pass true must also pass a parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeitaFragmentMineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order layout_feed_back, layout_logoff, layout_privacy,
      // layout_user_protocol. The first absent id aborts the block.
      id = R.id.layout_feed_back;
      LinearLayout layoutFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedBack == null) {
        break missingId;
      }

      id = R.id.layout_logoff;
      LinearLayout layoutLogoff = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoff == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      LinearLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.layout_user_protocol;
      LinearLayout layoutUserProtocol = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserProtocol == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new WeitaFragmentMineBinding((LinearLayout) rootView, layoutFeedBack, layoutLogoff, layoutPrivacy, layoutUserProtocol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
