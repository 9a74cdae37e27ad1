/*
 * Binds the fragment_list_transaction layout. Either inflate overload builds the view tree and
 * passes its root to bind, which resolves six child views by id in a fixed order and only then
 * calls the private constructor. A finished instance therefore holds a non-null reference in every
 * field. A layout missing any of those ids makes bind throw rather than return a partial binding.
 * Each inflate or bind call creates a new instance, and nothing is shared between them.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentListTransactionBinding implements ViewBinding {
    /**
     * Private, so callers reach it only through getRoot, which narrows the ViewBinding return type
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView textView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentListTransactionBinding(@NonNull ConstraintLayout root, @NonNull TextView textView,
            @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout,
            @NonNull TextView secondaryText, @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.textView = textView;
        this.frameLayout = frameLayout;
        this.linearLayout = linearLayout;
        this.secondaryText = secondaryText;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentListTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListTransactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false lets the inflater derive
        // LayoutParams from the parent without adding the view, so attaching happens only in the
        // explicit addView below.
        View root = inflater.inflate(LayoutIds.fragment_list_transaction, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListTransactionBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = ViewIds.list_text;
            // findChildViewById searches below rootView, not rootView itself, and yields null when
            // no view carries the id.
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.list_frame;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIds.list_layout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = ViewIds.list_secondary_text;
            TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
            if (secondaryText == null) {
                break missingId;
            }

            id = ViewIds.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = ViewIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only after all six lookups succeed; the cast requires the layout's root
            // element to be a ConstraintLayout.
            return new FragmentListTransactionBinding((ConstraintLayout) rootView, textView,
                    frameLayout, linearLayout, secondaryText, swipeRefresh, recyclerView);
        }
        // The id left by the failed lookup is turned into a package:id/entry name, so if
        // list_frame were absent the message would end in id/list_frame.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
