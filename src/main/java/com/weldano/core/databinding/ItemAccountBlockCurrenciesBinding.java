/*
 * Inflates or wraps the currencies block: a MaterialCardView root holding a RecyclerView with id
 * currencies_list. Both inflate overloads go through bind, which looks up that child under the
 * root and throws a NullPointerException naming the id when it is absent.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemAccountBlockCurrenciesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final RecyclerView currenciesList;

  private ItemAccountBlockCurrenciesBinding(@NonNull MaterialCardView rootView,
      @NonNull RecyclerView currenciesList) {
    this.rootView = rootView;
    this.currenciesList = currenciesList;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBlockCurrenciesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBlockCurrenciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_account_block_currencies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBlockCurrenciesBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and can be named in the exception.
    int id;
    missingId: {
      id = ViewIds.currencies_list;
      RecyclerView currenciesList = ViewBindings.findChildViewById(rootView, id);
      if (currenciesList == null) {
        break missingId;
      }

      // Reached only when the list was found; the root cast assumes the layout's root is a
      // MaterialCardView, otherwise it throws ClassCastException.
      return new ItemAccountBlockCurrenciesBinding((MaterialCardView) rootView, currenciesList);
    }
    // Turns the numeric id into its resource name, so the message shows the layout's id name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
