/*
 * Binds a layout whose ConstraintLayout root holds a message, an action button, a progress loader,
 * an icon and two guidelines; the root itself also fills contentLayout. inflate creates the tree
 * and hands its root to bind. bind checks six child ids in order and throws, naming the first one
 * it cannot find.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class LayoutEmptyLimitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView message;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView icon;

  /**
   * Private and called only from bind, after all six lookups have succeeded.
   */
  private LayoutEmptyLimitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView message,
      @NonNull Guideline startGuideline, @NonNull MaterialButton actionButton,
      @NonNull ProgressBar loader, @NonNull Guideline endGuideline, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.message = message;
    this.startGuideline = startGuideline;
    this.actionButton = actionButton;
    this.loader = loader;
    this.endGuideline = endGuideline;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's own root; a given parent only supplies
    // LayoutParams, and attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(LayoutIds.layoutEmptyLimits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyLimitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes first, before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child is present.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ViewIds.emptyLimitsMessage;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Guidelines are views too, so they are found and required exactly like the visible
      // children.
      id = ViewIds.emptyLimitsStartGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.emptyLimitsActionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.emptyLimitsLoader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = ViewIds.emptyLimitsEndGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.emptyLimitsIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new LayoutEmptyLimitsBinding((ConstraintLayout) rootView, contentLayout, message,
          startGuideline, actionButton, loader, endGuideline, icon);
    }
    // Only the id that caused the break is named; getResourceName gives its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
