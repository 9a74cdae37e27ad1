/*
 * Binds the fragment_iban_start layout to typed references: a frame, a ProgressButton, an icon, a
 * nested toolbar binding and two text views. inflate creates the tree and always finishes through
 * bind, which resolves each child in a fixed order. The private constructor only stores what bind
 * has already checked, so every public field is non-null once a binding exists.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.ui.views.ProgressButton;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentIbanStartBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIbanStartBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToRoot) {
        // Inflating against the parent without attaching gives the root correct layout params.
        // Calling addView separately keeps the attach step under the caller's flag.
        View v = layoutInflater.inflate(LayoutIds.fragment_iban_start, viewGroup, false);
        if (attachToRoot) viewGroup.addView(v);
        return bind(v);
    }

    @NonNull
    public static FragmentIbanStartBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shortcut for a binding whose root is not yet in any parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentIbanStartBinding bind(@NonNull View view) {
        int id = 0;
        id = ViewIds.frame;
        // Lookups run in the order shown and stop at the first failure. If both frame and icon are
        // absent, only frame is reported.
        FrameLayout frame = ViewBindings.findChildViewById(view, id);
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.button_action;
        // findChildViewById is generic, so a view with this ID that is not a ProgressButton fails
        // with ClassCastException at this assignment instead of returning null.
        ProgressButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.icon;
        ImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.toolbar;
        LayoutToolbarBinding toolbar = null;

            // The toolbar's view is found first and then bound as a nested binding. A missing
            // toolbar therefore fails here, before its own children are checked.
            View found = ViewBindings.findChildViewById(view, id);
            if (found == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
            toolbar = LayoutToolbarBinding.bind(found);
        id = ViewIds.title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.subtitle;
        TextView subtitle = ViewBindings.findChildViewById(view, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root must itself be a ConstraintLayout, or this cast throws.
        return new FragmentIbanStartBinding((ConstraintLayout) view, frame, actionButton, icon, toolbar, title, subtitle);
    }

    /**
     * Performs no checks of its own; bind has already rejected every null.
     */
    private FragmentIbanStartBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frame, @NonNull ProgressButton actionButton, @NonNull ImageView icon, @NonNull LayoutToolbarBinding toolbar, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.frame = frame;
        this.actionButton = actionButton;
        this.icon = icon;
        this.toolbar = toolbar;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ProgressButton actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

}
