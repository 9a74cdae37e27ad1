/*
 * Inflates the view_wallet_buttons layout into a required parent and binds that parent as root,
 * exposing two text views and an icon. bind looks up walletButtonText, walletButtonIcon and
 * walletButtonLabel in that order. The first absent id ends the lookups, and its name goes into
 * the thrown NullPointerException.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ViewWalletButtonsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView labelText;

  private ViewWalletButtonsBinding(@NonNull View rootView, @NonNull TextView firstText,
      @NonNull ImageView icon, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.icon = icon;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWalletButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, which is why bind is given parent to search.
    inflater.inflate(LayoutIds.view_wallet_buttons, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewWalletButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.walletButtonText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      // This lookup runs only when walletButtonText was found. If the icon is missing, the message
      // names walletButtonIcon and walletButtonLabel is not searched.
      id = ViewIds.walletButtonIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.walletButtonLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ViewWalletButtonsBinding(rootView, firstText, icon, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
