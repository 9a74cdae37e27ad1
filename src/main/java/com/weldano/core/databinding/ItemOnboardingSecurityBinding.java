/*
 * Binds the item_onboarding_security layout, a MaterialCardView with an icon and a title, to typed
 * fields. Inflation through either overload ends in bind. bind resolves the icon before the title
 * and throws at the first one absent. A returned binding therefore always holds both views.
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

public final class ItemOnboardingSecurityBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  private ItemOnboardingSecurityBinding(@NonNull MaterialCardView rootView,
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
  public static ItemOnboardingSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the view detached, using parent only for layout params, and
    // addView attaches it when attachToParent is true, so parent cannot be null then.
    View root = inflater.inflate(LayoutIds.item_onboarding_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingSecurityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.securityIconImage;
      // The icon is checked first, so a layout missing both views reports the icon id.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.securityTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException after both
      // lookups succeed.
      return new ItemOnboardingSecurityBinding((MaterialCardView) rootView, iconImage, titleText);
    }
    // id names the failed lookup, for example ViewIds.securityTitleText when only the title is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
