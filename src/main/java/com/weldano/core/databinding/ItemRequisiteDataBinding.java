/*
 * Wraps the requisite-data item layout so callers get typed references to its eight child views
 * instead of looking each up by id. Both inflate methods end in bind, which finds every child,
 * casts the root to ConstraintLayout and only then calls the private constructor. An instance
 * therefore exists only after all eight children were found, and its fields never change
 * afterwards.
 */
package com.weldano.core.databinding;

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

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemRequisiteDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextSwitcher valueSwitcher;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private ItemRequisiteDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull View placeholderView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull ImageView iconImage, @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull View thirdDivider, @NonNull TextView titleText,
      @NonNull TextSwitcher valueSwitcher) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.shimmerLayout = shimmerLayout;
    this.iconImage = iconImage;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
    this.titleText = titleText;
    this.valueSwitcher = valueSwitcher;
  }

  /**
   * Returns the top view of the inflated layout; this is the view that is added to the parent when
   * attachToParent is true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequisiteDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequisiteDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_* attributes are turned into params for that
    // container, but attachment stays false here so that inflate returns the layout's own root
    // rather than the parent. When attachToParent is true, parent must be non-null, or addView
    // fails.
    View root = inflater.inflate(LayoutIds.item_requisite_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequisiteDataBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break out of this labeled block skips the return and reaches the throw with id still set
    // to the lookup that failed. Example: if requisite_icon is absent, the placeholder and shimmer
    // lookups succeed, id becomes requisite_icon, its null check breaks, and the message names
    // that resource.
    missingId: {
      id = ViewIds.requisite_placeholder;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = ViewIds.requisite_shimmer;
      // A view that has this id but is not a ShimmerFrameLayout fails here with
      // ClassCastException, not with the missing-view message.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.requisite_icon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.requisite_first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.requisite_second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.requisite_third_divider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = ViewIds.requisite_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.requisite_value;
      TextSwitcher valueSwitcher = (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (valueSwitcher == null) {
        break missingId;
      }

      // Assumes the layout's top element is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemRequisiteDataBinding((ConstraintLayout) rootView, placeholderView,
          shimmerLayout, iconImage, firstDivider, secondDivider, thirdDivider, titleText,
          valueSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
