/*
 * Binds a layout that is a single TextView, so the root and hintText are the same object and no
 * child lookup is needed. Both inflate overloads build the view and hand it to bind.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

public final class ItemHintSettingsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView hintText;

  private ItemHintSettingsBinding(@NonNull TextView rootView, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHintSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHintSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.itemHintSettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHintSettingsBinding bind(@NonNull View rootView) {
    // A null root throws with the bare message "rootView", because there is no resource id to
    // report as the other bindings do.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the inflated root is not a TextView; the same cast object
    // fills both fields.
    TextView hintText = (TextView) rootView;

    return new ItemHintSettingsBinding((TextView) rootView, hintText);
  }
}
