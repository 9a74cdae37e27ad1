/*
 * Gives typed access to the views of the dialog_layout_container layout: two LinearLayouts, the
 * close ImageView, a WeldanoEditText for the message and the FrameLayout that hosts content.
 * inflate loads the layout unattached, adds it to the parent only when asked, and passes the root
 * to bind. bind resolves the four children in field order and throws NullPointerException naming
 * the first one absent. getRoot returns the LinearLayout root.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import com.weldano.views.inputs.WeldanoEditText;

/**
 * Holds the views of the dialog_layout_container layout: a bottom sheet with a close button, a message and the child screen host.
 */
public final class DialogLayoutContainerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout transitionContainer;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final WeldanoEditText messageView;

    @NonNull
    public final FrameLayout contentContainer;

    private DialogLayoutContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout transitionContainer, @NonNull ImageView closeButton, @NonNull WeldanoEditText messageView, @NonNull FrameLayout contentContainer) {
        this.rootView = rootView;
        this.transitionContainer = transitionContainer;
        this.closeButton = closeButton;
        this.messageView = messageView;
        this.contentContainer = contentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so attachToParent is false and the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLayoutContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.dialog_layout_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLayoutContainerBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress; the error path below reads it after a break.
        int id;
        missingId: {
            id = ViewIds.transitionContainer;
            LinearLayout transitionContainer = ViewBindings.findChildViewById(rootView, id);
            if (transitionContainer == null) {
                break missingId;
            }

            id = ViewIds.closeButton;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.messageView;
            // findChildViewById is generic, and its result is typed by this assignment. A view
            // with this ID but of another class therefore throws ClassCastException here instead
            // of reaching the null check.
            WeldanoEditText messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = ViewIds.contentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            return new DialogLayoutContainerBinding((LinearLayout) rootView, transitionContainer, closeButton, messageView, contentContainer);
        }
        // getResourceName gives the full name in package:type/entry form. This String shares the
        // label's name, which Java allows because labels live in their own namespace.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
