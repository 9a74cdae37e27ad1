/*
 * Binds the item_converter_action layout, whose root is a single MaterialButton exposed both as
 * the root and as button.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;

public final class ItemConverterActionBinding implements ViewBinding {
  @NonNull
  private final MaterialButton rootView;

  @NonNull
  public final MaterialButton button;

  private ItemConverterActionBinding(@NonNull MaterialButton rootView,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public MaterialButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemConverterActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemConverterActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_converter_action, parent, false);
    // With a null parent and attachToParent true this dereference throws, so callers must pass a
    // parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemConverterActionBinding bind(@NonNull View rootView) {
    // The explicit check is needed because no child lookup is done here. A non-null root that is
    // not a MaterialButton fails instead with ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    MaterialButton button = (MaterialButton) rootView;
    return new ItemConverterActionBinding((MaterialButton) rootView, button);
  }
}
