/*
 * Binds the klcamera_item_tab1_tab layout, which holds a single BLTextView. inflate builds the
 * tree, and bind looks up tv_name, returning a binding or throwing with the id's resource name.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.substitute.R;
import com.noober.background.view.BLTextView;

public final class KlcameraItemTab1TabBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as BLTextView, so a view with id tv_name but of another type makes bind fail with
     * ClassCastException.
     */
    @NonNull
    public final BLTextView tvName;

    private KlcameraItemTab1TabBinding(@NonNull ConstraintLayout rootView,
            @NonNull BLTextView tvName) {
        this.rootView = rootView;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KlcameraItemTab1TabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KlcameraItemTab1TabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, since the parent only informs layout params; attachToParent
        // needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.klcamera_item_tab1_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KlcameraItemTab1TabBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.tv_name;
            BLTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new KlcameraItemTab1TabBinding((ConstraintLayout) rootView, tvName);
        }
        // Reached only when tv_name is absent, so the message always names tv_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
