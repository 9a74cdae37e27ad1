/*
 * Gives typed access to the views of the activity_app layout. Both inflate overloads load the
 * layout and pass its root to bind. bind looks up the banner TextView and the FrameLayout
 * container by ID and builds the binding, and getRoot returns the ConstraintLayout root.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Holds the views of the activity_app layout: the no-connection banner above the fragment container.
 */
public final class ActivityAppBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView noConnectionView;

    @NonNull
    public final FrameLayout container;

    private ActivityAppBinding(@NonNull ConstraintLayout rootView, @NonNull TextView noConnectionView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.noConnectionView = noConnectionView;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added by hand, so bind always gets the layout's own
        // root. Setting attachToParent with a null parent fails at addView.
        View root = inflater.inflate(LayoutIds.activity_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block to one shared error path. There id
        // still holds the ID being sought, so the message names the first missing view.
        missingId: {
            id = ViewIds.noConnectionView;
            TextView noConnectionView = ViewBindings.findChildViewById(rootView, id);
            if (noConnectionView == null) {
                break missingId;
            }

            id = ViewIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // A root of any class other than ConstraintLayout throws ClassCastException here.
            return new ActivityAppBinding((ConstraintLayout) rootView, noConnectionView, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
