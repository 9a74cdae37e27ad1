/*
 * Inflates or wraps one currency row: a LinearLayout holding three MaterialTextViews with ids
 * currency_text_one, currency_text_two and currency_text_three. bind finds them in that order,
 * stops at the first absent one and throws a NullPointerException carrying its resource name.
 * Otherwise it builds the binding with the root cast to LinearLayout.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemAccountCurrencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView textOne;

  @NonNull
  public final MaterialTextView textTwo;

  @NonNull
  public final MaterialTextView textThree;

  private ItemAccountCurrencyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView textOne, @NonNull MaterialTextView textTwo,
      @NonNull MaterialTextView textThree) {
    this.rootView = rootView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attaching, so the root's layout_ attributes get no parent
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root for bind; the addView below
    // performs the attach and requires parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_account_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountCurrencyBinding bind(@NonNull View rootView) {
    // id is kept outside the labeled block so the error path can read which lookup failed.
    int id;
    missingId: {
      id = ViewIds.currency_text_one;
      // The typed assignment casts the found view; a plain TextView under this id would throw
      // ClassCastException, since each field requires a MaterialTextView.
      MaterialTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.currency_text_two;
      MaterialTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.currency_text_three;
      MaterialTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // All three lookups passed; a root of any type other than LinearLayout throws
      // ClassCastException here.
      return new ItemAccountCurrencyBinding((LinearLayout) rootView, textOne, textTwo, textThree);
    }
    // Only the break path reaches this line, with id still holding the failed lookup; for example,
    // when the first two texts exist but the third does not, the message names
    // currency_text_three.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
