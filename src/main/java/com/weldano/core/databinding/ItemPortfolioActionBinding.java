/*
 * Binds the item_portfolio_action layout, whose whole tree is a single TextView, to a binding
 * where the root and actionText are that same view. The inflate overloads delegate to bind, which
 * looks nothing up, so no missing-view error is possible.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class ItemPortfolioActionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView actionText;

  private ItemPortfolioActionBinding(@NonNull TextView rootView, @NonNull TextView actionText) {
    this.rootView = rootView;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPortfolioActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortfolioActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_portfolio_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortfolioActionBinding bind(@NonNull View rootView) {
    // Nothing below dereferences rootView before the cast, so this explicit check is what turns a
    // null root into an exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the action text, so no id lookup happens, and a non-TextView root throws
    // ClassCastException here.
    TextView actionText = (TextView) rootView;

    return new ItemPortfolioActionBinding((TextView) rootView, actionText);
  }
}
