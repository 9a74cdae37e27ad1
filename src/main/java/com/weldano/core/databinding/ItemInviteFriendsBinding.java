/*
 * Binds an invite row with a ConstraintLayout root, an ImageView and two TextViews. Both inflate
 * overloads hand the new tree to bind. bind resolves the icon, title and description in that order
 * and builds the binding only when all three are present. Otherwise the first missing id goes into
 * the exception message.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemInviteFriendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView descriptionText;

  private ItemInviteFriendsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText, @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation without attaching; the root is added
    // afterwards only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.itemInviteFriends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInviteFriendsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ViewIds.iconView is also the icon id in ItemIbanAccountSelectorBinding.
      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.inviteTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The description is found by the shared ViewIds.mainText id. If the icon and title resolve
      // but this lookup returns null, the exception names mainText.
      id = ViewIds.mainText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Any root type other than ConstraintLayout throws ClassCastException here.
      return new ItemInviteFriendsBinding((ConstraintLayout) rootView, iconView, titleText,
          descriptionText);
    }
    // Reached only by a break, so id holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
