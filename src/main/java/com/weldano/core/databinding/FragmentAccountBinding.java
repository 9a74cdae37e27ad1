/*
 * Wraps the account layout, whose root is a CoordinatorLayout, with direct references to its list,
 * floating action button and swipe-refresh view. Both inflate overloads end in bind, which looks
 * up each required child id in a fixed order and either builds the binding or throws for the first
 * id it cannot find. The fields are final, so a new view tree needs a new bind call.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FloatingActionButton actionButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  private FragmentAccountBinding(@NonNull CoordinatorLayout root, @NonNull RecyclerView recyclerView,
      @NonNull FloatingActionButton actionButton, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.actionButton = actionButton;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view itself, so the binding is built the same
    // way whether or not it is attached; attachToParent true with a null parent fails at addView
    // with NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = ViewIds.accountList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.accountFab;
      FloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.accountRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed; a root that is not a CoordinatorLayout then
      // fails here with ClassCastException.
      return new FragmentAccountBinding((CoordinatorLayout) rootView, recyclerView, actionButton,
          swipeRefresh);
    }
    // Example: list found but button absent leaves id at ViewIds.accountFab, so the message names
    // that resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
