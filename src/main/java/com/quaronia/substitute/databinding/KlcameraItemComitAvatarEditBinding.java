/*
 * Binds the klcamera_item_comit_avatar_edit layout, holding two images, a label and a plain view
 * reached by id. The inflate overloads produce the tree and hand it to bind. bind resolves the
 * four children in order and either returns a binding or throws, naming the first id not found.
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
import com.polestar.core.adcore.ad.view.RoundImageView;

public final class KlcameraItemComitAvatarEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivNotConvertHolder;

    /**
     * Typed as RoundImageView, so the view with this id must be of that type or bind fails with
     * ClassCastException at the lookup.
     */
    @NonNull
    public final RoundImageView ivPreviewHolder;

    @NonNull
    public final TextView tvEditItemName;

    /**
     * Declared as plain View, so whatever view type carries view_select is accepted.
     */
    @NonNull
    public final View viewSelect;

    private KlcameraItemComitAvatarEditBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivNotConvertHolder, @NonNull RoundImageView ivPreviewHolder,
            @NonNull TextView tvEditItemName, @NonNull View viewSelect) {
        this.rootView = rootView;
        this.ivNotConvertHolder = ivNotConvertHolder;
        this.ivPreviewHolder = ivPreviewHolder;
        this.tvEditItemName = tvEditItemName;
        this.viewSelect = viewSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static KlcameraItemComitAvatarEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static KlcameraItemComitAvatarEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only informs layout params; addView below does the attaching, so
        // bind always receives the inflated root itself.
        View root = inflater.inflate(R.layout.klcamera_item_comit_avatar_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static KlcameraItemComitAvatarEditBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes id before searching, so a break leaves the failing id for the message
        // after the block.
        missingId: {
            id = R.id.iv_not_convert_holder;
            ImageView ivNotConvertHolder = ViewBindings.findChildViewById(rootView, id);
            if (ivNotConvertHolder == null) {
                break missingId;
            }

            id = R.id.iv_preview_holder;
            RoundImageView ivPreviewHolder = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviewHolder == null) {
                break missingId;
            }

            id = R.id.tv_edit_item_name;
            TextView tvEditItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvEditItemName == null) {
                break missingId;
            }

            id = R.id.view_select;
            View viewSelect = ViewBindings.findChildViewById(rootView, id);
            if (viewSelect == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout here; a different root type throws
            // ClassCastException instead of the missing-view error.
            return new KlcameraItemComitAvatarEditBinding((ConstraintLayout) rootView, ivNotConvertHolder, ivPreviewHolder, tvEditItemName, viewSelect);
        }
        // Example: with iv_not_convert_holder present but iv_preview_holder absent, id holds
        // R.id.iv_preview_holder and that name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
