/*
 * Binds the item_welcome layout, a ConstraintLayout root with a title, an icon and a subtitle. The
 * title and subtitle are Material text views and the icon is an AppCompat image view. inflate
 * creates the tree and passes its root to bind, which looks up the three children in order and
 * throws at the first one missing. Fields are typed as these exact widget classes, so the layout
 * must declare views of these classes or subclasses for the assignments to succeed.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemWelcomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Typed as MaterialTextView rather than TextView, so callers get the Material text view API
     * without casting.
     */
    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final MaterialTextView subtitleText;

    private ItemWelcomeBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialTextView titleText, @NonNull AppCompatImageView iconView, @NonNull MaterialTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the root, not the parent, reaches bind. The parent
        // is joined afterwards only when requested.
        View view = inflater.inflate(LayoutIds.item_welcome, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go welcome_title, then welcome_icon, then welcome_subtitle. The id of the first
        // one not found is left in id when the break exits this block.
        missingId: {
            id = ViewIds.welcome_title;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.welcome_icon;
            AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.welcome_subtitle;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The root is cast only after all three children are found, so a wrong root type
            // surfaces as ClassCastException, not as a missing-id error.
            return new ItemWelcomeBinding((ConstraintLayout) rootView, titleText, iconView,
                    subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
