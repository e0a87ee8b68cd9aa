/*
 * Holds the six share-target text views of the dialog_template_preview_share layout for direct
 * access. Instances come only from inflate or bind, since the constructor is private; inflate
 * creates the view tree and forwards it to bind. bind fetches the six children one by one in a
 * fixed order and gives up at the first absent one. It then throws a NullPointerException whose
 * message carries that view's resource name.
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

public final class DialogTemplatePreviewShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShareDouyin;

  @NonNull
  public final TextView tvShareKuaishou;

  @NonNull
  public final TextView tvShareMore;

  @NonNull
  public final TextView tvSharePyq;

  @NonNull
  public final TextView tvShareQq;

  @NonNull
  public final TextView tvShareWechat;

  private DialogTemplatePreviewShareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShareDouyin, @NonNull TextView tvShareKuaishou, @NonNull TextView tvShareMore, @NonNull TextView tvSharePyq, @NonNull TextView tvShareQq, @NonNull TextView tvShareWechat) {
    this.rootView = rootView;
    this.tvShareDouyin = tvShareDouyin;
    this.tvShareKuaishou = tvShareKuaishou;
    this.tvShareMore = tvShareMore;
    this.tvSharePyq = tvSharePyq;
    this.tvShareQq = tvShareQq;
    this.tvShareWechat = tvShareWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplatePreviewShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplatePreviewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching stays under the attachToParent flag below. A null
    // parent with that flag true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_template_preview_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplatePreviewShareBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so when a break leaves this block, id still holds
    // the view that was not found. For example, if the first four are found and tv_share_qq is
    // missing, the exception names tv_share_qq and tv_share_wechat is never looked up.
    missingId: {
      id = R.id.tv_share_douyin;
      TextView tvShareDouyin = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDouyin == null) {
        break missingId;
      }

      id = R.id.tv_share_kuaishou;
      TextView tvShareKuaishou = ViewBindings.findChildViewById(rootView, id);
      if (tvShareKuaishou == null) {
        break missingId;
      }

      id = R.id.tv_share_more;
      TextView tvShareMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShareMore == null) {
        break missingId;
      }

      id = R.id.tv_share_pyq;
      TextView tvSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePyq == null) {
        break missingId;
      }

      id = R.id.tv_share_qq;
      TextView tvShareQq = ViewBindings.findChildViewById(rootView, id);
      if (tvShareQq == null) {
        break missingId;
      }

      id = R.id.tv_share_wechat;
      TextView tvShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWechat == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, so every public field is set. The
      // cast fails with ClassCastException if the root is not a LinearLayout.
      return new DialogTemplatePreviewShareBinding((LinearLayout) rootView, tvShareDouyin, tvShareKuaishou, tvShareMore, tvSharePyq, tvShareQq, tvShareWechat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
