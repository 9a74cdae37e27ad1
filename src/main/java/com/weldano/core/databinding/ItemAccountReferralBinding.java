/*
 * Binds a layout whose root is a MaterialCardView to an AppCompatImageView and a TextView found by
 * ID beneath it. Callers either inflate through an inflate overload or pass an existing view to
 * bind. Both routes end in the same checked lookups, so a returned binding always has both
 * children set.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemAccountReferralBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final TextView labelText;

  private ItemAccountReferralBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView iconImage, @NonNull TextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only informs inflation, because attach is always false here. When attachToParent is
   * true, the root is added explicitly and parent must not be null.
   */
  @NonNull
  public static ItemAccountReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_account_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountReferralBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup. After a break, the exception message can then
    // name the missing view through getResourceName.
    missingId: {
      id = ViewIds.referral_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.referral_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new ItemAccountReferralBinding((MaterialCardView) rootView, iconImage, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
