/*
 * Binds a row with a ConstraintLayout root and two TextViews. Both inflate overloads build the
 * tree and delegate to bind. bind resolves the title first and then the action text, and
 * constructs the binding only when both exist; otherwise it throws naming the missing id.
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

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemIbanCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView actionText;

  private ItemIbanCreateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIbanCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIbanCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but never attaches there; attachToParent true then
    // adds the root, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.itemIbanCreate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIbanCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the title lookup fails, the block exits before the action text is looked up, so a layout
    // missing both views reports only ViewIds.ibanCreateTitleText.
    missingId: {
      id = ViewIds.ibanCreateTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.ibanCreateActionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ItemIbanCreateBinding((ConstraintLayout) rootView, titleText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
