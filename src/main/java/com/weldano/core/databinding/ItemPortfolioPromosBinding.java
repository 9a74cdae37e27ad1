/*
 * Wraps a layout whose root is a RecyclerView with no named children, so the binding holds just
 * that root. Both inflate overloads inflate the layout and end in bind, which rejects a null view
 * and casts it to RecyclerView.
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

public final class ItemPortfolioPromosBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  private ItemPortfolioPromosBinding(@NonNull RecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPortfolioPromosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortfolioPromosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_portfolio_promos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortfolioPromosBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RecyclerView fails here with ClassCastException rather than the
    // NullPointerException used for a null view.
    return new ItemPortfolioPromosBinding((RecyclerView) rootView);
  }
}
