/*
 * Binds the item_empty_list layout, whose root is a single TextView exposed both as the root and
 * as text.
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

public final class ItemEmptyListBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * The same object as rootView; bind casts the root once and stores it in both fields.
   */
  @NonNull
  public final TextView text;

  private ItemEmptyListBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.item_empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmptyListBinding bind(@NonNull View rootView) {
    // The explicit null check is needed because, with no child lookup, nothing else would reject a
    // null root before the cast. A non-TextView root throws ClassCastException below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TextView text = (TextView) rootView;
    return new ItemEmptyListBinding((TextView) rootView, text);
  }
}
