/*
 * Binds the ConstraintLayout-rooted layout LayoutIds.fragmentVerifyOtp to a title, a nested
 * toolbar binding, a code input, a content container, a progress bar, a row of buttons and a
 * footer text. inflate builds the tree and passes its root to bind. bind looks up each child in
 * constructor-argument order and throws a NullPointerException naming the first missing id. The
 * toolbar is held as a LayoutToolbarBinding built from its container view.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentVerifyOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Built from the child under ViewIds.toolbarContainer, not ViewIds.toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Resolved from ViewIds.actionsLayout; the field name differs from the id.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  /**
   * Resolved from ViewIds.messageText; the field name differs from the id.
   */
  @NonNull
  public final TextView footerText;

  private FragmentVerifyOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull LayoutToolbarBinding toolbar,
      @NonNull AppCompatEditText codeInput, @NonNull ConstraintLayout contentLayout,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout buttonsLayout,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.codeInput = codeInput;
    this.contentLayout = contentLayout;
    this.progressBar = progressBar;
    this.buttonsLayout = buttonsLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned; a given parent only supplies
    // layout params.
    View root = inflater.inflate(LayoutIds.fragmentVerifyOtp, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; attaching happens before bind, so a missing child throws after
      // the view is already added.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyOtpBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The title is looked up before the toolbar, so a missing title is reported even if the
      // toolbar is also missing.
      id = ViewIds.otpTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.toolbarContainer;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped only after its null check, so LayoutToolbarBinding.bind never receives null here
      // and runs before codeInput is searched.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = ViewIds.codeInput;
      AppCompatEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.actionsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException after
      // all seven lookups have passed.
      return new FragmentVerifyOtpBinding((ConstraintLayout) rootView, titleText, binding_toolbar,
          codeInput, contentLayout, progressBar, buttonsLayout, footerText);
    }
    // id holds the last value set before the break, e.g. ViewIds.actionsLayout when only the
    // buttons row is absent, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
