/*
 * Holds typed references to the views of the second registration step layout, so a fragment can
 * reach them without repeated lookups. Callers either inflate the layout through one of the
 * inflate overloads, which delegate to bind, or pass an already inflated root straight to bind.
 * bind looks up each required child in a fixed order and wraps the toolbar view in its own nested
 * binding. It calls the constructor only when every view is found; otherwise it throws, naming the
 * first id that was not found. All fields are final and are set once in the private constructor.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentSecondStepRegistrationBinding implements ViewBinding {
  /**
   * Reached only through getRoot; it is the same view object that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final WeldanoEditText editText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final SwitchCompat switchCompat;

  /**
   * Not a raw view: a nested binding built from the view found under the toolbar id, so the
   * toolbar's children are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind, not the field order. Four are TextViews and two
   * are Guidelines, so swapping arguments in the call from bind would still compile but would
   * assign the wrong views.
   */
  private FragmentSecondStepRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat switchCompat, @NonNull LayoutToolbarBinding toolbar,
      @NonNull WeldanoEditText editText, @NonNull TextInputLayout inputLayout,
      @NonNull Guideline guideline, @NonNull TextView infoText,
      @NonNull MaterialButton submitButton, @NonNull LinearLayout contentLayout,
      @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar,
      @NonNull Guideline bottomGuideline, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.switchCompat = switchCompat;
    this.toolbar = toolbar;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.guideline = guideline;
    this.infoText = infoText;
    this.submitButton = submitButton;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.bottomGuideline = bottomGuideline;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecondStepRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecondStepRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false makes it
    // return the layout's own top view rather than the parent, which the cast in bind needs; the
    // attach is done by addView below.
    View root = inflater.inflate(LayoutIds.fragmentSecondStepRegistration, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecondStepRegistrationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so a break leaves id holding exactly the view
      // that was missing. For example, if the switch is found but the toolbar is not, id equals
      // ViewIds.toolbar at the break.
      id = ViewIds.secondStepSwitch;
      // findChildViewById searches below rootView, not rootView itself, and returns null rather
      // than throwing when nothing matches.
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception thrown while binding the toolbar leaves this method before the remaining
      // lookups run.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = ViewIds.secondStepEditText;
      WeldanoEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.secondStepInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.secondStepGuideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.secondStepInfoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.secondStepSubmitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.secondStepContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.secondStepScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.secondStepProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.secondStepBottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ViewIds.secondStepTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Uses the unprefixed subtitleText id, the same one FragmentSuccessBinding looks up.
      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.secondStepFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentSecondStepRegistrationBinding((ConstraintLayout) rootView, switchCompat,
          binding_toolbar, editText, inputLayout, guideline, infoText, submitButton, contentLayout,
          scrollView, progressBar, bottomGuideline, titleText, subtitleText, footerText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message, so a missing footer reports the
    // secondStepFooterText resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
