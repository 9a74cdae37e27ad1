/*
 * Wraps the item_user_info layout, whose root view is the button itself. inflate creates the
 * button and passes it to bind, which casts it and stores it both as the private root and as the
 * public button field. There is no id lookup, so bind cannot fail for a missing child. It fails
 * only on null or on a root of another type.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldano.views.buttons.WeldanoButton;

import app.res.LayoutIds;

/**
 * Binds item_user_info, whose root is itself the WeldanoButton, so there are no child lookups.
 */
public final class ItemUserInfoBinding implements ViewBinding {
    @NonNull
    private final WeldanoButton rootButton;

    /**
     * The same object as the root returned by getRoot, exposed under a descriptive name for
     * callers that configure the button.
     */
    @NonNull
    public final WeldanoButton button;

    private ItemUserInfoBinding(@NonNull WeldanoButton rootButton, @NonNull WeldanoButton button) {
        this.rootButton = rootButton;
        this.button = button;
    }

    @Override
    @NonNull
    public WeldanoButton getRoot() {
        return rootButton;
    }

    @NonNull
    public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the button root itself comes back, then added to the parent
        // only when asked.
        View view = inflater.inflate(LayoutIds.item_user_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemUserInfoBinding bind(@NonNull View rootView) {
        // Needed because a cast of null succeeds in Java, so without this check bind would build a
        // binding whose root is null.
        if (rootView == null) {
          throw new NullPointerException("rootView");
        }

        // A root of any other view type throws ClassCastException here.
        WeldanoButton button = (WeldanoButton) rootView;

        return new ItemUserInfoBinding((WeldanoButton) rootView, button);
    }
}
