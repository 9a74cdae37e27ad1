/*
 * Wraps the inflated password-verification layout and exposes its thirteen required child views as
 * final fields, one of which is a nested binding for the included toolbar. Callers either inflate,
 * which loads the layout and hands the new root to bind, or call bind on a root they already hold.
 * bind looks up every view under the root in a fixed order and builds the instance only when all
 * are found. The first missing id stops the lookups and becomes the message of a
 * NullPointerException. Once built, the fields are never reassigned, so they keep pointing at the
 * views of that one root.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentVerifyPasswordBinding implements ViewBinding {
  /**
   * Kept private, so the root is reached only through getRoot, typed as the layout's top-level
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * This is not a view but the binding of the included toolbar layout, built in bind from the view
   * found under the toolbar include id.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  @NonNull
  public final WeldanoEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressIndicator;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView descriptionText;

  /**
   * Private, so instances come only from bind, which has already checked that none of the view
   * arguments is null.
   */
  private FragmentVerifyPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView titleText, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull LayoutToolbarBinding toolbarBinding,
      @NonNull WeldanoEditText passwordInput, @NonNull TextInputLayout passwordLayout,
      @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout contentLayout, @NonNull ProgressBar progressIndicator,
      @NonNull LinearLayout linearLayout, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.container = container;
    this.titleText = titleText;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.toolbarBinding = toolbarBinding;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.progressIndicator = progressIndicator;
    this.linearLayout = linearLayout;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root comes back detached and without layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so it can build layout params for the root.
    // Attaching is refused here and done by hand below, so bind always receives the layout's own
    // root.
    View root = inflater.inflate(LayoutIds.fragment_verify_password, parent, false);
    // A true flag needs a non-null parent; with a null parent, addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPasswordBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in this order, so when several views are missing only the first in the sequence
    // is reported. For example, if both title_text and description_text are absent, id still holds
    // title_text when the block is left.
    missingId: {
      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondary_button;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.toolbar_include;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The found include view becomes the root passed to the toolbar binding's own bind.
      LayoutToolbarBinding toolbarBinding = LayoutToolbarBinding.bind(toolbarView);

      id = ViewIds.password_input;
      WeldanoEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.password_layout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ViewIds.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.progress_indicator;
      ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level element is a ConstraintLayout; any other root type
      // raises ClassCastException here, after every lookup has succeeded.
      return new FragmentVerifyPasswordBinding((ConstraintLayout) rootView, container, titleText,
          primaryButton, secondaryButton, toolbarBinding, passwordInput, passwordLayout, scrollView,
          progressBar, contentLayout, progressIndicator, linearLayout, descriptionText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
