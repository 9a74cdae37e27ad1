/*
 * Binds the currency picker layout, whose root is a LinearLayout, to a list, its pull-to-refresh
 * container and a toolbar. inflate creates the views and hands the root to bind. bind returns a
 * binding only when all three children are found and otherwise throws, naming the first id that
 * was missing.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentCurrencyPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private FragmentCurrencyPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCurrencyPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no container to resolve against, so
    // whoever adds the view later supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCurrencyPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps root as the inflated layout itself,
    // which is what bind casts.
    View root = inflater.inflate(LayoutIds.fragmentCurrencyPicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCurrencyPickerBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which id is reported when several views are absent; the first
    // missing one in this sequence wins.
    missingId: {
      id = ViewIds.currencyRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.currencySwipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.currencyToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even when all three
      // children were found.
      return new FragmentCurrencyPickerBinding((LinearLayout) rootView, recyclerView, swipeRefresh,
          toolbar);
    }
    // Example: a layout that has the recycler view but lacks ViewIds.currencySwipeRefresh breaks
    // out with id equal to that value, so the message names the swipe refresh resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
