/*
 * Binds the fragment_iban_finish layout to typed references. inflate builds the view tree and
 * hands it to bind. bind looks up six required children, wraps the toolbar in its own nested
 * binding, and passes everything to the private constructor. bind stops at the first missing ID
 * with a NullPointerException, so callers never get a partly filled binding.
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

public final class FragmentIbanFinishBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Returns the view that bind received and cast to ConstraintLayout, which is the top of the
     * inflated tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIbanFinishBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToRoot) {
        // The inflater gets the parent but false for attaching, so it builds layout params from
        // the parent without adding the view. Attaching, when requested, is done on the next line.
        View v = layoutInflater.inflate(LayoutIds.fragment_iban_finish, viewGroup, false);
        if (attachToRoot) viewGroup.addView(v);
        return bind(v);
    }

    @NonNull
    public static FragmentIbanFinishBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no parent-derived layout params and is not attached
        // anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentIbanFinishBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so the error message always names the resource that
        // was just searched for.
        int id = 0;
        id = ViewIds.label;
        TextView label = ViewBindings.findChildViewById(view, id);
        if (label == null) {
            // getResourceName turns the numeric ID into its full resource name for the message.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.button_action;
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
        // The toolbar is its own layout, so the found view goes to LayoutToolbarBinding.bind,
        // which checks that layout's required children.
        LayoutToolbarBinding toolbar = null;

            View found = ViewBindings.findChildViewById(view, id);
            if (found == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
            toolbar = LayoutToolbarBinding.bind(found);
        id = ViewIds.title;
        // The field named hint is filled from the view with ID title.
        TextView hint = ViewBindings.findChildViewById(view, id);
        if (hint == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.subtitle;
        TextView subtitle = ViewBindings.findChildViewById(view, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The cast throws ClassCastException if the given view is not a ConstraintLayout or a
        // subclass.
        return new FragmentIbanFinishBinding((ConstraintLayout) view, label, actionButton, icon, toolbar, hint, subtitle);
    }

    private FragmentIbanFinishBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label, @NonNull MaterialButton actionButton, @NonNull ImageView icon, @NonNull LayoutToolbarBinding toolbar, @NonNull TextView hint, @NonNull TextView subtitle) {
        this.rootView = rootView;
        this.label = label;
        this.actionButton = actionButton;
        this.icon = icon;
        this.toolbar = toolbar;
        this.hint = hint;
        this.subtitle = subtitle;
    }

    @NonNull
    public final TextView label;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final TextView hint;

    @NonNull
    public final TextView subtitle;

}
