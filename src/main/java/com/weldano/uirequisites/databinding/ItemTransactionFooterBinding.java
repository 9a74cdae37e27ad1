/*
 * Wraps an inflated transaction footer layout whose root is a ConstraintLayout. It holds direct
 * references to two plain views, two images, title and value text views and a text switcher, so
 * callers avoid repeated lookups. Both inflate overloads lead into bind, which resolves every
 * child by id and builds the holder. bind must find all seven children or it throws, so a returned
 * binding never has a null field. getRoot returns the same root view that bind received.
 */
package com.weldano.uirequisites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class ItemTransactionFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextSwitcher switcher;

  @NonNull
  public final TextView valueText;

  private ItemTransactionFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstView, @NonNull View secondView, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull TextView titleText, @NonNull TextSwitcher switcher,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.titleText = titleText;
    this.switcher = switcher;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params for that
    // parent without adding the view to it. Attaching happens below, and a null parent with
    // attachToParent true fails at addView with a NullPointerException.
    View root = inflater.inflate(LayoutIds.item_transaction_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionFooterBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the child that was
    // absent. If several children are missing, the first one in this order is reported.
    int id;
    missingId: {
      id = ViewIds.firstView;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = ViewIds.secondView;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      // The firstImage field is filled from the icon id, not from an id named after the field.
      id = ViewIds.icon;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.switcher;
      TextSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ItemTransactionFooterBinding((ConstraintLayout) rootView, firstView, secondView,
          firstImage, secondImage, titleText, switcher, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
