/*
 * Binds the item_header_settings layout, whose root is a TextView exposed both as the root and as
 * text. Every path through the inflate overloads ends in bind.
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

public final class ItemHeaderSettingsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the same TextView instance as rootView, so changes made through either field affect one
   * view.
   */
  @NonNull
  public final TextView text;

  private ItemHeaderSettingsBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_header_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderSettingsBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because no child lookup runs. A non-null root that is not
    // a TextView throws ClassCastException on the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView text = (TextView) rootView;
    return new ItemHeaderSettingsBinding((TextView) rootView, text);
  }
}
