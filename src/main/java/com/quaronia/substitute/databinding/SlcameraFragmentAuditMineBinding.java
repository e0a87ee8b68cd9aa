/*
 * Binds the slcamera_fragment_audit_mine layout, collecting a head image, seven LinearLayout rows
 * and three text views under one ConstraintLayout root. Both inflate overloads end in bind, the
 * sole path to the private constructor, so every field of a returned instance is non-null. bind
 * performs eleven lookups in field order and stops at the first null, reporting that id by name in
 * a NullPointerException. The binding keeps only references, so reading or changing the rows acts
 * on the live views of the bound tree.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.substitute.R;

public final class SlcameraFragmentAuditMineBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivHead;

    /**
     * The seven ll fields are LinearLayout containers matched by id; a view with one of these ids
     * that is not a LinearLayout makes bind throw ClassCastException.
     */
    @NonNull
    public final LinearLayout llAccountCancellation;

    @NonNull
    public final LinearLayout llAssess;

    @NonNull
    public final LinearLayout llCacheSize;

    @NonNull
    public final LinearLayout llFeedback;

    @NonNull
    public final LinearLayout llPrivacy;

    @NonNull
    public final LinearLayout llUserProtocol;

    @NonNull
    public final LinearLayout llVersion;

    /**
     * tvAppName, tvAppVersion and tvCacheSize are separate TextView children, looked up after all
     * seven rows.
     */
    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvAppVersion;

    @NonNull
    public final TextView tvCacheSize;

    /**
     * Takes the root plus eleven children in the same order bind finds them; it is private, so
     * only bind constructs instances.
     */
    private SlcameraFragmentAuditMineBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivHead, @NonNull LinearLayout llAccountCancellation,
            @NonNull LinearLayout llAssess, @NonNull LinearLayout llCacheSize,
            @NonNull LinearLayout llFeedback, @NonNull LinearLayout llPrivacy,
            @NonNull LinearLayout llUserProtocol, @NonNull LinearLayout llVersion,
            @NonNull TextView tvAppName, @NonNull TextView tvAppVersion,
            @NonNull TextView tvCacheSize) {
        this.rootView = rootView;
        this.ivHead = ivHead;
        this.llAccountCancellation = llAccountCancellation;
        this.llAssess = llAssess;
        this.llCacheSize = llCacheSize;
        this.llFeedback = llFeedback;
        this.llPrivacy = llPrivacy;
        this.llUserProtocol = llUserProtocol;
        this.llVersion = llVersion;
        this.tvAppName = tvAppName;
        this.tvAppVersion = tvAppVersion;
        this.tvCacheSize = tvCacheSize;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SlcameraFragmentAuditMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SlcameraFragmentAuditMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached: a given parent supplies layout params, and the addView below
        // attaches when requested.
        View root = inflater.inflate(R.layout.slcamera_fragment_audit_mine, parent, false);
        // Callers that want attachment must pass a non-null parent, because addView is called on
        // it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SlcameraFragmentAuditMineBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so breaking out leaves it on the id that returned null,
        // which the code after the block reports.
        missingId: {
            // Lookups search the root's children, so an id that sits on the root itself is never
            // matched.
            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.ll_account_cancellation;
            LinearLayout llAccountCancellation = ViewBindings.findChildViewById(rootView, id);
            if (llAccountCancellation == null) {
                break missingId;
            }

            id = R.id.ll_assess;
            LinearLayout llAssess = ViewBindings.findChildViewById(rootView, id);
            if (llAssess == null) {
                break missingId;
            }

            id = R.id.ll_cache_size;
            LinearLayout llCacheSize = ViewBindings.findChildViewById(rootView, id);
            if (llCacheSize == null) {
                break missingId;
            }

            id = R.id.ll_feedback;
            LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
            if (llFeedback == null) {
                break missingId;
            }

            id = R.id.ll_privacy;
            LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (llPrivacy == null) {
                break missingId;
            }

            id = R.id.ll_user_protocol;
            LinearLayout llUserProtocol = ViewBindings.findChildViewById(rootView, id);
            if (llUserProtocol == null) {
                break missingId;
            }

            id = R.id.ll_version;
            LinearLayout llVersion = ViewBindings.findChildViewById(rootView, id);
            if (llVersion == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_app_version;
            TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvAppVersion == null) {
                break missingId;
            }

            // Example: if every view exists except tv_cache_size, ten lookups succeed, the
            // eleventh breaks, and the error names tv_cache_size.
            id = R.id.tv_cache_size;
            TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
            if (tvCacheSize == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed; the root cast here throws
            // ClassCastException if the top element is not a ConstraintLayout.
            return new SlcameraFragmentAuditMineBinding((ConstraintLayout) rootView, ivHead,
                    llAccountCancellation, llAssess, llCacheSize, llFeedback, llPrivacy,
                    llUserProtocol, llVersion, tvAppName, tvAppVersion, tvCacheSize);
        }
        // getResourceName converts the int id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
