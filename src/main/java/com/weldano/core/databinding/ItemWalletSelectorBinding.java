/*
 * Binds the item_wallet_selector layout, a ConstraintLayout root holding a title, a subtitle, a
 * divider and a balance text view. inflate builds the tree and calls bind, which finds the four
 * children in that order under the root. bind then wraps them with the root in a holder whose
 * fields never change after construction.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemWalletSelectorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Typed as plain View because bind needs no more than a visible line element, so any view
     * class under this id is accepted.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView balanceText;

    private ItemWalletSelectorBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View dividerView, @NonNull TextView balanceText) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dividerView = dividerView;
        this.balanceText = balanceText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemWalletSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemWalletSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false so the inflater returns this layout's root, which bind needs, while the
        // parent still supplies layout params. Adding to the parent happens only when
        // attachToParent is true.
        View view = inflater.inflate(LayoutIds.item_wallet_selector, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemWalletSelectorBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup the id is stored in id, so a break leaves the failing id for the
        // exception below. For example, a layout lacking only wallet_balance passes the first
        // three lookups and the error then names wallet_balance.
        missingId: {
            id = ViewIds.wallet_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.wallet_subtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.wallet_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ViewIds.wallet_balance;
            TextView balanceText = ViewBindings.findChildViewById(rootView, id);
            if (balanceText == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout is the last check, so a root of another type
            // throws ClassCastException only after all four children are found.
            return new ItemWalletSelectorBinding((ConstraintLayout) rootView, titleText, subtitleText,
                    dividerView, balanceText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
