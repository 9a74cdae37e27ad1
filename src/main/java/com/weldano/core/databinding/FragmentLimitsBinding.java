/*
 * Binds the fragment_limits layout, whose root is a LinearLayout, to two nested bindings (the
 * empty_state layout and the toolbar), a RecyclerView, a content container, a ShimmerFrameLayout
 * and a SwipeRefreshLayout. inflate creates the tree and always finishes in bind. bind checks six
 * IDs in a fixed order and stops with a NullPointerException at the first one it cannot find. The
 * private constructor only stores the results, so each public field is non-null.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentLimitsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLimitsBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToRoot) {
        // Passing the parent with false gives the root parent-derived layout params but does not
        // attach it. The next line attaches only when asked.
        View v = layoutInflater.inflate(LayoutIds.fragment_limits, viewGroup, false);
        if (attachToRoot) viewGroup.addView(v);
        return bind(v);
    }

    @NonNull
    public static FragmentLimitsBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is given, so the root stays detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentLimitsBinding bind(@NonNull View view) {
        // id is reassigned before every lookup, so the error text names the resource being
        // searched for at that moment.
        int id = 0;
        id = ViewIds.empty_state;
        LayoutEmptyLimitsBinding emptyState = null;
        {
            View found = ViewBindings.findChildViewById(view, id);
            if (found == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
            // The empty_state view is bound as a nested LayoutEmptyLimitsBinding, which checks
            // that layout's own required children.
            emptyState = LayoutEmptyLimitsBinding.bind(found);
        }
        id = ViewIds.toolbar;
        LayoutToolbarBinding toolbar = null;
        {
            // The toolbar is checked only after the empty state. If both are missing, the message
            // names empty_state.
            View found = ViewBindings.findChildViewById(view, id);
            if (found == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
            toolbar = LayoutToolbarBinding.bind(found);
        }
        id = ViewIds.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.content;
        LinearLayout content = ViewBindings.findChildViewById(view, id);
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.shimmer;
        // The generic lookup casts to ShimmerFrameLayout. A different widget with this ID throws
        // ClassCastException.
        ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(view, id);
        if (shimmer == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.refreshLayout;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root must be a LinearLayout, or this cast throws.
        return new FragmentLimitsBinding((LinearLayout) view, emptyState, toolbar, recyclerView, content, shimmer, refreshLayout);
    }

    /**
     * Holds what bind resolved and does no checks itself.
     */
    private FragmentLimitsBinding(@NonNull LinearLayout rootView, @NonNull LayoutEmptyLimitsBinding emptyState, @NonNull LayoutToolbarBinding toolbar, @NonNull RecyclerView recyclerView, @NonNull LinearLayout content, @NonNull ShimmerFrameLayout shimmer, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.content = content;
        this.shimmer = shimmer;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public final LayoutEmptyLimitsBinding emptyState;

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ShimmerFrameLayout shimmer;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

}
