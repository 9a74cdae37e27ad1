/*
 * Binds a layout whose root is a SwipeRevealLayout to five required children found by ID: two
 * image views, two TextViews and a ConstraintLayout. Inflating through either inflate overload
 * ends in bind, as does binding a view made elsewhere. bind looks the children up one by one,
 * stops at the first that is missing, and throws a NullPointerException carrying its resource
 * name. Otherwise it builds the binding with all five set.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.weldano.ui.views.SwipeRevealLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemCardListBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Unlike the root, this ConstraintLayout is a child found by ID, so it is a different view from
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private ItemCardListBinding(@NonNull SwipeRevealLayout rootView,
      @NonNull AppCompatImageView iconImage, @NonNull ShapeableImageView avatarImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is detached even when attachToParent is true. The root is then attached by addView,
   * so a null parent with a true flag throws NullPointerException.
   */
  @NonNull
  public static ItemCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardListBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the five lookups. After a break, it identifies only the
    // lookup that returned null, and every earlier lookup is known to have succeeded.
    missingId: {
      id = ViewIds.card_list_icon;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.avatar_image;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.card_list_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Casting the root to SwipeRevealLayout throws ClassCastException if the view handed to bind
      // is of another class.
      return new ItemCardListBinding((SwipeRevealLayout) rootView, iconImage, avatarImage,
          titleText, subtitleText, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
