/*
 * Binds the fragment_pending_transaction layout, a ConstraintLayout holding a Lottie animation
 * view and two text views. The inflate overloads create the tree and delegate to bind. bind
 * resolves animation_view, title_text and subtitle_text in that order and constructs the binding
 * only when all three exist; otherwise it throws with the missing id's resource name.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentPendingTransactionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * A LottieAnimationView from the Lottie library; the layout's view under animation_view must
     * be that type, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private FragmentPendingTransactionBinding(@NonNull ConstraintLayout root,
            @NonNull LottieAnimationView animationView, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.animationView = animationView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentPendingTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPendingTransactionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, then added by hand when requested, so bind receives this layout's
        // root rather than the parent.
        View root = inflater.inflate(LayoutIds.fragment_pending_transaction, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPendingTransactionBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first view that is missing.
        int id;
        missingId: {
            id = ViewIds.animation_view;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = ViewIds.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout.
            return new FragmentPendingTransactionBinding((ConstraintLayout) rootView, animationView,
                    titleText, subtitleText);
        }
        // If only subtitle_text is missing, the first two lookups pass and the message ends in
        // id/subtitle_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
