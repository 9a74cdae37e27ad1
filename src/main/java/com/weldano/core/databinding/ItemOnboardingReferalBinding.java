/*
 * Wraps the item_onboarding_referal layout, a MaterialCardView with an icon and a title, in typed
 * fields. The inflate overloads build the tree and delegate to bind. bind looks up the icon and
 * then the title, and returns a binding only when both are present. Otherwise it throws with the
 * missing id's resource name.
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

public final class ItemOnboardingReferalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  private ItemOnboardingReferalBinding(@NonNull MaterialCardView rootView,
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
  public static ItemOnboardingReferalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingReferalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the flag is false, parent only supplies layout params, and addView attaches
    // afterwards when asked, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_onboarding_referal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingReferalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.referralIconImage;
      // Looked up first, so if both views are missing the error names the icon id.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.referralTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails this cast with ClassCastException, not the
      // missing-view error.
      return new ItemOnboardingReferalBinding((MaterialCardView) rootView, iconImage, titleText);
    }
    // If only the title is missing, id is ViewIds.referralTitleText when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
