/*
 * Binds the feedback layout to typed fields: a text input, a send button, a cancel button and a
 * text view. inflate creates the views from LayoutIds.fragmentFeedback and passes the root to
 * bind. bind either returns a complete binding or throws a NullPointerException naming the first
 * required id it could not find.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final MaterialButton sendButton;

  /**
   * Filled from the view with id ViewIds.titleText; the field name and the id name differ.
   */
  @NonNull
  public final TextView hintText;

  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull TextInputEditText inputEditText,
      @NonNull MaterialButton sendButton, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.inputEditText = inputEditText;
    this.sendButton = sendButton;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False returns the inflated root itself for bind to cast; when attaching is requested, the
    // root is added by hand below.
    View root = inflater.inflate(LayoutIds.fragmentFeedback, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent true with a null parent fails on this
      // call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in a fixed order and the first null breaks out with id set to the
    // missing view's id.
    missingId: {
      id = ViewIds.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ViewIds.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = ViewIds.sendButton;
      MaterialButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws even though all four children
      // were found.
      return new FragmentFeedbackBinding((ConstraintLayout) rootView, cancelButton, inputEditText,
          sendButton, hintText);
    }
    // Example: with cancel and input present but ViewIds.sendButton absent, id holds that value
    // and the message names the send button resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
