/*
 * Binds the fragment_main_flow layout, whose root is a LinearLayout holding a bottom navigation
 * bar, a frame and an image. The inflate overloads create the tree and delegate to bind. bind
 * resolves the three ids in order and constructs the binding only once all are found; otherwise it
 * throws with the name of the first missing id.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentMainFlowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    private FragmentMainFlowBinding(@NonNull LinearLayout root,
            @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout frameLayout,
            @NonNull ImageView imageView) {
        this.root = root;
        this.bottomNavigation = bottomNavigation;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMainFlowBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached; the caller is responsible for adding it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainFlowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_main_flow, parent, false);
        // Attaching here instead of through inflate's own attachToRoot flag keeps the inflated
        // root, not the parent, as the view handed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainFlowBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = ViewIds.bottom_navigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }

            id = ViewIds.main_frame;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIds.main_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout, matching the type getRoot
            // declares.
            return new FragmentMainFlowBinding((LinearLayout) rootView, bottomNavigation,
                    frameLayout, imageView);
        }
        // For example, if main_image is absent, the two earlier lookups have succeeded, id still
        // holds main_image, and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
