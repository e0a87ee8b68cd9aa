/*
 * Binds the klcamera_item_tab1_list layout, which needs only one child, the cover image. inflate
 * builds the tree, and bind either wraps the root and image or throws naming the missing id.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.substitute.R;

public final class KlcameraItemTab1ListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivCover;

    private KlcameraItemTab1ListBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivCover) {
        this.rootView = rootView;
        this.ivCover = ivCover;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KlcameraItemTab1ListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KlcameraItemTab1ListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false and the optional addView below does the attaching, so the
        // returned root is always the inflated layout's root.
        View root = inflater.inflate(R.layout.klcamera_item_tab1_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KlcameraItemTab1ListBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a break can only mean iv_cover was not found among the root's
        // children.
        missingId: {
            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            // The root cast succeeds only if the layout's top element is a ConstraintLayout.
            return new KlcameraItemTab1ListBinding((ConstraintLayout) rootView, ivCover);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
