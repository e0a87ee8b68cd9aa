/*
 * Inflates the doudou_fragment_audit_layout resource and holds typed references to its
 * LinearLayout root and its one BottomNavigationView. Both inflate overloads end in bind. bind
 * looks the navigation view up by id and either builds the holder or throws an exception naming
 * the id it could not find. The references are final, so a binding reflects the view tree as it
 * stood when bind ran.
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
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaronia.substitute.R;

public final class DoudouFragmentAuditLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomNavigationView mainNavBottom;

  private DoudouFragmentAuditLayoutBinding(@NonNull LinearLayout rootView, @NonNull BottomNavigationView mainNavBottom) {
    this.rootView = rootView;
    this.mainNavBottom = mainNavBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DoudouFragmentAuditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoudouFragmentAuditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.doudou_fragment_audit_layout, parent, false);
    // Skipping addView when the flag is false leaves the returned root detached, so the caller
    // decides when and where it joins the hierarchy.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoudouFragmentAuditLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_nav_bottom;
      BottomNavigationView mainNavBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainNavBottom == null) {
        break missingId;
      }

      return new DoudouFragmentAuditLayoutBinding((LinearLayout) rootView, mainNavBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
