/*
 * Binds the change-phone layout: a ConstraintLayout root with an included toolbar, phone and code
 * inputs, the code's TextInputLayout, title, subtitle, error and hint texts, a save button, a
 * scroll view and a progress bar. The inflate overloads inflate the layout detached, attach the
 * root by hand when asked, and pass it to bind. bind walks ten ids in a fixed order, turning the
 * toolbar child into a LayoutToolbarBinding, and leaves the labelled block on the first null
 * lookup so that id can be named in the exception. Only a full set of views reaches the private
 * constructor, so every public field is non-null.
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

public final class FragmentChangePhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Nested binding for the included toolbar, looked up under ViewIds.toolbarLayout.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  @NonNull
  public final WeldanoEditText phoneInput;

  /**
   * Filled from ViewIds.phoneTitleText rather than a plain title id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final WeldanoEditText codeInput;

  @NonNull
  public final TextInputLayout codeInputLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Typed as AppCompatTextView while the other texts are TextView; the lookup assigns to this
   * narrower type, so a plain TextView under the hint id throws ClassCastException instead of
   * being reported missing.
   */
  @NonNull
  public final AppCompatTextView hintText;

  /**
   * Filled from ViewIds.confirmButton; the field name and the id differ.
   */
  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Twelve parameters in the same order as the arguments in bind; adding a view means changing the
   * fields, this list and the call together.
   */
  private FragmentChangePhoneBinding(@NonNull ConstraintLayout root,
      @NonNull LayoutToolbarBinding toolbarBinding, @NonNull WeldanoEditText phoneInput,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull WeldanoEditText codeInput, @NonNull TextInputLayout codeInputLayout,
      @NonNull TextView errorText, @NonNull AppCompatTextView hintText,
      @NonNull MaterialButton saveButton, @NonNull NestedScrollView scrollView,
      @NonNull ProgressBar progressBar) {
    this.root = root;
    this.toolbarBinding = toolbarBinding;
    this.phoneInput = phoneInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.codeInput = codeInput;
    this.codeInputLayout = codeInputLayout;
    this.errorText = errorText;
    this.hintText = hintText;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root with its ConstraintLayout type.
    return root;
  }

  @NonNull
  public static FragmentChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the parent is used for layout params only, and attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.fragment_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePhoneBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = ViewIds.toolbarLayout;
      // The toolbar is checked first, so a layout without it reports that id regardless of what
      // else is missing.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // This nested binding exists before the remaining nine lookups, so it is created even on
      // calls that end by throwing.
      LayoutToolbarBinding binding_toolbarBinding = LayoutToolbarBinding.bind(toolbarBinding);

      id = ViewIds.phoneInput;
      WeldanoEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = ViewIds.phoneTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.codeInput;
      WeldanoEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.codeInputLayout;
      TextInputLayout codeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeInputLayout == null) {
        break missingId;
      }

      id = ViewIds.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.confirmButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The progress bar is the last lookup; passing it means all ten ids resolved.
      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only now; a root that is not a ConstraintLayout throws ClassCastException
      // after every child was found.
      return new FragmentChangePhoneBinding((ConstraintLayout) rootView, binding_toolbarBinding,
          phoneInput, titleText, subtitleText, codeInput, codeInputLayout, errorText, hintText,
          saveButton, scrollView, progressBar);
    }
    // Example: everything up to the code input found but no code TextInputLayout, so id still
    // equals ViewIds.codeInputLayout and the message carries its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
