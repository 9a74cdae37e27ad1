/*
 * Binds the item_zero_hash_footer layout, a FrameLayout root with one footer text view. inflate
 * creates the view and calls bind, which finds the text by id and wraps it with the root. The
 * failure path matches the other bindings: the missing id is turned into its resource name and
 * thrown.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemZeroHashFooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView footerText;

    private ItemZeroHashFooterBinding(@NonNull FrameLayout rootLayout, @NonNull TextView footerText) {
        this.rootLayout = rootLayout;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemZeroHashFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemZeroHashFooterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the returned view is the footer root. The parent receives it through
        // addView only when attachToParent is true.
        View view = inflater.inflate(LayoutIds.item_zero_hash_footer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemZeroHashFooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The footer text uses the id message_text, the same id the warning layout uses. An id
            // can be shared across layouts because the lookup only searches below this root.
            id = ViewIds.message_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after the footer
            // text has been found.
            return new ItemZeroHashFooterBinding((FrameLayout) rootView, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
