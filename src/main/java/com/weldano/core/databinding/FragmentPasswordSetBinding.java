/*
 * Binds the fragment_password_set layout, rooted in a ConstraintLayout, to ten child views,
 * including a password field, its TextInputLayout, a toolbar and a scroll view. The inflate
 * overloads build the tree and pass its root to bind. bind resolves each id in turn and constructs
 * the instance only after all are found; a missing id ends in an exception naming it. Unlike the
 * password-change binding, this one holds the toolbar as a plain Toolbar view rather than as a
 * nested binding.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentPasswordSetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Bound to header_text; textView below is bound to info_text.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Found by its own id, password_input, separately from inputLayout, so both must be present in
     * the layout.
     */
    @NonNull
    public final WeldanoEditText passwordInput;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * The field name and the id differ: this field is bound to save_button.
     */
    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to build an instance, and every field is non-null by the
     * time it exists.
     */
    private FragmentPasswordSetBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
            @NonNull WeldanoEditText passwordInput, @NonNull TextView hintText,
            @NonNull TextInputLayout inputLayout, @NonNull ProgressBar progressBar,
            @NonNull MaterialButton submitButton, @NonNull NestedScrollView scrollView,
            @NonNull TextView textView, @NonNull TextView subtitleText, @NonNull Toolbar toolbar) {
        this.root = root;
        this.titleText = titleText;
        this.passwordInput = passwordInput;
        this.hintText = hintText;
        this.inputLayout = inputLayout;
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.scrollView = scrollView;
        this.textView = textView;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPasswordSetBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes a null parent and no attach, returning a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPasswordSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only informs the LayoutParams; the view is added separately so
        // that bind works on the layout root.
        View root = inflater.inflate(LayoutIds.fragment_password_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPasswordSetBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = ViewIds.header_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.password_input;
            WeldanoEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = ViewIds.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.password_input_layout;
            // Looked up by id like the other views; no parent-child link between it and
            // passwordInput is checked here.
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ViewIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.save_button;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.scroll_view;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.info_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            // Resolved as an androidx.appcompat Toolbar, so the view under this id must be that
            // class or a subclass, or the assignment fails with ClassCastException.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Reached once the tenth lookup, toolbar, succeeds; the cast needs a ConstraintLayout
            // root.
            return new FragmentPasswordSetBinding((ConstraintLayout) rootView, titleText,
                    passwordInput, hintText, inputLayout, progressBar, submitButton, scrollView,
                    textView, subtitleText, toolbar);
        }
        // For instance, a layout lacking scroll_view passes six lookups and reports a name ending
        // in id/scroll_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
