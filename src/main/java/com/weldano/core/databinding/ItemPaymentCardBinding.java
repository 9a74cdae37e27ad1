/*
 * Binds the item_payment_card layout, a ShimmerFrameLayout with two dividers and a title, to typed
 * fields. The inflate overloads create the tree and finish in bind. bind looks up the top divider,
 * the title and the bottom divider in that order. The root is also exposed as shimmer, and both
 * fields hold the same reference.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemPaymentCardBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView titleText;

  /**
   * Same object as rootView, since bind passes the cast root as both arguments.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final View bottomDivider;

  private ItemPaymentCardBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View topDivider,
      @NonNull TextView titleText, @NonNull ShimmerFrameLayout shimmer,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.titleText = titleText;
    this.shimmer = shimmer;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag limits parent to layout params, and addView attaches the root when requested,
    // which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root serves as the shimmer view, so this cast is where a wrong root type fails, with
      // ClassCastException instead of the missing-view error.
      ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) rootView;

      id = ViewIds.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      return new ItemPaymentCardBinding((ShimmerFrameLayout) rootView, topDivider, titleText,
          shimmerFrameLayout, bottomDivider);
    }
    // If only the bottom divider is absent, id is ViewIds.bottomDivider, because the two earlier
    // lookups succeeded and moved past their ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
