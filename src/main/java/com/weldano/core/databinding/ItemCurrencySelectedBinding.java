/*
 * Binds the item_currency_selected layout: a ConstraintLayout root with seven required children,
 * namely an icon, a divider, a check mark, a LinearLayout container, a progress bar, and title and
 * subtitle texts. Both inflate overloads end in bind, which looks the children up one by one. It
 * either builds the binding with all seven or throws NullPointerException naming the first that is
 * absent. The fields are final, so a binding stays tied to the views found at bind time.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemCurrencySelectedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as a plain View, so no cast to a narrower class is made when it is looked up.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView check;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private ItemCurrencySelectedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull View divider, @NonNull ImageView check, @NonNull LinearLayout container,
      @NonNull ProgressBar progress, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.divider = divider;
    this.check = check;
    this.container = container;
    this.progress = progress;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCurrencySelectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCurrencySelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that layout params come from parent. Attaching happens below
    // only on request, and then it needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_currency_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCurrencySelectedBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in a fixed order from selected_icon to selected_subtitle, and id is updated
    // before each one. For example, if everything up to selected_progress is found but
    // selected_title is missing, the thrown message names selected_title and selected_subtitle is
    // not searched.
    missingId: {
      id = ViewIds.selected_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.selected_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.selected_check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = ViewIds.selected_container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.selected_progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.selected_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.selected_subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only with all seven children non-null. The root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ItemCurrencySelectedBinding((ConstraintLayout) rootView, icon, divider, check,
          container, progress, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
