/*
 * Binds the item_transaction_info layout, a LinearLayout holding a label and a value text view.
 * The inflate overloads create the view tree and delegate to bind. bind checks that both children
 * exist under the root and stores them together with the root.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemTransactionInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    private ItemTransactionInfoBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText, @NonNull TextView valueText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTransactionInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTransactionInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false so the inflater returns the new root instead of the parent. The
        // parent still supplies layout params, and adding the view to it is a separate optional
        // step.
        View view = inflater.inflate(LayoutIds.item_transaction_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTransactionInfoBinding bind(@NonNull View rootView) {
        int id;
        // The label is looked up first, so if both views are missing the error names info_label.
        // The break skips the return and falls through to the exception built from whichever id
        // was stored last.
        missingId: {
            id = ViewIds.info_label;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.info_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The root cast happens here, after both children are found, so a root of the wrong
            // type is reported only once the lookups have passed.
            return new ItemTransactionInfoBinding((LinearLayout) rootView, labelText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
