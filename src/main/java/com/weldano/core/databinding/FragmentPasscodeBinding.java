/*
 * Binds the fragment_passcode layout, rooted in a FrameLayout, to ten named views plus a nested
 * binding for the keyboard sub-layout. The inflate overloads create the tree and delegate to bind.
 * bind resolves ids one after another and wraps the keyboard view with ViewKeyboardBinding.bind at
 * the point it is found. It calls the private constructor only when every lookup has succeeded. A
 * missing id ends binding with an exception that names it, so no instance exists with an absent
 * view.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.ui.views.verify.VerifyPinView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentPasscodeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    /**
     * Holds the ViewStub object itself; once ViewStub.inflate() swaps in its layout, the stub is
     * removed from the hierarchy while this field still points at it.
     */
    @NonNull
    public final ViewStub stub;

    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final TextView textView;

    /**
     * Typed as a nested binding class rather than as a view; bind builds it from the view found
     * under the keyboard id.
     */
    @NonNull
    public final ViewKeyboardBinding keyboard;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final VerifyPinView pinView;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView titleText;

    private FragmentPasscodeBinding(@NonNull FrameLayout root, @NonNull ViewStub stub,
            @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView,
            @NonNull ViewKeyboardBinding keyboard, @NonNull FrameLayout frameLayout,
            @NonNull VerifyPinView pinView, @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout, @NonNull ProgressBar progressBar,
            @NonNull TextView titleText) {
        this.root = root;
        this.stub = stub;
        this.constraintLayout = constraintLayout;
        this.textView = textView;
        this.keyboard = keyboard;
        this.frameLayout = frameLayout;
        this.pinView = pinView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPasscodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching and then calling addView explicitly means bind always
        // receives the inflated FrameLayout rather than the parent.
        View root = inflater.inflate(LayoutIds.fragment_passcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPasscodeBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = ViewIds.view_stub;
            ViewStub stub = ViewBindings.findChildViewById(rootView, id);
            if (stub == null) {
                break missingId;
            }

            id = ViewIds.passcode_layout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = ViewIds.passcode_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.keyboard;
            // Fetched as a plain View and handed straight to ViewKeyboardBinding.bind. That call
            // runs before the passcode_frame lookup, so anything it throws surfaces ahead of later
            // missing ids.
            View keyboard = ViewBindings.findChildViewById(rootView, id);
            if (keyboard == null) {
                break missingId;
            }
            ViewKeyboardBinding keyboardBinding = ViewKeyboardBinding.bind(keyboard);

            id = ViewIds.passcode_frame;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = ViewIds.pin_view;
            VerifyPinView pinView = ViewBindings.findChildViewById(rootView, id);
            if (pinView == null) {
                break missingId;
            }

            id = ViewIds.left_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = ViewIds.right_layout;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = ViewIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The id subtitle_text fills the field named titleText; the field name and the id
            // differ.
            id = ViewIds.subtitle_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, which matches the lookup order, with the
            // keyboard passed as its binding; the cast requires a FrameLayout root.
            return new FragmentPasscodeBinding((FrameLayout) rootView, stub, constraintLayout,
                    textView, keyboardBinding, frameLayout, pinView, leftLayout, rightLayout,
                    progressBar, titleText);
        }
        // getResourceName resolves the id left by the failed lookup; for example, a layout lacking
        // left_layout yields a message ending in id/left_layout after six lookups succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
