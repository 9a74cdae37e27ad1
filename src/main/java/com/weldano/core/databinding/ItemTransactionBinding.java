/*
 * Gives typed access to the views of the item_transaction layout: a LinearLayout root holding
 * three text views, an icon image and a value text. Either inflate overload reads the layout and
 * passes its root to bind, which finds each child by id and builds an immutable holder. bind can
 * also be called directly on a root inflated elsewhere, provided it is a LinearLayout containing
 * all five ids. If any id is missing, bind throws before any holder exists, so a holder always has
 * all six fields set.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemTransactionBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to LinearLayout; getRoot returns it so callers
     * can place the whole row into a list or parent.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView valueText;

    private ItemTransactionBinding(@NonNull LinearLayout rootLayout, @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull TextView tertiaryText, @NonNull ImageView iconView, @NonNull TextView valueText) {
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.iconView = iconView;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets that parent's layout params. The attach flag
        // is always false because inflating with attach true returns the parent rather than the
        // new root, which bind could not use. Attaching, when requested, is done by hand just
        // below.
        View view = inflater.inflate(LayoutIds.item_transaction, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTransactionBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before searching, so breaking out of this block leaves id
        // naming the view that was not found. Lookups run in field order and stop at the first
        // miss, and only views below the root are searched.
        missingId: {
            id = ViewIds.transaction_primary_text;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }

            id = ViewIds.transaction_secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = ViewIds.transaction_tertiary_text;
            TextView tertiaryText = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryText == null) {
                break missingId;
            }

            id = ViewIds.transaction_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.transaction_value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            return new ItemTransactionBinding((LinearLayout) rootView, primaryText, secondaryText,
                    tertiaryText, iconView, valueText);
        }
        // For example, if only the secondary text is absent, id still holds
        // transaction_secondary_text here, and the message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
