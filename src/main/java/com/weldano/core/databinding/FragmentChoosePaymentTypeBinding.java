/*
 * The payment-type layout's root view is itself the list. The binding therefore stores one
 * RecyclerView under two names and does no child lookups.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class FragmentChoosePaymentTypeBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView paymentTypeList;

  private FragmentChoosePaymentTypeBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView paymentTypeList) {
    this.rootView = rootView;
    this.paymentTypeList = paymentTypeList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChoosePaymentTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChoosePaymentTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_choose_payment_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChoosePaymentTypeBinding bind(@NonNull View rootView) {
    // The null check runs even though the parameter is marked NonNull, because that annotation is
    // not enforced at runtime. A null root fails here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // paymentTypeList and the root are the same object. A root that is not a RecyclerView throws a
    // ClassCastException here.
    RecyclerView paymentTypeList = (RecyclerView) rootView;

    return new FragmentChoosePaymentTypeBinding((RecyclerView) rootView, paymentTypeList);
  }
}
