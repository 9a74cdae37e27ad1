/*
 * Binds the settings item layout to typed fields for an icon, a divider, a title, a subtitle and
 * two guidelines. Callers either inflate the layout through one of the two inflate methods or hand
 * an already inflated root to bind. Either way, bind checks all six children in a fixed order and
 * builds the instance only when none is missing. The divider is looked up by the unprefixed
 * ViewIds.divider, the same constant ItemTransactionActionBinding uses. The layout therefore
 * shares that id with the transaction action layout.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Private, so every instance comes from bind with all six views already checked for null.
   */
  private ItemSettingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconImage,
      @NonNull View dividerView, @NonNull Guideline startGuideline,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull Guideline endGuideline) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.dividerView = dividerView;
    this.startGuideline = startGuideline;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.endGuideline = endGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes get no container to apply to, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false here and done by addView below, so bind always receives the
    // inflated root itself; a true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(LayoutIds.item_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // The check order decides which id is reported when several are missing. If both the title and
    // the subtitle are absent, the break happens at setting_title, and only that name appears in
    // the exception.
    missingId: {
      id = ViewIds.setting_icon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.setting_start_guideline;
      // Guidelines are views in ConstraintLayout, so they are found by id like any other child,
      // and a missing one stops binding just as a missing text would.
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.setting_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.setting_subtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.setting_end_guideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSettingBinding((ConstraintLayout) rootView, iconImage, dividerView,
          startGuideline, titleText, subtitleText, endGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
