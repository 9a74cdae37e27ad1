/*
 * Binds a currency row laid out in a ConstraintLayout: a name, an icon, a progress bar, an arrow,
 * a barrier and a value text. The inflate overloads inflate the layout, attach it only if asked,
 * and pass the result to bind. bind resolves all six children by id before constructing the
 * binding.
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

import com.google.android.material.imageview.ShapeableImageView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemProfileCurrencyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ShapeableImageView iconImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView arrowImage;

  /**
   * A Barrier is a ConstraintLayout helper positioned from the views it references; it draws
   * nothing itself.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView valueText;

  private ItemProfileCurrencyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameText, @NonNull ShapeableImageView iconImage,
      @NonNull ProgressBar progressBar, @NonNull ImageView arrowImage, @NonNull Barrier barrier,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.arrowImage = arrowImage;
    this.barrier = barrier;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileCurrencyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileCurrencyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView below; otherwise the parent is only
    // used for layout params.
    View root = inflater.inflate(LayoutIds.item_profile_currency_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileCurrencyListBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so the error after the block can name it.
    int id;
    missingId: {
      id = ViewIds.currency_name;
      // Lookups run in the order the fields are declared and the first null breaks out, so with
      // both the icon and the value missing only the icon id is reported.
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }
      id = ViewIds.currency_icon;
      ShapeableImageView iconImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = ViewIds.currency_progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = ViewIds.currency_arrow;
      ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }
      id = ViewIds.currency_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }
      id = ViewIds.currency_value;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root cast comes last, so a layout whose root is not a ConstraintLayout still passes
      // every lookup and then fails here with ClassCastException.
      return new ItemProfileCurrencyListBinding((ConstraintLayout) rootView, nameText, iconImage,
          progressBar, arrowImage, barrier, valueText);
    }
    // Only reached via break, with id holding the missing view's id; its resource name goes into
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
