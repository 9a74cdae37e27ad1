/*
 * Binds the fragment_kyc_res layout to two Material buttons, two Material text views and an icon,
 * all inside a root ConstraintLayout. inflate creates the tree and delegates to bind. bind
 * resolves each child by ID and throws a NullPointerException naming the first ID it cannot find.
 * Because the constructor is private, bind and inflate are the only ways to get an instance, and
 * every public field is non-null.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentKycResBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentKycResBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable android.view.ViewGroup viewGroup, boolean attachToRoot) {
        // The inflater uses the parent for layout params without attaching. addView attaches only
        // when attachToRoot is true.
        View v = layoutInflater.inflate(LayoutIds.fragment_kyc_res, viewGroup, false);
        if (attachToRoot) viewGroup.addView(v);
        return bind(v);
    }

    @NonNull
    public static FragmentKycResBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Returns a binding whose root has no parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentKycResBinding bind(@NonNull View view) {
        // id is overwritten before each search so the exception message names the resource that
        // failed.
        int id = 0;
        id = ViewIds.btnPrimary;
        // primaryButton comes from the ID btnPrimary.
        MaterialButton primaryButton = ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.action;
        // secondaryButton comes from the ID action.
        MaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.tvTitle;
        // The generic lookup casts to MaterialTextView. A plain TextView or another class under
        // this ID throws ClassCastException.
        MaterialTextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.ivIcon;
        // The icon is resolved from the ID ivIcon.
        AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        id = ViewIds.tvMessage;
        MaterialTextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // The cast requires the root to be a ConstraintLayout. Any other root class throws
        // ClassCastException.
        return new FragmentKycResBinding((ConstraintLayout) view, primaryButton, secondaryButton, titleText, icon, messageText);
    }

    /**
     * Only stores values that bind has already checked.
     */
    private FragmentKycResBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull MaterialTextView titleText, @NonNull AppCompatImageView icon, @NonNull MaterialTextView messageText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.icon = icon;
        this.messageText = messageText;
    }

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final MaterialTextView messageText;

}
