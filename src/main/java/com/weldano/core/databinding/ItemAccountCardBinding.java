/*
 * Inflates or wraps an account card row: a ConstraintLayout root with a ShapeableImageView and a
 * TextView. Both inflate overloads defer to bind, which finds card_image and then card_text and
 * throws a NullPointerException naming the first one missing; each found view is cast to its field
 * type.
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

import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemAccountCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView cardImage;

  @NonNull
  public final TextView cardText;

  private ItemAccountCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView cardImage, @NonNull TextView cardText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardText = cardText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, because with attachToRoot true the inflater would return parent and bind
    // would search and cast the wrong view; the manual addView below needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.item_account_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountCardBinding bind(@NonNull View rootView) {
    // id carries the last id tried out of the labeled block for the error message; if card_image
    // is found but card_text isn't, the message names card_text.
    int id;
    missingId: {
      id = ViewIds.card_image;
      ShapeableImageView cardImage = ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = ViewIds.card_text;
      TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }

      // Both children were found; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      return new ItemAccountCardBinding((ConstraintLayout) rootView, cardImage, cardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
