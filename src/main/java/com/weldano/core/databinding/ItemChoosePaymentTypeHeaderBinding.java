/*
 * Binds the item_choose_payment_type_header layout, whose root is itself a TextView, so the
 * binding holds one view under two names. Callers either inflate it through the inflate overloads
 * or wrap an already inflated view with bind, and both paths end in the private constructor.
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

public final class ItemChoosePaymentTypeHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView object as rootView, because bind casts the root once and passes it
   * for both.
   */
  @NonNull
  public final TextView text;

  private ItemChoosePaymentTypeHeaderBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoosePaymentTypeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChoosePaymentTypeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_choose_payment_type_header, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChoosePaymentTypeHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView text = (TextView) rootView;
    return new ItemChoosePaymentTypeHeaderBinding((TextView) rootView, text);
  }
}
