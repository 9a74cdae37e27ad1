/*
 * Binds a recent IBAN payment row: a ConstraintLayout root with title, amount and date texts and a
 * divider. The inflate overloads inflate the layout, add it to the parent only when asked, and
 * hand it to bind. bind looks up the four children by id and throws naming the first one it cannot
 * find.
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

public final class ItemRecentIbanPaymentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView dateText;

  private ItemRecentIbanPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull TextView amountText, @NonNull View divider,
      @NonNull TextView dateText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.amountText = amountText;
    this.divider = divider;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecentIbanPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecentIbanPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.item_recent_iban_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecentIbanPaymentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup under way so the error after the labelled block can report it.
    int id;
    missingId: {
      id = ViewIds.recent_iban_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.recent_iban_amount;
      TextView amountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = ViewIds.recent_iban_divider;
      // The divider is kept as a plain View, so any view type under this id is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = ViewIds.recent_iban_date;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // All four children were found; the root is cast to ConstraintLayout only now.
      return new ItemRecentIbanPaymentBinding((ConstraintLayout) rootView, titleText, amountText,
          divider, dateText);
    }
    // For example, a layout without the date text leaves id at recent_iban_date, and its resource
    // name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
