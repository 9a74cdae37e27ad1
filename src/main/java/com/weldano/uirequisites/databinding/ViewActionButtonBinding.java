/*
 * Binds a FrameLayout-rooted layout that holds one MaterialButton, exposed as actionButton.
 * inflate builds the view and delegates to bind, which finds the button and wraps it together with
 * the root. If the button is absent, bind throws a NullPointerException naming its id.
 */
package com.weldano.uirequisites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

import com.google.android.material.button.MaterialButton;

public final class ViewActionButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  private ViewActionButtonBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout params only. attachToParent is handled by the addView below
    // and requires a non-null parent.
    View root = inflater.inflate(LayoutIds.view_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActionButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when bind is given a view that is not a
      // FrameLayout.
      return new ViewActionButtonBinding((FrameLayout) rootView, actionButton);
    }
    // Only reached after a break, with id still set to the button's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
