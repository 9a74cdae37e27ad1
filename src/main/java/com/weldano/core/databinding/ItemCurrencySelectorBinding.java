/*
 * Binds the item_currency_selector layout: a LinearLayout root with a name text, an icon, a code
 * text and an arrow image. The inflate overloads inflate the layout unattached and pass the root
 * to bind. bind resolves the four children by ID and throws NullPointerException naming the first
 * one it cannot find. The code field uses the same currency_code ID that ItemCurrencyBinding binds
 * as label.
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

public final class ItemCurrencySelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView code;

  @NonNull
  public final ImageView arrow;

  private ItemCurrencySelectorBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ImageView icon, @NonNull TextView code, @NonNull ImageView arrow) {
    this.rootView = rootView;
    this.name = name;
    this.icon = icon;
    this.code = code;
    this.arrow = arrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. parent must be
    // non-null when attachToParent is true, for the addView below.
    View root = inflater.inflate(LayoutIds.item_currency_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencySelectorBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The order is name, icon, code, arrow, and id always holds the ID being looked up. So with
    // name and icon present and currency_code absent, the error names currency_code and arrow is
    // skipped.
    missingId: {
      id = ViewIds.currency_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.currency_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.currency_code;
      TextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = ViewIds.currency_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      return new ItemCurrencySelectorBinding((LinearLayout) rootView, name, icon, code, arrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
