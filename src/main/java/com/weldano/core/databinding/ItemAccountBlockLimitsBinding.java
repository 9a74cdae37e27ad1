/*
 * Inflates or wraps the account limits block, whose root is a ConstraintLayout. No child views are
 * bound, so the binding gives access only to the root through getRoot, and bind just null-checks
 * and casts.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class ItemAccountBlockLimitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemAccountBlockLimitsBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBlockLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBlockLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached so bind receives the layout root rather than parent;
    // attachToParent is honoured by the addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_account_block_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBlockLimitsBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only guard against a null view; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAccountBlockLimitsBinding((ConstraintLayout) rootView);
  }
}
