/*
 * Binds the country-of-citizenship layout to typed fields. Both inflate overloads build the view
 * tree from LayoutIds.fragmentCountryOfCitizenship and pass its root to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one missing, turning that id into a
 * resource name for a NullPointerException. A returned binding therefore has every field filled.
 * The toolbar child is wrapped in a nested LayoutToolbarBinding instead of being stored as a raw
 * view.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentCountryOfCitizenshipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Callers reach the toolbar's views through this nested binding; this class keeps no direct
   * field for them.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  @NonNull
  public final WeldanoEditText searchInput;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Filled from the view with id ViewIds.titleText, not from an id named after this field.
   */
  @NonNull
  public final AppCompatTextView captionText;

  private FragmentCountryOfCitizenshipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding toolbarBinding, @NonNull WeldanoEditText searchInput,
      @NonNull TextView messageText, @NonNull MaterialButton continueButton,
      @NonNull TextInputLayout inputLayout, @NonNull NestedScrollView scrollView,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView captionText) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.searchInput = searchInput;
    this.messageText = messageText;
    this.continueButton = continueButton;
    this.inputLayout = inputLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountryOfCitizenshipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountryOfCitizenshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, which bind
    // needs to cast; the parent is still used to build the root's layout parameters.
    View root = inflater.inflate(LayoutIds.fragmentCountryOfCitizenship, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountryOfCitizenshipBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block can name it; reaching the return means every lookup
    // succeeded.
    missingId: {
      id = ViewIds.toolbarLayout;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind always receives a real view.
      LayoutToolbarBinding binding_toolbarBinding = LayoutToolbarBinding.bind(toolbarBinding);

      id = ViewIds.citizenshipInput;
      WeldanoEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.citizenshipMessage;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.citizenshipContinueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = ViewIds.citizenshipInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.citizenshipScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.citizenshipProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout; any other root type fails here with
      // ClassCastException rather than the NullPointerException below.
      return new FragmentCountryOfCitizenshipBinding((ConstraintLayout) rootView,
          binding_toolbarBinding, searchInput, messageText, continueButton, inputLayout,
          scrollView, progressBar, captionText);
    }
    // Example: if every view before the progress bar exists but ViewIds.citizenshipProgressBar
    // does not, id holds that value here and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
