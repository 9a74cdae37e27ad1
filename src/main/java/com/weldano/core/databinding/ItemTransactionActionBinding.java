/*
 * Binds the transaction-action item layout to typed fields for a divider, an icon and a text
 * switcher. The inflate methods inflate it unattached and pass the root to bind. bind resolves the
 * three children in order and throws, naming the first missing one, otherwise it builds the
 * instance.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemTransactionActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextSwitcher actionSwitcher;

  /**
   * Private, so instances come only from bind with all three views found.
   */
  private ItemTransactionActionBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerView, @NonNull ImageView iconImage,
      @NonNull TextSwitcher actionSwitcher) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.iconImage = iconImage;
    this.actionSwitcher = actionSwitcher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by inflate, so bind receives the item root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_transaction_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionActionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // Uses the unprefixed ViewIds.divider, the same constant ItemSettingBinding looks up, so
      // both layouts must keep a view with that id.
      id = ViewIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.transaction_action_icon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.transaction_action_text;
      // The text view is a TextSwitcher; a plain TextView with this id fails the cast with
      // ClassCastException.
      TextSwitcher actionSwitcher = (TextSwitcher) ViewBindings.findChildViewById(rootView, id);
      if (actionSwitcher == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another root class throws ClassCastException here.
      return new ItemTransactionActionBinding((LinearLayout) rootView, dividerView, iconImage,
          actionSwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
