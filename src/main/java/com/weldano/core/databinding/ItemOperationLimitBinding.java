/*
 * Wraps the item_operation_limit layout, a LinearLayout with three text views, in typed fields.
 * The inflate overloads build the tree and pass it to bind. bind finds the label, then the value,
 * then the limit view, and stops at the first one missing. The resulting binding only holds
 * references and sets no text.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemOperationLimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView limitText;

  private ItemOperationLimitBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull TextView limitText) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.limitText = limitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOperationLimitBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root stays detached and layout params come only
    // from the inflater defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOperationLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, and attaching instead goes through addView, which
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.item_operation_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOperationLimitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.labelText;
      // The ids here are shared-looking names, so a layout with another view under
      // ViewIds.labelText but of a non-TextView type fails the assignment cast rather than the
      // null check.
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.limitText;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even when all
      // three children exist.
      return new ItemOperationLimitBinding((LinearLayout) rootView, labelText, valueText, limitText);
    }
    // For example, with the label present and the value missing, id is ViewIds.valueText and the
    // limit view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
