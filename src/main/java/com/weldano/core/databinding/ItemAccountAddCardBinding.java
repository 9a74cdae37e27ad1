/*
 * Binds the add-card list item, a ConstraintLayout root with an icon and a label. Both inflate
 * overloads end in bind, which checks cardIconId and then cardLabelId and throws a
 * NullPointerException naming whichever is missing first.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Each instance holds the views of one inflated item, so every inflated item needs its own
 * binding.
 */
public final class ItemAccountAddCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final TextView cardLabel;

  private ItemAccountAddCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cardIcon, @NonNull TextView cardLabel) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardLabel = cardLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToParent false, the root gets the parent's layout params but stays
    // unattached. Passing true adds the root to the parent through addView, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.itemAccountAddCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountAddCardBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // Only two lookups run: the icon first, then the label.
    missingId: {
      id = ViewIds.cardIconId;
      AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = ViewIds.cardLabelId;
      TextView cardLabel = ViewBindings.findChildViewById(rootView, id);
      if (cardLabel == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even though
      // both children were found.
      return new ItemAccountAddCardBinding((ConstraintLayout) rootView, cardIcon, cardLabel);
    }
    // For example, if cardIcon exists but cardLabel does not, id equals cardLabelId here, and the
    // message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
