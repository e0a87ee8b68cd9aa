/*
 * Binds the klcamera_fragment_tab1 layout by searching an inflated tree for one app bar, four
 * image views and two recycler views, and returns typed references to them. The two inflate
 * overloads differ only in parent handling, and both end in bind. bind either finds all seven
 * children or throws, so no field of a returned binding is null.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.quaronia.substitute.R;

public final class KlcameraFragmentTab1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appLayout;

    @NonNull
    public final ImageView ivImage1;

    @NonNull
    public final ImageView ivImage2;

    @NonNull
    public final ImageView ivImage3;

    @NonNull
    public final ImageView ivImage4;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final RecyclerView rvTab;

    /**
     * Private, so instances arise only through bind, which has already checked every argument for
     * null.
     */
    private KlcameraFragmentTab1Binding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appLayout, @NonNull ImageView ivImage1,
            @NonNull ImageView ivImage2, @NonNull ImageView ivImage3, @NonNull ImageView ivImage4,
            @NonNull RecyclerView rvList, @NonNull RecyclerView rvTab) {
        this.rootView = rootView;
        this.appLayout = appLayout;
        this.ivImage1 = ivImage1;
        this.ivImage2 = ivImage2;
        this.ivImage3 = ivImage3;
        this.ivImage4 = ivImage4;
        this.rvList = rvList;
        this.rvTab = rvTab;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KlcameraFragmentTab1Binding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, leaving the root unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KlcameraFragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching is requested; the parent only supplies layout
        // params here, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.klcamera_fragment_tab1, parent, false);
        // Precondition: parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KlcameraFragmentTab1Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block holds the seven lookups; any null breaks out with id still holding the
        // id just searched, so the remaining lookups are skipped.
        missingId: {
            // ViewBindings.findChildViewById searches the root's children, and the result is cast
            // to the declared type, so a view with this id but of another type throws
            // ClassCastException.
            id = R.id.app_layout;
            AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
            if (appLayout == null) {
                break missingId;
            }

            id = R.id.iv_image1;
            ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
            if (ivImage1 == null) {
                break missingId;
            }

            id = R.id.iv_image2;
            ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
            if (ivImage2 == null) {
                break missingId;
            }

            id = R.id.iv_image3;
            ImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
            if (ivImage3 == null) {
                break missingId;
            }

            id = R.id.iv_image4;
            ImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
            if (ivImage4 == null) {
                break missingId;
            }

            id = R.id.rv_list;
            RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
            if (rvList == null) {
                break missingId;
            }

            id = R.id.rv_tab;
            RecyclerView rvTab = ViewBindings.findChildViewById(rootView, id);
            if (rvTab == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all lookups succeed, so a missing
            // view is reported before a wrong root type.
            return new KlcameraFragmentTab1Binding((ConstraintLayout) rootView, appLayout, ivImage1,
                    ivImage2, ivImage3, ivImage4, rvList, rvTab);
        }
        // Example: if only rv_tab is missing, the six earlier lookups pass and the message names
        // rv_tab.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
