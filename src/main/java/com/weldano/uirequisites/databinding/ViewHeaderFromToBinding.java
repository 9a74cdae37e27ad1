/*
 * Binds a from-to header layout rooted in a ConstraintLayout, exposing a title, a header text,
 * from and to containers with their text views, and an arrow icon. inflate creates the view and
 * delegates to bind. bind resolves each child in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. The root is stored twice, as the private rootView returned
 * by getRoot and as the public container field, so both point to the same view. A returned binding
 * therefore has every field set.
 */
package com.weldano.uirequisites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class ViewHeaderFromToBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout fromContainer;

  @NonNull
  public final LinearLayout toContainer;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView fromText;

  @NonNull
  public final TextView toText;

  @NonNull
  public final TextView headerText;

  private ViewHeaderFromToBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout fromContainer, @NonNull LinearLayout toContainer,
      @NonNull ImageView arrowIcon, @NonNull ConstraintLayout container,
      @NonNull TextView fromText, @NonNull TextView toText, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.fromContainer = fromContainer;
    this.toContainer = toContainer;
    this.arrowIcon = arrowIcon;
    this.container = container;
    this.fromText = fromText;
    this.toText = toText;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderFromToBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is created detached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderFromToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build matching layout params without attaching
    // the view. addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(LayoutIds.view_header_from_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderFromToBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The titleText field is read from the headerTitleText id, while headerText is a separate
      // lookup further down.
      id = ViewIds.headerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.fromContainer;
      LinearLayout fromContainer = ViewBindings.findChildViewById(rootView, id);
      if (fromContainer == null) {
        break missingId;
      }

      id = ViewIds.toContainer;
      LinearLayout toContainer = ViewBindings.findChildViewById(rootView, id);
      if (toContainer == null) {
        break missingId;
      }

      id = ViewIds.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The root layout itself is also exposed as the container field.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The root-as-container step above needs no lookup and cannot fail, so id moves straight
      // from arrowIcon to fromText.
      id = ViewIds.fromText;
      TextView fromText = ViewBindings.findChildViewById(rootView, id);
      if (fromText == null) {
        break missingId;
      }

      id = ViewIds.toText;
      TextView toText = ViewBindings.findChildViewById(rootView, id);
      if (toText == null) {
        break missingId;
      }

      id = ViewIds.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // container and rootView receive the same object, so changes made through either affect the
      // one root view.
      return new ViewHeaderFromToBinding((ConstraintLayout) rootView, titleText, fromContainer,
          toContainer, arrowIcon, container, fromText, toText, headerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
