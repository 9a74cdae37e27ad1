/*
 * Binds a recent wallet row made of a ConstraintLayout root with a title and an amount text. Both
 * inflate overloads finish in bind, which resolves the two texts by id and throws if either is
 * absent.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemRecentWalletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

  private ItemRecentWalletBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView amountText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the view is added with addView after
    // inflating without attaching.
    View root = inflater.inflate(LayoutIds.item_recent_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentWalletBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a failed one leaves its own id here for the error message.
    int id;
    missingId: {
      id = ViewIds.recent_wallet_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.recent_wallet_amount;
      // If the title was already missing this lookup never runs, so only the title id is reported.
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      return new ItemRecentWalletBinding((ConstraintLayout) rootView, titleText, amountText);
    }
    // getResourceName expands the int id into the full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
