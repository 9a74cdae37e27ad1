/*
 * Binds the settings switch-option layout to typed fields for a barrier, a title, a progress bar,
 * a divider, a switch and a subtitle. Both inflate methods inflate the layout without attaching it
 * and then hand the root to bind. bind resolves all six children in a fixed order and builds the
 * instance only when every one was found. The option_barrier, option_title, option_progress,
 * option_divider and option_subtitle ids are the same constants that ItemSettingsTextOptionBinding
 * looks up. Code written against those ids therefore matches both layouts.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemSettingsSwitchOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View dividerView;

  @NonNull
  public final SwitchMaterial switchControl;

  @NonNull
  public final TextView subtitleText;

  /**
   * Private, so instances exist only through bind, after all six views were found.
   */
  private ItemSettingsSwitchOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView titleText, @NonNull ProgressBar progressBar,
      @NonNull View dividerView, @NonNull SwitchMaterial switchControl,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.dividerView = dividerView;
    this.switchControl = switchControl;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsSwitchOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment, so the root's layout_* attributes have no
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsSwitchOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately by addView so bind
    // receives the item root, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(LayoutIds.item_settings_switch_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsSwitchOptionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // When a lookup returns null, the break leaves id at that lookup's value for the message
    // below. Example: with the title present but no progress bar, id is option_progress when the
    // block is left.
    missingId: {
      id = ViewIds.option_barrier;
      // A Barrier is a ConstraintLayout helper view and is found by id like the visible children;
      // a view with this id of another class throws ClassCastException.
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

      id = ViewIds.option_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.option_switch;
      // The switch must be a SwitchMaterial from the Material components library; a plain Switch
      // with this id fails the cast.
      SwitchMaterial switchControl = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchControl == null) {
        break missingId;
      }

      id = ViewIds.option_subtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemSettingsSwitchOptionBinding((ConstraintLayout) rootView, barrier, titleText,
          progressBar, dividerView, switchControl, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
