/*
 * Binds the add-card form: a LinearLayout root with a submit ProgressButton, five WeldanoEditText
 * inputs, a TextInputLayout, a toolbar and a title text. The two inflate overloads share one path
 * that inflates detached, optionally attaches the root by hand, and finishes in bind. bind
 * resolves the nine ids one after another inside a labelled block; each null lookup breaks out
 * with that id kept, and the code after the block turns it into a NullPointerException naming the
 * resource. Only when every lookup succeeds is the binding constructed, so each public field is
 * non-null for the binding's whole life.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.weldano.ui.views.ProgressButton;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentAddCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ProgressButton submitButton;

  @NonNull
  public final WeldanoEditText cardNumberInput;

  @NonNull
  public final WeldanoEditText expiryInput;

  @NonNull
  public final WeldanoEditText cvvInput;

  @NonNull
  public final WeldanoEditText nameInput;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WeldanoEditText postalCodeInput;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order matches the argument order in bind, not any layout order; the postal code
   * input comes after the toolbar, so adding a field means keeping both lists aligned.
   */
  private FragmentAddCardBinding(@NonNull LinearLayout root, @NonNull ProgressButton submitButton,
      @NonNull WeldanoEditText cardNumberInput, @NonNull WeldanoEditText expiryInput,
      @NonNull WeldanoEditText cvvInput, @NonNull WeldanoEditText nameInput,
      @NonNull TextInputLayout inputLayout, @NonNull Toolbar toolbar,
      @NonNull WeldanoEditText postalCodeInput, @NonNull TextView titleText) {
    this.root = root;
    this.submitButton = submitButton;
    this.cardNumberInput = cardNumberInput;
    this.expiryInput = expiryInput;
    this.cvvInput = cvvInput;
    this.nameInput = nameInput;
    this.inputLayout = inputLayout;
    this.toolbar = toolbar;
    this.postalCodeInput = postalCodeInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed to LinearLayout so callers can use the root's own type without casting.
    return root;
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params; addView then attaches when attachToParent is true, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(LayoutIds.fragment_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the error reports the
      // earliest one in this sequence, beginning with the submit button.
      id = ViewIds.submitButton;
      ProgressButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.cardNumberInput;
      WeldanoEditText cardNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberInput == null) {
        break missingId;
      }

      id = ViewIds.expiryInput;
      WeldanoEditText expiryInput = ViewBindings.findChildViewById(rootView, id);
      if (expiryInput == null) {
        break missingId;
      }

      id = ViewIds.cvvInput;
      WeldanoEditText cvvInput = ViewBindings.findChildViewById(rootView, id);
      if (cvvInput == null) {
        break missingId;
      }

      id = ViewIds.nameInput;
      WeldanoEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      // Typed as TextInputLayout while the neighbouring inputs are WeldanoEditText. A view of
      // another type under this id fails at the assignment with ClassCastException, not as
      // missing.
      id = ViewIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.postalCodeInput;
      WeldanoEditText postalCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (postalCodeInput == null) {
        break missingId;
      }

      // The title is the last required view; reaching the constructor means all nine lookups
      // returned non-null.
      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout is the only check on the root itself; a different root
      // type throws ClassCastException here.
      return new FragmentAddCardBinding((LinearLayout) rootView, submitButton, cardNumberInput,
          expiryInput, cvvInput, nameInput, inputLayout, toolbar, postalCodeInput, titleText);
    }
    // Example: submit button and card number found, expiry input absent, so id still equals
    // ViewIds.expiryInput and its resource name ends the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
