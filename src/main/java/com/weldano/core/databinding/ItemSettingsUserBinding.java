/*
 * Binds a layout of six rows under a LinearLayout root to typed fields, giving each row its
 * ConstraintLayout container plus a title and a value text. The second and fourth rows also hold
 * an icon, so bind resolves twenty children. Both inflate methods inflate the layout unattached
 * and pass the root to bind. bind checks every child in row order and throws on the first missing
 * one, so a returned instance always has all twenty fields set. Every lookup searches the whole
 * root rather than the row container. A title or value is therefore found by its id alone, and
 * bind does not check which row it actually sits in.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemSettingsUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The row container is kept next to its texts, so code can handle the whole row as one view
   * while still writing the texts directly.
   */
  @NonNull
  public final ConstraintLayout firstRow;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView firstValue;

  @NonNull
  public final ConstraintLayout secondRow;

  /**
   * Only the second and fourth rows carry an icon; the first, third, fifth and sixth have just a
   * title and a value.
   */
  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondTitle;

  @NonNull
  public final TextView secondValue;

  @NonNull
  public final ConstraintLayout thirdRow;

  @NonNull
  public final TextView thirdTitle;

  @NonNull
  public final TextView thirdValue;

  @NonNull
  public final ConstraintLayout fourthRow;

  @NonNull
  public final ImageView fourthIcon;

  @NonNull
  public final TextView fourthTitle;

  @NonNull
  public final TextView fourthValue;

  @NonNull
  public final ConstraintLayout fifthRow;

  @NonNull
  public final TextView fifthTitle;

  @NonNull
  public final TextView fifthValue;

  @NonNull
  public final ConstraintLayout sixthRow;

  @NonNull
  public final TextView sixthTitle;

  @NonNull
  public final TextView sixthValue;

  /**
   * Private; its twenty-one arguments come only from bind, each already checked for null, so field
   * order must match the argument order bind passes.
   */
  private ItemSettingsUserBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout firstRow, @NonNull TextView firstTitle,
      @NonNull TextView firstValue, @NonNull ConstraintLayout secondRow,
      @NonNull ImageView secondIcon, @NonNull TextView secondTitle, @NonNull TextView secondValue,
      @NonNull ConstraintLayout thirdRow, @NonNull TextView thirdTitle,
      @NonNull TextView thirdValue, @NonNull ConstraintLayout fourthRow,
      @NonNull ImageView fourthIcon, @NonNull TextView fourthTitle, @NonNull TextView fourthValue,
      @NonNull ConstraintLayout fifthRow, @NonNull TextView fifthTitle,
      @NonNull TextView fifthValue, @NonNull ConstraintLayout sixthRow,
      @NonNull TextView sixthTitle, @NonNull TextView sixthValue) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.firstTitle = firstTitle;
    this.firstValue = firstValue;
    this.secondRow = secondRow;
    this.secondIcon = secondIcon;
    this.secondTitle = secondTitle;
    this.secondValue = secondValue;
    this.thirdRow = thirdRow;
    this.thirdTitle = thirdTitle;
    this.thirdValue = thirdValue;
    this.fourthRow = fourthRow;
    this.fourthIcon = fourthIcon;
    this.fourthTitle = fourthTitle;
    this.fourthValue = fourthValue;
    this.fifthRow = fifthRow;
    this.fifthTitle = fifthTitle;
    this.fifthValue = fifthValue;
    this.sixthRow = sixthRow;
    this.sixthTitle = sixthTitle;
    this.sixthValue = sixthValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind cast the root to; it holds the six rows.
    return rootView;
  }

  @NonNull
  public static ItemSettingsUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; attachment happens through addView below, so
    // bind receives the LinearLayout root, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(LayoutIds.item_settings_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsUserBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups go row by row: container, then icon where there is one, then title, then value.
    // Example: if user_fourth_title is absent, the first twelve lookups succeed (three, four and
    // three for the first three rows, then the fourth row and its icon), the thirteenth breaks,
    // and the exception names user_fourth_title.
    missingId: {
      id = ViewIds.user_first_row;
      // Each row must be a ConstraintLayout; a row of another class with this id throws
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout firstRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = ViewIds.user_first_title;
      TextView firstTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = ViewIds.user_first_value;
      TextView firstValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstValue == null) {
        break missingId;
      }

      id = ViewIds.user_second_row;
      ConstraintLayout secondRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = ViewIds.user_second_icon;
      ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = ViewIds.user_second_title;
      TextView secondTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      id = ViewIds.user_second_value;
      TextView secondValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondValue == null) {
        break missingId;
      }

      id = ViewIds.user_third_row;
      ConstraintLayout thirdRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = ViewIds.user_third_title;
      TextView thirdTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdTitle == null) {
        break missingId;
      }

      id = ViewIds.user_third_value;
      TextView thirdValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdValue == null) {
        break missingId;
      }

      id = ViewIds.user_fourth_row;
      ConstraintLayout fourthRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = ViewIds.user_fourth_icon;
      ImageView fourthIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = ViewIds.user_fourth_title;
      TextView fourthTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthTitle == null) {
        break missingId;
      }

      id = ViewIds.user_fourth_value;
      TextView fourthValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthValue == null) {
        break missingId;
      }

      id = ViewIds.user_fifth_row;
      ConstraintLayout fifthRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = ViewIds.user_fifth_title;
      TextView fifthTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthTitle == null) {
        break missingId;
      }

      id = ViewIds.user_fifth_value;
      TextView fifthValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthValue == null) {
        break missingId;
      }

      id = ViewIds.user_sixth_row;
      ConstraintLayout sixthRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      id = ViewIds.user_sixth_title;
      TextView sixthTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthTitle == null) {
        break missingId;
      }

      id = ViewIds.user_sixth_value;
      TextView sixthValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemSettingsUserBinding((LinearLayout) rootView, firstRow, firstTitle, firstValue,
          secondRow, secondIcon, secondTitle, secondValue, thirdRow, thirdTitle, thirdValue,
          fourthRow, fourthIcon, fourthTitle, fourthValue, fifthRow, fifthTitle, fifthValue,
          sixthRow, sixthTitle, sixthValue);
    }
    // getResourceName turns the numeric id left from the failed lookup into its resource name, so
    // the message names the view and not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
