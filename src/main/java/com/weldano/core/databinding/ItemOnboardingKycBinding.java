/*
 * Wraps the item_onboarding_kyc layout, a MaterialCardView with an icon and a title, in typed
 * fields. The inflate overloads create the tree and pass it to bind. bind checks the icon first
 * and then the title, returning a binding only when both exist. The card root is reached through
 * getRoot.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemOnboardingKycBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  private ItemOnboardingKycBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView iconImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingKycBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingKycBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag limits parent to supplying layout params, and attaching is done separately
    // with addView.
    View root = inflater.inflate(LayoutIds.item_onboarding_kyc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingKycBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.kycIconImage;
      // Checked before the title, so a layout missing both views reports the icon id.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.kycTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException after both
      // lookups succeed.
      return new ItemOnboardingKycBinding((MaterialCardView) rootView, iconImage, titleText);
    }
    // When only the title is absent, id is ViewIds.kycTitleText and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
