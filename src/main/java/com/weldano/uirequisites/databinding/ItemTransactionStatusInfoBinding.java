/*
 * Binds a ConstraintLayout-rooted status row with three text views: a label, a status and a date.
 * Callers obtain it through inflate, which creates the view and delegates to bind, or by calling
 * bind directly on an existing view. bind looks up the three children in order and builds the
 * holder only when all are found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.weldano.uirequisites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

public final class ItemTransactionStatusInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView dateText;

  private ItemTransactionStatusInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView labelText, @NonNull TextView statusText, @NonNull TextView dateText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.statusText = statusText;
    this.dateText = dateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionStatusInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionStatusInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent.
    // addView then attaches it, so a null parent with attachToParent true throws.
    View root = inflater.inflate(LayoutIds.item_transaction_status_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionStatusInfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure message reports the child that was not found,
    // such as dateText when only the last lookup fails.
    int id;
    missingId: {
      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      return new ItemTransactionStatusInfoBinding((ConstraintLayout) rootView, labelText,
          statusText, dateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
