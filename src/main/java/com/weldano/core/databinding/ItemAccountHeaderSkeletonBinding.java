/*
 * Wraps a layout whose root is a ShimmerFrameLayout and binds no child views, so the binding only
 * hands back that root. Inflation still ends in bind, which just checks and casts the view.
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

public final class ItemAccountHeaderSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  private ItemAccountHeaderSkeletonBinding(@NonNull ShimmerFrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountHeaderSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountHeaderSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_account_header_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountHeaderSkeletonBinding bind(@NonNull View rootView) {
    // With no children to look up, the root itself is the only thing checked. A non-null view of
    // another class passes this check and then fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAccountHeaderSkeletonBinding((ShimmerFrameLayout) rootView);
  }
}
