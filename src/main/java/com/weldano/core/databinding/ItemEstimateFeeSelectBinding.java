/*
 * Binds the item_estimate_fee_select layout: a LinearLayout root holding a text view and an icon.
 * Both inflate overloads inflate it unattached and pass the root to bind. bind finds fee_text then
 * fee_icon and returns a binding only when both exist; otherwise it throws NullPointerException
 * with the missing view's resource name.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemEstimateFeeSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ImageView icon;

  private ItemEstimateFeeSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.text = text;
    this.icon = icon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEstimateFeeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEstimateFeeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_estimate_fee_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEstimateFeeSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is set before each lookup, so the break leaves it on the failing ID. For example, a
    // layout with fee_text but no fee_icon yields a message naming fee_icon.
    missingId: {
      id = ViewIds.fee_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.fee_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after both lookups succeed; a different root type
      // throws ClassCastException here.
      return new ItemEstimateFeeSelectBinding((LinearLayout) rootView, text, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
