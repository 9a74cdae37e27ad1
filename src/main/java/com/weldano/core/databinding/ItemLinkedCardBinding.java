/*
 * Wraps the item_linked_card layout, whose root is a ShimmerFrameLayout, in typed references to
 * its child views. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by id, in a fixed order, and either returns a binding or throws.
 * Code that already holds an inflated root, such as a recycled item view, can call bind directly
 * and skip inflation.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemLinkedCardBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Same object as rootView, because bind passes the root cast to ShimmerFrameLayout for both
   * arguments, so calls on shimmer act on the view getRoot returns.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final View firstDivider;

  /**
   * Filled from the view with id ViewIds.bottomDivider, so a change to that id in the layout must
   * keep this mapping.
   */
  @NonNull
  public final View secondDivider;

  private ItemLinkedCardBinding(@NonNull ShimmerFrameLayout rootView, @NonNull ImageView image,
      @NonNull Group group, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ShimmerFrameLayout shimmer, @NonNull Group detailsGroup,
      @NonNull View firstDivider, @NonNull View secondDivider) {
    this.rootView = rootView;
    this.image = image;
    this.group = group;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.shimmer = shimmer;
    this.detailsGroup = detailsGroup;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkedCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLinkedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater uses parent only to build layout params, and attaching is
    // done by the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_linked_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLinkedCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.cardImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.cardGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // No lookup is needed because the root is the shimmer view itself, but a root of another
      // type makes this cast throw ClassCastException instead of the missing-view error.
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView;

      id = ViewIds.detailsGroup;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = ViewIds.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.bottomDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      return new ItemLinkedCardBinding((ShimmerFrameLayout) rootView, image, group, titleText,
          subtitleText, shimmerFrameLayout, detailsGroup, firstDivider, secondDivider);
    }
    // Reached only through a break, so id holds the last id tried; for example, if titleText is
    // found but subtitleText is not, the message carries the resource name of
    // ViewIds.subtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
