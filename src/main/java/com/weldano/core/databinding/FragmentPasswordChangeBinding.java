/*
 * Binds the fragment_password_change layout, rooted in a ConstraintLayout, to fourteen child views
 * and a nested toolbar binding. The inflate overloads build the tree and pass its root to bind.
 * bind resolves fifteen ids in a fixed order and wraps the toolbar_layout view with
 * LayoutToolbarBinding.bind as soon as it is found; only then does it construct the instance.
 * Several fields carry names that differ from their ids, so the id a field is bound to must be
 * read in bind rather than inferred from the field name. If any id is absent, bind throws naming
 * it.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentPasswordChangeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView textView;

    /**
     * Bound to start_guideline; guideline2 below is bound to end_guideline.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final MaterialButton button;

    /**
     * A nested binding built from the toolbar_layout view, not the view itself.
     */
    @NonNull
    public final LayoutToolbarBinding toolbar;

    /**
     * Two separate WeldanoEditText fields, from new_password_input and confirm_password_input;
     * nothing in this class relates their contents.
     */
    @NonNull
    public final WeldanoEditText newPasswordInput;

    @NonNull
    public final WeldanoEditText confirmPasswordInput;

    /**
     * Bound to the hint_text id, while hintText is bound to info_text and subtitleText to
     * description_text.
     */
    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Bound to save_button, and separate from button, which comes from action_button.
     */
    @NonNull
    public final MaterialButton saveButton;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Only bind calls this, after every lookup has returned non-null, which is what makes the
     * NonNull annotations hold.
     */
    private FragmentPasswordChangeBinding(@NonNull ConstraintLayout root, @NonNull TextView textView,
            @NonNull Guideline guideline, @NonNull MaterialButton button,
            @NonNull LayoutToolbarBinding toolbar, @NonNull WeldanoEditText newPasswordInput,
            @NonNull WeldanoEditText confirmPasswordInput, @NonNull TextView titleText,
            @NonNull LinearLayout firstLayout, @NonNull LinearLayout secondLayout,
            @NonNull ProgressBar progressBar, @NonNull MaterialButton saveButton,
            @NonNull TextView hintText, @NonNull Guideline guideline2, @NonNull TextView errorText,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.textView = textView;
        this.guideline = guideline;
        this.button = button;
        this.toolbar = toolbar;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordInput = confirmPasswordInput;
        this.titleText = titleText;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.progressBar = progressBar;
        this.saveButton = saveButton;
        this.hintText = hintText;
        this.guideline2 = guideline2;
        this.errorText = errorText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPasswordChangeBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the root gets no parent-derived LayoutParams and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPasswordChangeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root; attaching through the
        // flag would return the parent, and bind would then look up ids under the wrong view.
        View root = inflater.inflate(LayoutIds.fragment_password_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPasswordChangeBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            // Ids are checked in the constructor's argument order, so the first missing one in
            // this sequence is the one reported even if later ones are missing too.
            id = ViewIds.header_text;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = ViewIds.start_guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ViewIds.action_button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.toolbar_layout;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Runs right after the toolbar_layout check and before new_password_input is looked
            // up, so an exception from the nested bind surfaces ahead of any later missing id.
            LayoutToolbarBinding toolbarBinding = LayoutToolbarBinding.bind(toolbar);

            id = ViewIds.new_password_input;
            WeldanoEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordInput == null) {
                break missingId;
            }

            id = ViewIds.confirm_password_input;
            WeldanoEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordInput == null) {
                break missingId;
            }

            id = ViewIds.hint_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.first_layout;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = ViewIds.second_layout;
            LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }

            // progress_bar is also used by other layouts; ids are searched only within this
            // rootView, so the shared name causes no clash.
            id = ViewIds.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.save_button;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = ViewIds.info_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.end_guideline;
            Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
            if (guideline2 == null) {
                break missingId;
            }

            id = ViewIds.error_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = ViewIds.description_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // All fifteen lookups succeeded; the toolbar is passed as its binding, and the cast
            // requires the root element to be a ConstraintLayout.
            return new FragmentPasswordChangeBinding((ConstraintLayout) rootView, textView,
                    guideline, button, toolbarBinding, newPasswordInput, confirmPasswordInput,
                    titleText, firstLayout, secondLayout, progressBar, saveButton, hintText,
                    guideline2, errorText, subtitleText);
        }
        // With a layout lacking error_text, thirteen lookups succeed and the message ends in
        // id/error_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
