/*
 * Wraps the views of the klcamera_fragment_audit_layout resource so callers reach them through
 * typed fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * it to bind. bind finds every required child by id and throws, naming the first one absent, if
 * any is missing; otherwise it passes them all to the private constructor, so every field of a
 * returned instance is non-null.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.substitute.R;

public final class KlcameraFragmentAuditLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clMainTab;

    @NonNull
    public final FrameLayout flMain;

    @NonNull
    public final ImageView ivTab1;

    @NonNull
    public final ImageView ivTab2;

    @NonNull
    public final ImageView ivTabCamera;

    /**
     * tes1 is not a looked-up child but the root itself, so it is the same object that rootView
     * and getRoot hold.
     */
    @NonNull
    public final ConstraintLayout tes1;

    @NonNull
    public final TextView tvTab1;

    @NonNull
    public final TextView tvTab2;

    private KlcameraFragmentAuditLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clMainTab, @NonNull FrameLayout flMain,
            @NonNull ImageView ivTab1, @NonNull ImageView ivTab2, @NonNull ImageView ivTabCamera,
            @NonNull ConstraintLayout tes1, @NonNull TextView tvTab1, @NonNull TextView tvTab2) {
        this.rootView = rootView;
        this.clMainTab = clMainTab;
        this.flMain = flMain;
        this.ivTab1 = ivTab1;
        this.ivTab2 = ivTab2;
        this.ivTabCamera = ivTabCamera;
        this.tes1 = tes1;
        this.tvTab1 = tvTab1;
        this.tvTab2 = tvTab2;
    }

    /**
     * Narrows the interface's return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KlcameraFragmentAuditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root stays detached and gets no layout params
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KlcameraFragmentAuditLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always runs detached, while a given parent still lets the inflater build
        // layout params for the root. Attaching happens separately below, so bind always receives
        // the inflated root itself.
        View root = inflater.inflate(R.layout.klcamera_fragment_audit_layout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KlcameraFragmentAuditLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so breaking out of this block leaves id naming
        // the first view not found.
        missingId: {
            id = R.id.cl_main_tab;
            ConstraintLayout clMainTab = ViewBindings.findChildViewById(rootView, id);
            if (clMainTab == null) {
                break missingId;
            }

            id = R.id.fl_main;
            FrameLayout flMain = ViewBindings.findChildViewById(rootView, id);
            if (flMain == null) {
                break missingId;
            }

            id = R.id.iv_tab1;
            ImageView ivTab1 = ViewBindings.findChildViewById(rootView, id);
            if (ivTab1 == null) {
                break missingId;
            }

            id = R.id.iv_tab2;
            ImageView ivTab2 = ViewBindings.findChildViewById(rootView, id);
            if (ivTab2 == null) {
                break missingId;
            }

            id = R.id.iv_tab_camera;
            ImageView ivTabCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivTabCamera == null) {
                break missingId;
            }

            // No search happens here: the cast reuses the root, so a root that is not a
            // ConstraintLayout fails with ClassCastException at this point.
            ConstraintLayout tes1 = (ConstraintLayout) rootView;

            id = R.id.tv_tab1;
            TextView tvTab1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTab1 == null) {
                break missingId;
            }

            id = R.id.tv_tab2;
            TextView tvTab2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTab2 == null) {
                break missingId;
            }

            return new KlcameraFragmentAuditLayoutBinding((ConstraintLayout) rootView, clMainTab,
                    flMain, ivTab1, ivTab2, ivTabCamera, tes1, tvTab1, tvTab2);
        }
        // For example, if fl_main is absent, id still holds R.id.fl_main and the message ends with
        // its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
