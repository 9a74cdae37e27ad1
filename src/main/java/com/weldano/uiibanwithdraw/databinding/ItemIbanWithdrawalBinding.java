/*
 * Looks up the ten child views of an inflated withdrawal item and exposes them as typed fields on
 * one object that never changes after construction. inflate builds the view tree from
 * SyroNexLayouts.item and hands its root to bind, and bind can also be called directly on a view
 * inflated elsewhere. bind checks the views one at a time and stops at the first one that is
 * absent, naming it in the exception, so a binding exists only when every view was found.
 */
package com.weldano.uiibanwithdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import syronex.SyroNexIds;
import syronex.SyroNexLayouts;

/**
 * Holds the views of the SyroNexLayouts.item layout. Every public field is assigned once, by
 * bind, and is never null, because bind throws rather than build a binding with a view missing.
 */
public final class ItemIbanWithdrawalBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, so callers see the root as a LinearLayout; bind
   * casts the given root to this type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView hintView;

  private ItemIbanWithdrawalBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout detailsLayout,
      @NonNull View divider, @NonNull Guideline startGuideline, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull Guideline endGuideline, @NonNull EditText inputField,
      @NonNull TextView hintView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.contentLayout = contentLayout;
    this.detailsLayout = detailsLayout;
    this.divider = divider;
    this.startGuideline = startGuideline;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.endGuideline = endGuideline;
    this.inputField = inputField;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIbanWithdrawalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIbanWithdrawalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that fit the
    // parent without adding the view, and it makes inflate return the layout's own root rather
    // than the parent, which is what bind needs. Adding happens next, and only when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(SyroNexLayouts.item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIbanWithdrawalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    // Labeled block: each failed lookup breaks out to the exception below, and only a full pass
    // reaches the return inside.
    missingId: {
      id = SyroNexIds.iconView;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when none has the id. The typed assignment means a view with the right id but an
      // unrelated class fails with ClassCastException.
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = SyroNexIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = SyroNexIds.detailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = SyroNexIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = SyroNexIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = SyroNexIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = SyroNexIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = SyroNexIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = SyroNexIds.inputField;
      EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = SyroNexIds.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // The root cast runs only after all ten children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException, not with the missing-view message.
      return new ItemIbanWithdrawalBinding((LinearLayout) rootView, iconView, contentLayout,
          detailsLayout, divider, startGuideline, titleView, subtitleView, endGuideline, inputField,
          hintView);
    }
    // Example: if iconView through detailsLayout are found but divider is not, id still holds
    // SyroNexIds.divider, and the message carries that id's full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
