/*
 * Binds the klcamera_fragment_tab2 layout, exposing a background image and four text views as
 * typed fields. inflate builds the tree and delegates to bind, which looks up the five children in
 * a fixed order. bind stops at the first one not found and throws with its resource name;
 * otherwise it wraps the five views together with the root. Nothing is cached between calls, so
 * every bind produces a new instance over whichever tree is passed.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.substitute.R;

public final class KlcameraFragmentTab2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBackground;

    @NonNull
    public final TextView tvAccountCancellation;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvUserProtocol;

    /**
     * Receives views that bind has already verified; the constructor itself performs no checks.
     */
    private KlcameraFragmentTab2Binding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBackground, @NonNull TextView tvAccountCancellation,
            @NonNull TextView tvFeedback, @NonNull TextView tvPrivacy,
            @NonNull TextView tvUserProtocol) {
        this.rootView = rootView;
        this.ivBackground = ivBackground;
        this.tvAccountCancellation = tvAccountCancellation;
        this.tvFeedback = tvFeedback;
        this.tvPrivacy = tvPrivacy;
        this.tvUserProtocol = tvUserProtocol;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KlcameraFragmentTab2Binding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KlcameraFragmentTab2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false gives the root layout params from the parent
        // without adding it; addView below then attaches the same view if asked.
        View root = inflater.inflate(R.layout.klcamera_fragment_tab2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KlcameraFragmentTab2Binding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup because the code after the block reads it to build
        // the error message.
        missingId: {
            id = R.id.iv_background;
            ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }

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

            // Last lookup: if only tv_user_protocol is absent, four searches succeed before the
            // break and the message names tv_user_protocol.
            id = R.id.tv_user_protocol;
            TextView tvUserProtocol = ViewBindings.findChildViewById(rootView, id);
            if (tvUserProtocol == null) {
                break missingId;
            }

            // Reached only when all five lookups returned non-null views.
            return new KlcameraFragmentTab2Binding((ConstraintLayout) rootView, ivBackground,
                    tvAccountCancellation, tvFeedback, tvPrivacy, tvUserProtocol);
        }
        // getResourceName turns the numeric id into its package:type/entry name, which makes the
        // NullPointerException message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
