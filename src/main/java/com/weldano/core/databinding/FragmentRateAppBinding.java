/*
 * Binds the rate-app fragment layout, exposing its two buttons, rating bar and message text as
 * final fields. The inflate overloads inflate LayoutIds.fragment_rate_app, optionally add the view
 * to a parent, and pass the layout root to bind. bind looks up the four views in order and throws
 * on the first one that is missing. When all four are found, it casts the root to ConstraintLayout
 * for getRoot.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentRateAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton positiveButton;

  @NonNull
  public final AppCompatRatingBar ratingBar;

  @NonNull
  public final MaterialButton neutralButton;

  @NonNull
  public final TextView messageText;

  private FragmentRateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton positiveButton, @NonNull AppCompatRatingBar ratingBar,
      @NonNull MaterialButton neutralButton, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
    this.ratingBar = ratingBar;
    this.neutralButton = neutralButton;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false, so the returned view is the layout root and not the parent; adding
    // the view to the parent is done separately below.
    View root = inflater.inflate(LayoutIds.fragment_rate_app, parent, false);
    // A true attachToParent with a null parent would fail at addView, so a parent is required in
    // that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id records each id before its lookup. For example, a layout without ViewIds.neutralButton
    // exits here with id set to that value, after positiveButton and ratingBar were found.
    missingId: {
      id = ViewIds.positiveButton;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = ViewIds.ratingBar;
      AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = ViewIds.neutralButton;
      MaterialButton neutralButton = ViewBindings.findChildViewById(rootView, id);
      if (neutralButton == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // positiveButton and neutralButton share the MaterialButton type, so their argument
      // positions must match the constructor's parameter order exactly.
      return new FragmentRateAppBinding((ConstraintLayout) rootView, positiveButton, ratingBar,
          neutralButton, messageText);
    }
    // Reached only through a break; the message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
