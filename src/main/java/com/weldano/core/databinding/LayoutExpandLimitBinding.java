/*
 * Binds a layout whose root is a MaterialCardView holding a progress bar and a text label, and the
 * card itself also fills contentCard. bind casts the root, then requires the progress bar and the
 * label by id, throwing with the first missing id's name.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class LayoutExpandLimitBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Same object as rootView, filled from the cast root.
   */
  @NonNull
  public final MaterialCardView contentCard;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView label;

  private LayoutExpandLimitBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView contentCard, @NonNull ProgressBar progressBar,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.progressBar = progressBar;
    this.label = label;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExpandLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExpandLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutExpandLimit, parent, false);
    // Attaching needs a non-null parent; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExpandLimitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookups, so a root that is not a MaterialCardView fails with
      // ClassCastException before any id is checked.
      MaterialCardView contentCard = (MaterialCardView) rootView;

      // Checked before label, so when both are missing the message names the progress bar's id.
      id = ViewIds.expandLimitProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.expandLimitLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new LayoutExpandLimitBinding((MaterialCardView) rootView, contentCard, progressBar,
          label);
    }
    // Reached only by a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
