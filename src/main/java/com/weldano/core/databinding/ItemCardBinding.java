/*
 * Binds a layout rooted in a LinearLayout to fifteen fields. These include a CardView, a
 * ConstraintLayout, four Guidelines, a ProgressBar, a WeldanoButton and several image and text
 * views. Fourteen of them come from ID lookups under the root, while innerLayout is the root
 * itself. Both inflate overloads end in bind, which resolves all fourteen children in a fixed
 * order before constructing, so every field of a returned binding is set.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.views.buttons.WeldanoButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final CardView card;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * ID lookup. It and getRoot() therefore return one view.
   */
  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final WeldanoButton actionButton;

  /**
   * Private, so bind is its only caller. It stores the views as given without checking them.
   */
  private ItemCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeImage,
      @NonNull CardView card, @NonNull Guideline startGuideline,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView titleText,
      @NonNull ImageView logoImage, @NonNull TextView subtitleText, @NonNull ImageView arrowImage,
      @NonNull ProgressBar progressBar, @NonNull Guideline topGuideline,
      @NonNull LinearLayout innerLayout, @NonNull Guideline middleGuideline,
      @NonNull Guideline bottomGuideline, @NonNull ImageView icon,
      @NonNull WeldanoButton actionButton) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.card = card;
    this.startGuideline = startGuideline;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.logoImage = logoImage;
    this.subtitleText = subtitleText;
    this.arrowImage = arrowImage;
    this.progressBar = progressBar;
    this.topGuideline = topGuideline;
    this.innerLayout = innerLayout;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.icon = icon;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The flag is applied by hand after inflating detached. A true flag with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id and then looks it up. The first null among the fourteen
    // lookups jumps past the constructor to the throw, which reports that ID. Lookups after it are
    // skipped.
    missingId: {
      id = ViewIds.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = ViewIds.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.card_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.card_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = ViewIds.card_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.arrow_image;
      ImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = ViewIds.progressbar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // This cast has no ID and no null check. If rootView is not a LinearLayout, bind throws
      // ClassCastException here, after ten lookups have already succeeded, rather than the
      // missing-ID exception.
      LinearLayout innerLayout = (LinearLayout) rootView;

      id = ViewIds.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = ViewIds.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.action_button;
      // The generic lookup result is cast to WeldanoButton on assignment. A view of another class
      // with this ID therefore throws ClassCastException here rather than yielding null.
      WeldanoButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The same LinearLayout is passed twice: first as the root returned by getRoot, and again as
      // the innerLayout field.
      return new ItemCardBinding(innerLayout, badgeImage, card, startGuideline, contentLayout,
          titleText, logoImage, subtitleText, arrowImage, progressBar, topGuideline, innerLayout,
          middleGuideline, bottomGuideline, icon, actionButton);
    }
    // getResourceName turns the numeric ID left in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
