/*
 * Binds a referral transaction row: a LinearLayout root holding a title text, a date text and an
 * icon image. The inflate overloads inflate the layout without attaching, add it when asked, and
 * pass it to bind. bind finds the three children by id and throws naming the first absent one.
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

public final class ItemReferralTransactionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView iconImage;

  private ItemReferralTransactionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView dateText, @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.dateText = dateText;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferralTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferralTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(LayoutIds.item_referral_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferralTransactionBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the id that returned null is the one reported after the
    // block.
    int id;
    missingId: {
      id = ViewIds.referral_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.referral_date;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }
      id = ViewIds.referral_icon;
      // A view under this id that is not an ImageView throws ClassCastException at the cast rather
      // than being treated as missing.
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The LinearLayout cast runs only once all three children are found.
      return new ItemReferralTransactionBinding((LinearLayout) rootView, titleText, dateText,
          iconImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
