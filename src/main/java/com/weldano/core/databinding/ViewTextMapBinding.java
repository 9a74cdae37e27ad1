/*
 * Inflates or binds the view_text_map layout and exposes a placeholder view, the content layout
 * and two text views. bind looks up placeholder, firstMapText and secondMapText in that order and
 * throws on the first one absent. contentLayout is not looked up by id: it is the ConstraintLayout
 * root itself, so getRoot and contentLayout return the same object.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ViewTextMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ViewTextMapBinding(@NonNull ConstraintLayout rootView, @NonNull View placeholderView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.placeholderView = placeholderView;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the returned view as the layout root, which
    // is what bind expects.
    View root = inflater.inflate(LayoutIds.view_text_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.placeholder;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      // contentLayout is taken from the root rather than found by id, because findChildViewById
      // searches only below the root. It is therefore the same reference as rootView and needs no
      // null check.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // Setting id before each lookup means a missing firstMapText is reported as firstMapText,
      // not as placeholder.
      id = ViewIds.firstMapText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.secondMapText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ViewTextMapBinding((ConstraintLayout) rootView, placeholderView, contentLayout,
          firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
