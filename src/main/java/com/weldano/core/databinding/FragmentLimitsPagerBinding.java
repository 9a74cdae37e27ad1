/*
 * Binds the fragment_limits_pager layout, whose root is a LinearLayout, to a nested toolbar
 * binding, a SwipeRefreshLayout, a RecyclerTabLayout and a ViewPager. inflate creates the tree and
 * passes it to bind. bind resolves the four children in order, throws a NullPointerException
 * naming the first missing ID, and then builds the binding through the private constructor.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.nshmura.recyclertablayout.RecyclerTabLayout;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentLimitsPagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLimitsPagerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToRoot) {
        // The parent shapes layout params but the inflater does not attach. addView does that only
        // when attachToRoot is true.
        View v = layoutInflater.inflate(LayoutIds.fragment_limits_pager, viewGroup, false);
        if (attachToRoot) viewGroup.addView(v);
        return bind(v);
    }

    @NonNull
    public static FragmentLimitsPagerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The root is left detached with no parent layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentLimitsPagerBinding bind(@NonNull View view) {
        // Each step overwrites id before searching, so the failure message names the view that was
        // not found.
        int id = 0;
        id = ViewIds.toolbar;
        LayoutToolbarBinding toolbar = null;

            // The toolbar's view is located first and then wrapped by LayoutToolbarBinding.bind,
            // which validates the toolbar layout's children.
            View found = ViewBindings.findChildViewById(view, id);
            if (found == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }
            toolbar = LayoutToolbarBinding.bind(found);
        id = ViewIds.refreshLayout;
        SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
        if (refreshLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.tabLayout;
        // The generic lookup casts to RecyclerTabLayout. Another widget class under this ID throws
        // ClassCastException.
        RecyclerTabLayout tabLayout = ViewBindings.findChildViewById(view, id);
        if (tabLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.viewPager;
        ViewPager viewPager = ViewBindings.findChildViewById(view, id);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The root view must be a LinearLayout, or this cast throws.
        return new FragmentLimitsPagerBinding((LinearLayout) view, toolbar, refreshLayout, tabLayout, viewPager);
    }

    /**
     * Stores the four children and the root, all already checked by bind.
     */
    private FragmentLimitsPagerBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding toolbar, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerTabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @NonNull
    public final LayoutToolbarBinding toolbar;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerTabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

}
