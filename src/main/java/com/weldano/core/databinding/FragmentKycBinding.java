/*
 * Binds the fragment_kyc layout to a nested toolbar binding, an icon, an action button, a title, a
 * subtitle, and the root itself. bind resolves the toolbar first, then the children with the IDs
 * kyc_icon, action, kyc_title and kyc_subtitle. It throws a NullPointerException naming the first
 * ID it cannot find. Both the root and the container field end up pointing at the one view passed
 * to bind.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentKycBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKycBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToRoot) {
        // The parent supplies layout params while the inflater leaves attaching to the addView
        // call controlled by attachToRoot.
        View v = layoutInflater.inflate(LayoutIds.fragment_kyc, viewGroup, false);
        if (attachToRoot) viewGroup.addView(v);
        return bind(v);
    }

    @NonNull
    public static FragmentKycBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Produces a detached tree with no parent layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentKycBinding bind(@NonNull View view) {
        // id always holds the ID of the current lookup, so a failure message names the right
        // resource.
        int id = 0;
        id = ViewIds.toolbar;
        LayoutToolbarBinding toolbar = null;

            // The toolbar comes first here. A layout without it fails before any other child is
            // examined.
            View found = ViewBindings.findChildViewById(view, id);
            if (found == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
            toolbar = LayoutToolbarBinding.bind(found);
        id = ViewIds.kyc_icon;
        // The ID is kyc_icon, not icon. The generic lookup casts to AppCompatImageView, so another
        // widget type with this ID throws ClassCastException.
        AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.action;
        // actionButton is resolved from the ID action.
        MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.kyc_title;
        TextView title = ViewBindings.findChildViewById(view, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.kyc_subtitle;
        TextView subtitle = ViewBindings.findChildViewById(view, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root layout doubles as the container
        ConstraintLayout container = (ConstraintLayout) view;
        // The same view object goes in twice, as rootView and as container. getRoot() and
        // container therefore return the identical instance, and a change through one shows in the
        // other.
        return new FragmentKycBinding((ConstraintLayout) view, toolbar, icon, actionButton, title, subtitle, container);
    }

    /**
     * Stores references only. All null checks have already happened in bind.
     */
    private FragmentKycBinding(@NonNull ConstraintLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull AppCompatImageView icon, @NonNull MaterialButton actionButton, @NonNull TextView title, @NonNull TextView subtitle, @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.icon = icon;
        this.actionButton = actionButton;
        this.title = title;
        this.subtitle = subtitle;
        this.container = container;
    }

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ConstraintLayout container;

}
