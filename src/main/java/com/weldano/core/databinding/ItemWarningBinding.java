/*
 * Binds the item_warning layout, a FrameLayout root around a single message text view. Both
 * inflate overloads end in bind, which requires the message_text child under the root. It throws
 * with the resource name of that id when the child is not found.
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

public final class ItemWarningBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final TextView messageText;

    private ItemWarningBinding(@NonNull FrameLayout rootLayout, @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWarningBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the new root for bind. When attachToParent is true,
        // the root is then added to the parent explicitly.
        View view = inflater.inflate(LayoutIds.item_warning, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemWarningBinding bind(@NonNull View rootView) {
        int id;
        // With only one lookup, any break here means message_text was not found, and id still
        // holds that id for the error.
        missingId: {
            id = ViewIds.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // The root must be a FrameLayout; any other root type throws ClassCastException at
            // this cast.
            return new ItemWarningBinding((FrameLayout) rootView, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
