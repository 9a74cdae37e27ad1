/*
 * Wraps the layout_add_card layout, whose only exposed view is its LinearLayout root, so bind
 * performs no child lookups. inflate creates the root and passes it to bind, which checks for null
 * and casts it.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class LayoutAddCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    private LayoutAddCardBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LayoutAddCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAddCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the LinearLayout root itself is returned, then attaches it
        // by hand when asked.
        View view = inflater.inflate(LayoutIds.layout_add_card, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LayoutAddCardBinding bind(@NonNull View rootView) {
        // Without this check, casting null would succeed and produce a binding whose getRoot
        // returns null.
        if (rootView == null) {
          throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is anything other than a LinearLayout.
        return new LayoutAddCardBinding((LinearLayout) rootView);
    }
}
