/*
 * Binds the wallet-address layout, a LinearLayout root holding an action button and two text
 * views, each exposed as a final field. inflate loads the layout and passes its root to bind. bind
 * finds the three views in order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentWalletAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView addressText;

  private FragmentWalletAddressBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TextView descriptionText, @NonNull TextView addressText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.descriptionText = descriptionText;
    this.addressText = addressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToRoot stays false and attaching happens
    // below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(LayoutIds.fragment_wallet_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletAddressBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // With three lookups, a missing action_button is reported even if the other two are also
    // missing, since the block stops at the first failure.
    missingId: {
      id = ViewIds.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ViewIds.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; otherwise ClassCastException
      // is thrown instead of the missing-view error.
      return new FragmentWalletAddressBinding((LinearLayout) rootView, actionButton, descriptionText,
          addressText);
    }
    // id still holds the value of the failed lookup, which getResourceName resolves to a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
