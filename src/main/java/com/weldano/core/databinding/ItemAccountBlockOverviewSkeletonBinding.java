/*
 * Inflates or wraps the placeholder version of the overview card: a MaterialCardView with a
 * ShimmerFrameLayout and one text view. bind finds the shimmer first, then the text, and throws a
 * NullPointerException naming the first id not found, so none of the full overview's other views
 * are required here.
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
import com.google.android.material.card.MaterialCardView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemAccountBlockOverviewSkeletonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  /**
   * This field holds the view with id overview_amount, the same id the full overview binding
   * stores as amountText.
   */
  @NonNull
  public final TextView valueText;

  private ItemAccountBlockOverviewSkeletonBinding(@NonNull MaterialCardView rootView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBlockOverviewSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBlockOverviewSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is the card root that bind casts; the
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_account_block_overview_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBlockOverviewSkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both views are missing the message names overview_shimmer.
      id = ViewIds.overview_shimmer;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      // The text is looked up from the root, not from shimmerLayout, so bind succeeds whether or
      // not it sits inside the shimmer.
      id = ViewIds.overview_amount;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ItemAccountBlockOverviewSkeletonBinding((MaterialCardView) rootView, shimmerLayout,
          valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
