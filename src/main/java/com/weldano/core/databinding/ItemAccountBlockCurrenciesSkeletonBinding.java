/*
 * Inflates or wraps the currencies placeholder: a MaterialCardView root containing a
 * ShimmerFrameLayout with id currencies_shimmer. Unlike the cards placeholder, the shimmer here is
 * a child found by id rather than the root itself, so bind searches under the root and throws a
 * NullPointerException naming the id when it is missing.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.card.MaterialCardView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemAccountBlockCurrenciesSkeletonBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ItemAccountBlockCurrenciesSkeletonBinding(@NonNull MaterialCardView rootView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBlockCurrenciesSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBlockCurrenciesSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_account_block_currencies_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBlockCurrenciesSkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.currencies_shimmer;
      // findChildViewById returns null when no view under the root has this id; the typed
      // assignment casts whatever it finds, so a view of another class with this id throws
      // ClassCastException instead of the missing-view error.
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      return new ItemAccountBlockCurrenciesSkeletonBinding((MaterialCardView) rootView, shimmerLayout);
    }
    // Reached only through the break above; with a single lookup, the name reported is always
    // currencies_shimmer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
