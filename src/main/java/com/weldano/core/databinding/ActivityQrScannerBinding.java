/*
 * Gives typed access to the views of the activity_qr_scanner layout. inflate loads the layout and
 * passes its root to bind. bind finds the ZXingScannerView and the included toolbar by ID,
 * throwing NullPointerException with the resource name of the first one missing, and getRoot
 * returns the FrameLayout root.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Holds the views of the activity_qr_scanner layout: the camera scanner under the toolbar.
 */
public final class ActivityQrScannerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ZXingScannerView scannerView;

    @NonNull
    public final LayoutToolbarBinding toolbarLayout;

    private ActivityQrScannerBinding(@NonNull FrameLayout rootView, @NonNull ZXingScannerView scannerView, @NonNull LayoutToolbarBinding toolbarLayout) {
        this.rootView = rootView;
        this.scannerView = scannerView;
        this.toolbarLayout = toolbarLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root receives no layout params from one and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.activity_qr_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQrScannerBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the view that was not found.
        missingId: {
            id = ViewIds.scannerView;
            ZXingScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
            if (scannerView == null) {
                break missingId;
            }

            id = ViewIds.toolbarLayout;
            View toolbarLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayoutView == null) {
                break missingId;
            }
            // The toolbar is found here only as a plain View. Its own children are then bound by
            // LayoutToolbarBinding.bind, whose result is kept as a nested binding.
            LayoutToolbarBinding toolbarLayout = LayoutToolbarBinding.bind(toolbarLayoutView);

            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new ActivityQrScannerBinding((FrameLayout) rootView, scannerView, toolbarLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
