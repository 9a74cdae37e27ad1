/*
 * Binds the item_currency layout: a FrameLayout root whose one required child, found by bind under
 * currency_code, is exposed as label. If that child is missing, bind throws NullPointerException
 * with the ID's resource name; otherwise both inflate overloads return a binding holding the root
 * and label.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemCurrencyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view with ID currency_code, not from an ID matching the field name.
   */
  @NonNull
  public final TextView label;

  private ItemCurrencyBinding(@NonNull FrameLayout rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_currency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencyBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its resource name.
    int id;
    missingId: {
      // With a single lookup, id can only hold currency_code when the block is left, so that is
      // the only name the error can carry.
      id = ViewIds.currency_code;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ItemCurrencyBinding((FrameLayout) rootView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
