/*
 * Binds the item_transaction_detail_amount layout, a LinearLayout root with a label, a value and a
 * currency text view. Inflating leads into bind, which resolves the three children in that order
 * and fails on the first one that is absent. The constructor is private, so every holder comes
 * from bind and therefore has all three text views present.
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

public final class ItemTransactionDetailAmountBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView currencyText;

    private ItemTransactionDetailAmountBinding(@NonNull LinearLayout rootLayout, @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView currencyText) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
        this.valueText = valueText;
        this.currencyText = currencyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemTransactionDetailAmountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTransactionDetailAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the returned view is the layout root, not the parent,
        // and gets the parent's layout params. It is then added manually only when attachToParent
        // is true.
        View view = inflater.inflate(LayoutIds.item_transaction_detail_amount, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTransactionDetailAmountBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup so that, after a break, it names the missing view for
        // the error message below. For example, if the label and value are found but the currency
        // text is not, the exception names detail_amount_currency.
        missingId: {
            id = ViewIds.detail_amount_label;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.detail_amount_value;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.detail_amount_currency;
            TextView currencyText = ViewBindings.findChildViewById(rootView, id);
            if (currencyText == null) {
                break missingId;
            }

            // Throws ClassCastException instead of the missing-id error when the root is not a
            // LinearLayout, because the cast runs only after all three lookups succeed.
            return new ItemTransactionDetailAmountBinding((LinearLayout) rootView, labelText,
                    valueText, currencyText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
