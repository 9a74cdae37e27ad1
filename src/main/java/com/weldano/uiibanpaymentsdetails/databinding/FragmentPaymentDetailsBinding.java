/*
 * Wraps the payment details layout, a LinearLayout holding an included toolbar, a RecyclerView of
 * transactions and an included pending-transaction view, as one object of typed references. Either
 * inflate overload inflates the layout and passes its root to bind. bind finds each child by ID,
 * wraps the two included layouts in their own bindings and builds the instance. bind can also take
 * a root inflated elsewhere. The two named getters return the same objects as the public fields.
 */
package com.weldano.uiibanpaymentsdetails.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.core.databinding.LayoutToolbarBinding;
import com.weldano.core.databinding.ViewPendingTransactionBinding;

import paymentdetails.Ids;
import paymentdetails.Layouts;

public final class FragmentPaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final RecyclerView transactionsList;

  @NonNull
  public final ViewPendingTransactionBinding vPendingTransaction;

  /**
   * Private, so every instance comes from bind, which has already checked that no argument is
   * null.
   */
  private FragmentPaymentDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull RecyclerView transactionsList,
      @NonNull ViewPendingTransactionBinding vPendingTransaction) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.transactionsList = transactionsList;
    this.vPendingTransaction = vPendingTransaction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The payment details screen reads the toolbar and the pending view under these names.
  @NonNull
  public LayoutToolbarBinding getToolbarLayout() {
    return toolbar;
  }

  @NonNull
  public ViewPendingTransactionBinding getPlaceholder() {
    return vPendingTransaction;
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have nothing to resolve against, so
    // whoever adds the returned root to a container supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so the parent only supplies layout params and
    // addView runs afterwards. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(Layouts.fragmentPaymentDetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDetailsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = Ids.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
        // The included toolbar is wrapped as soon as it is found, before transactionsList is
        // looked up.
        LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);
        id = Ids.transactionsList;
        RecyclerView transactionsList = ViewBindings.findChildViewById(rootView, id);
        if (transactionsList == null) {
          break missingId;
        }

        id = Ids.vPendingTransaction;
        View vPendingTransaction = ViewBindings.findChildViewById(rootView, id);
        if (vPendingTransaction != null) {
          ViewPendingTransactionBinding binding_vPendingTransaction = ViewPendingTransactionBinding.bind(vPendingTransaction);
          // The cast runs only after every child is found. A root that is not a LinearLayout
          // throws ClassCastException here.
          return new FragmentPaymentDetailsBinding((LinearLayout) rootView, binding_toolbar,
              transactionsList, binding_vPendingTransaction);
        }
      }
    }
    // id still holds the ID being checked when the search stopped. If transactionsList is absent,
    // id is Ids.transactionsList, and getResourceName gives its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
