/*
 * Binds the view_wallet_balance layout by inflating it straight into a required parent and then
 * binding that parent, so the parent becomes the root. bind finds the TextViews under ids balance
 * and amount in that order and throws, naming the first one missing.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ViewWalletBalanceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView amountText;

  private ViewWalletBalanceBinding(@NonNull View rootView, @NonNull TextView balanceText,
      @NonNull TextView amountText) {
    this.rootView = rootView;
    this.balanceText = balanceText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWalletBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent stops here with the message parent, so this class offers no way to inflate the
    // layout on its own.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.view_wallet_balance, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWalletBalanceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.balance;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = ViewIds.amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any view type that contains both ids is accepted.
      return new ViewWalletBalanceBinding(rootView, balanceText, amountText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
