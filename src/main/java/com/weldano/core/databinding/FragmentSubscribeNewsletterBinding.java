/*
 * Binds the newsletter subscription layout: a title, an icon, a description and two
 * MaterialButtons under a ConstraintLayout root. Either inflate overload builds the tree and
 * passes its root to bind. bind looks up the five views in the order title, icon, first button,
 * second button, description. It returns a binding only when all five are present; otherwise it
 * throws, naming the first missing id.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentSubscribeNewsletterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind. The two buttons and the two texts share types, so
   * swapped arguments would compile but bind the wrong views.
   */
  private FragmentSubscribeNewsletterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscribeNewsletterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscribeNewsletterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root rather than the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(LayoutIds.fragmentSubscribeNewsletter, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscribeNewsletterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    missingId: {
      id = ViewIds.subscribeTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subscribeIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The two buttons are told apart only by their ids, subscribeFirstButton and
      // subscribeSecondButton.
      id = ViewIds.subscribeFirstButton;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.subscribeSecondButton;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.subscribeDescriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FragmentSubscribeNewsletterBinding((ConstraintLayout) rootView, titleText,
          iconImage, firstButton, secondButton, descriptionText);
    }
    // Reached only through a break; a missing description, for example, reports the
    // subscribeDescriptionText resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
