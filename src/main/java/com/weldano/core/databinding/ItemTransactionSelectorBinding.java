/*
 * Binds the item_transaction_selector layout, whose root is a ShimmerFrameLayout from the shimmer
 * library. The root wraps a content ConstraintLayout with an icon and title, two constraint Groups
 * and a divider. inflate produces the tree and hands the root to bind, which resolves six children
 * by id in a fixed order. It exposes the root twice: privately through getRoot and publicly as
 * shimmerLayout. Callers can therefore reach the shimmer-capable root either as the binding root
 * or as a named field.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemTransactionSelectorBinding implements ViewBinding {
    /**
     * Holds the same object as shimmerLayout; both are assigned the cast rootView inside bind.
     */
    @NonNull
    private final ShimmerFrameLayout rootShimmerLayout;

    /**
     * Group is a constraint helper, so it is found by id like any other child even though it draws
     * nothing itself.
     */
    @NonNull
    public final Group selectorGroup;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleText;

    /**
     * Not a child lookup: this field is the root view itself, so it can never be missing and needs
     * no null check.
     */
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;

    @NonNull
    public final Group loadingGroup;

    @NonNull
    public final View dividerView;

    private ItemTransactionSelectorBinding(@NonNull ShimmerFrameLayout rootShimmerLayout, @NonNull Group selectorGroup, @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconView, @NonNull TextView titleText, @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Group loadingGroup, @NonNull View dividerView) {
        this.rootShimmerLayout = rootShimmerLayout;
        this.selectorGroup = selectorGroup;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.titleText = titleText;
        this.shimmerLayout = shimmerLayout;
        this.loadingGroup = loadingGroup;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public ShimmerFrameLayout getRoot() {
        return rootShimmerLayout;
    }

    @NonNull
    public static ItemTransactionSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTransactionSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false so the returned view is the shimmer root that bind
        // casts. The optional addView afterwards performs the attachment.
        View view = inflater.inflate(LayoutIds.item_transaction_selector, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTransactionSelectorBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in this order: selector_group, selector_content, selector_icon,
        // selector_title, selector_loading_group, selector_divider. The first null stops the
        // chain, and id then holds that id for the error message.
        missingId: {
            id = ViewIds.selector_group;
            Group selectorGroup = ViewBindings.findChildViewById(rootView, id);
            if (selectorGroup == null) {
                break missingId;
            }

            id = ViewIds.selector_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.selector_icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.selector_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast here, between the title and loading-group lookups. A root that is
            // not a ShimmerFrameLayout therefore throws ClassCastException before the last two ids
            // are checked, rather than a missing-id error for them.
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

            id = ViewIds.selector_loading_group;
            Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
            if (loadingGroup == null) {
                break missingId;
            }

            id = ViewIds.selector_divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The root is cast again for the private root field; it is the same object as
            // shimmerLayout.
            return new ItemTransactionSelectorBinding((ShimmerFrameLayout) rootView, selectorGroup,
                    contentLayout, iconView, titleText, shimmerLayout, loadingGroup, dividerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
