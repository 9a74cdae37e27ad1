/*
 * Inflates or wraps the view_progress_button layout and exposes its icon, progress bar and title
 * text as typed final fields. Both inflate overloads lead into bind. bind looks up each child by
 * id in a fixed order and returns a binding only when all three are found. Otherwise it throws a
 * NullPointerException naming the first id that failed. The root must be a ConstraintLayout,
 * because bind casts it to one.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ViewProgressButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialTextView titleText;

  private ViewProgressButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ProgressBar progressBar, @NonNull MaterialTextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.progressBar = progressBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent while still returning the inflated root itself, which is what bind needs. Attaching,
    // when asked for, is then done by hand through addView.
    View root = inflater.inflate(LayoutIds.view_progress_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressButtonBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break lands at the throw holding the failing id.
    // For example, if buttonIcon is found but progressBar is not, the message names progressBar
    // and text is never searched.
    missingId: {
      id = ViewIds.buttonIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.text;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewProgressButtonBinding((ConstraintLayout) rootView, icon, progressBar,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
