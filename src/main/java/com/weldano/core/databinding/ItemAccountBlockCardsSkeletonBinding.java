/*
 * Inflates or wraps the account-cards placeholder layout, whose root is a ShimmerFrameLayout. bind
 * exposes that root twice, through getRoot and through shimmerLayout, so both refer to the same
 * object and no child lookups are done.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.LayoutIds;

public final class ItemAccountBlockCardsSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  private ItemAccountBlockCardsSkeletonBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBlockCardsSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBlockCardsSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_account_block_cards_skeleton, parent, false);
    // Inflation above never attaches, so this is the only attach step; attachToParent true with a
    // null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBlockCardsSkeletonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root itself serves as the shimmer view, so a layout whose root is another type fails
    // here with ClassCastException before the binding is built.
    ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

    return new ItemAccountBlockCardsSkeletonBinding((ShimmerFrameLayout) rootView, shimmerLayout);
  }
}
