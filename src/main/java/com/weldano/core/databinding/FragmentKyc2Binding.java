/*
 * Binds the fragment_kyc_2 layout to an action button, an icon, a nested toolbar binding, a title
 * and a subtitle. Either inflate overload creates the tree and delegates to bind. bind resolves
 * each child by ID, throws a NullPointerException naming the first one that is absent, and only
 * then builds the binding around the root ConstraintLayout.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentKyc2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKyc2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToRoot) {
        // The parent supplies layout params only. attachToRoot is applied afterwards with addView,
        // once the view exists.
        View v = layoutInflater.inflate(LayoutIds.fragment_kyc_2, viewGroup, false);
        if (attachToRoot) viewGroup.addView(v);
        return bind(v);
    }

    @NonNull
    public static FragmentKyc2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Leaves the root detached and without parent-derived layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentKyc2Binding bind(@NonNull View view) {
        // Each lookup below overwrites id first, so the exception text matches the view that was
        // not found.
        int id = 0;
        id = ViewIds.button_action;
        // The generic lookup casts to MaterialButton. A different widget with this ID throws
        // ClassCastException rather than NullPointerException.
        MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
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

            // found is only a plain View. LayoutToolbarBinding.bind then checks and exposes the
            // toolbar layout's own children.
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
        // If the root view is not a ConstraintLayout, this cast throws.
        return new FragmentKyc2Binding((ConstraintLayout) view, actionButton, icon, toolbar, title, subtitle);
    }

    /**
     * Only bind calls this, after confirming every argument is present.
     */
    private FragmentKyc2Binding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton, @NonNull ImageView icon, @NonNull LayoutToolbarBinding toolbar, @NonNull TextView title, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.icon = icon;
        this.toolbar = toolbar;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

}
