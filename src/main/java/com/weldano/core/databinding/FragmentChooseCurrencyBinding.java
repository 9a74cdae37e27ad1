/*
 * Connects the currency-picking screen's layout to five typed views: a list, an empty-state text,
 * a swipe-refresh container, a search input and a toolbar. The inflate overloads create the view
 * tree and pass its root to bind. bind resolves every required child by id before calling the
 * constructor. If a child cannot be found, bind reports its resource name through a
 * NullPointerException and returns nothing.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.views.inputs.WeldanoEditText;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentChooseCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView currencyList;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final WeldanoEditText searchInput;

  @NonNull
  public final Toolbar toolbar;

  private FragmentChooseCurrencyBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView currencyList, @NonNull TextView emptyView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull WeldanoEditText searchInput,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.currencyList = currencyList;
    this.emptyView = emptyView;
    this.refreshLayout = refreshLayout;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so the new view gets suitable layout params. Attaching
   * happens through addView afterwards, so attachToParent true with a null parent throws a
   * NullPointerException.
   */
  @NonNull
  public static FragmentChooseCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_choose_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCurrencyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The lookup order decides which id is reported. For example, if both search_input and toolbar
    // are absent, the exception names only search_input, because that lookup comes first.
    missingId: {
      id = ViewIds.currency_list;
      RecyclerView currencyList = ViewBindings.findChildViewById(rootView, id);
      if (currencyList == null) {
        break missingId;
      }

      id = ViewIds.search_input;
      WeldanoEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws a ClassCastException at
      // this point. The constructor's argument order also differs from the lookup order above.
      return new FragmentChooseCurrencyBinding((LinearLayout) rootView, currencyList, emptyView,
          refreshLayout, searchInput, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
