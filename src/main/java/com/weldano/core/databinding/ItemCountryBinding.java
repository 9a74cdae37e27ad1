/*
 * Binds the item_country layout, a ConstraintLayout root with name and code TextViews. Inflating
 * goes through bind, which finds both children by ID and throws NullPointerException naming the
 * first one absent, so a returned binding always has both fields set.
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

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemCountryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView code;

  private ItemCountryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull TextView code) {
    this.rootView = rootView;
    this.name = name;
    this.code = code;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run name then code. When name is missing, code is not searched and the message names
    // country_name.
    missingId: {
      id = ViewIds.country_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.country_code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      // The root cast is reached only after both children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ItemCountryBinding((ConstraintLayout) rootView, name, code);
    }
    // getResourceName turns the numeric ID into its full resource name for the message, and throws
    // Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
