/*
 * Binds the first registration step's layout to typed fields for the email and password inputs
 * with their labels and layout, an error text, the next and back buttons, a switch with its label,
 * a constraint Group, terms text, a progress bar and a scroll view. inflate builds the tree and
 * passes its root to bind. bind checks sixteen child ids in order and throws a
 * NullPointerException naming the first missing one. The root ConstraintLayout is not looked up;
 * it is cast and stored twice. The toolbar is wrapped in a nested LayoutToolbarBinding.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentFirstStepRegistrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included toolbar layout; its child views are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  /**
   * Found by a lookup among the root's descendants, so it is a different object from formLayout
   * even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final MaterialButton backButton;

  @NonNull
  public final WeldanoEditText emailInput;

  @NonNull
  public final MaterialTextView emailLabel;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final WeldanoEditText passwordInput;

  /**
   * Wraps passwordInput; both are required, and the input is checked before its layout.
   */
  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final MaterialTextView passwordLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final MaterialTextView switchLabel;

  /**
   * A constraint Group, looked up and required like the other views.
   */
  @NonNull
  public final Group optionalGroup;

  @NonNull
  public final AppCompatTextView termsText;

  /**
   * The same object as rootView, so state changes on it also change what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout formLayout;

  @NonNull
  public final NestedScrollView scrollView;

  private FragmentFirstStepRegistrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding toolbarBinding, @NonNull ConstraintLayout contentLayout,
      @NonNull MaterialButton backButton, @NonNull WeldanoEditText emailInput,
      @NonNull MaterialTextView emailLabel, @NonNull TextView errorText,
      @NonNull MaterialButton nextButton, @NonNull WeldanoEditText passwordInput,
      @NonNull TextInputLayout passwordLayout, @NonNull MaterialTextView passwordLabel,
      @NonNull ProgressBar progressBar, @NonNull SwitchCompat switchCompat,
      @NonNull MaterialTextView switchLabel, @NonNull Group optionalGroup,
      @NonNull AppCompatTextView termsText, @NonNull ConstraintLayout formLayout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.contentLayout = contentLayout;
    this.backButton = backButton;
    this.emailInput = emailInput;
    this.emailLabel = emailLabel;
    this.errorText = errorText;
    this.nextButton = nextButton;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.passwordLabel = passwordLabel;
    this.progressBar = progressBar;
    this.switchCompat = switchCompat;
    this.switchLabel = switchLabel;
    this.optionalGroup = optionalGroup;
    this.termsText = termsText;
    this.formLayout = formLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirstStepRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirstStepRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the layout root that bind casts; with attachToParent set, the
    // root is added by hand and parent must be non-null.
    View root = inflater.inflate(LayoutIds.fragmentFirstStepRegistration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirstStepRegistrationBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id naming the view that failed; the order
    // below decides which id is reported when several are missing.
    missingId: {
      id = ViewIds.toolbarLayout;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // Built only after the toolbar view is known to be non-null.
      LayoutToolbarBinding binding_toolbarBinding = LayoutToolbarBinding.bind(toolbarBinding);

      id = ViewIds.registrationContentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.registrationBackButton;
      MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.registrationEmailInput;
      WeldanoEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ViewIds.registrationEmailLabel;
      MaterialTextView emailLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailLabel == null) {
        break missingId;
      }

      // The error text is required even when it has nothing to show, so a layout without
      // ViewIds.registrationErrorText cannot be bound.
      id = ViewIds.registrationErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = ViewIds.registrationNextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = ViewIds.registrationPasswordInput;
      WeldanoEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ViewIds.registrationPasswordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ViewIds.registrationPasswordLabel;
      MaterialTextView passwordLabel = ViewBindings.findChildViewById(rootView, id);
      if (passwordLabel == null) {
        break missingId;
      }

      id = ViewIds.registrationProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Example: if every view up to the password label exists but ViewIds.registrationSwitch does
      // not, the lookup for ViewIds.registrationProgressBar succeeds, this one fails, and the
      // message names the switch resource.
      id = ViewIds.registrationSwitch;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = ViewIds.registrationSwitchLabel;
      MaterialTextView switchLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchLabel == null) {
        break missingId;
      }

      id = ViewIds.registrationOptionalGroup;
      Group optionalGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionalGroup == null) {
        break missingId;
      }

      id = ViewIds.registrationTermsText;
      AppCompatTextView termsText = ViewBindings.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      // The root layout is exposed both as the root view and as formLayout.
      ConstraintLayout formLayout = (ConstraintLayout) rootView;

      // The root cast above does not change id, so a failure here reports the scroll view's id; a
      // root that is not a ConstraintLayout throws ClassCastException before this lookup runs.
      id = ViewIds.registrationScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // formLayout is passed both as the private root and as the public formLayout field, which is
      // why getRoot and formLayout return one object.
      return new FragmentFirstStepRegistrationBinding(formLayout, binding_toolbarBinding,
          contentLayout, backButton, emailInput, emailLabel, errorText, nextButton, passwordInput,
          passwordLayout, passwordLabel, progressBar, switchCompat, switchLabel, optionalGroup,
          termsText, formLayout, scrollView);
    }
    // Reached only through a break, with id holding the first required id whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
