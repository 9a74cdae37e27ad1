/*
 * Gives typed access to the card list layout, a LinearLayout root with a list, a swipe-refresh
 * view and a toolbar. inflate inflates the layout detached, adds the root to the parent when
 * asked, then calls bind. bind fills the three fields only if every id resolves and otherwise
 * throws, naming the first id found missing in its fixed order.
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

public final class FragmentCardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  private FragmentCardListBinding(@NonNull LinearLayout root, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Exposes the root as LinearLayout, a narrower return type than ViewBinding requires.
    return root;
  }

  @NonNull
  public static FragmentCardListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is added separately, and
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.fragment_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardListBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      // Checked first, so a missing list is reported even if the refresh view and toolbar are
      // missing too.
      id = ViewIds.cardList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.cardListRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.cardListToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast happens after the lookups; a root of another type throws ClassCastException
      // here.
      return new FragmentCardListBinding((LinearLayout) rootView, recyclerView, swipeRefresh,
          toolbar);
    }
    // Example: list and refresh view found, toolbar absent: id is ViewIds.cardListToolbar and the
    // message names it.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
