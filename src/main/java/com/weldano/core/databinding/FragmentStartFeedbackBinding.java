/*
 * Binds the feedback start layout: one message text and three MaterialButtons under a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind. bind checks the four
 * views in the order primary, message, secondary, tertiary. The first one missing stops the lookup
 * and is named in a NullPointerException.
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

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentStartFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final MaterialButton tertiaryButton;

  /**
   * Three parameters are MaterialButtons, so the argument order in bind's constructor call decides
   * which button lands in which field; a swap still compiles.
   */
  private FragmentStartFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull TextView messageText,
      @NonNull MaterialButton secondaryButton, @NonNull MaterialButton tertiaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.messageText = messageText;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragmentStartFeedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    missingId: {
      // id is set before each lookup. For example, if only the tertiary button is missing, id
      // holds feedbackTertiaryButton when the block is left.
      id = ViewIds.feedbackPrimaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.feedbackMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.feedbackSecondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.feedbackTertiaryButton;
      MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException for a root
      // that is not a ConstraintLayout.
      return new FragmentStartFeedbackBinding((ConstraintLayout) rootView, primaryButton,
          messageText, secondaryButton, tertiaryButton);
    }
    // getResourceName converts the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
