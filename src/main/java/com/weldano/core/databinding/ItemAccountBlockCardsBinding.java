/*
 * Inflates or wraps the account-cards block layout, whose root is itself a RecyclerView, and keeps
 * that root as the binding's only view. Both inflate overloads end in bind, which only checks for
 * null and casts, so the layout's root has to stay a RecyclerView.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class ItemAccountBlockCardsBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ItemAccountBlockCardsBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBlockCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBlockCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach: with attachToRoot true it would return parent instead
    // of the layout root, and bind would cast the wrong view. Passing parent still lets the root's
    // layout params come from it, and the manual addView below needs parent to be non-null.
    View root = inflater.inflate(LayoutIds.item_account_block_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBlockCardsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAccountBlockCardsBinding((RecyclerView) rootView);
  }
}
