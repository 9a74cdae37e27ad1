/*
 * Binds the settings text-option layout to typed fields for an icon, a barrier, a title, a
 * progress bar, a value text, a divider and a trailing text. The inflate methods inflate the
 * layout without attaching it and pass the root to bind, which resolves all seven children. It
 * builds the instance only when none is missing. Apart from option_icon and option_value, its ids
 * are the same constants that ItemSettingsSwitchOptionBinding reads. A layout holding those views
 * can therefore be addressed the same way in both bindings.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemSettingsTextOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView trailingText;

  /**
   * Private, so bind is the only path to an instance and every field it receives is non-null.
   */
  private ItemSettingsTextOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconImage, @NonNull Barrier barrier, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar, @NonNull TextView valueText, @NonNull View dividerView,
      @NonNull TextView trailingText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.barrier = barrier;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.valueText = valueText;
    this.dividerView = dividerView;
    this.trailingText = trailingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsTextOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsTextOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView below does the attaching, so bind gets
    // the item root, and attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(LayoutIds.item_settings_text_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsTextOptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Seven lookups run in this order, and the first null one ends the block. Example: if
    // option_value and option_subtitle are both absent, the first four lookups succeed, the fifth
    // breaks with id at option_value, and only option_value is named.
    missingId: {
      id = ViewIds.option_icon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.option_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.option_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.option_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.option_value;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.option_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.option_subtitle;
      // The field named trailingText is bound to the view with id option_subtitle; renaming either
      // side means keeping this lookup and the field in step.
      TextView trailingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trailingText == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; another root type makes this cast throw
      // ClassCastException.
      return new ItemSettingsTextOptionBinding((ConstraintLayout) rootView, iconImage, barrier,
          titleText, progressBar, valueText, dividerView, trailingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
