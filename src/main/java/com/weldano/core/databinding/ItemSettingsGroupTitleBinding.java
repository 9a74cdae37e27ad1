/*
 * Binds a layout whose root is itself a single TextView, so there are no children to look up, and
 * binding is just a null check and a cast.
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

public final class ItemSettingsGroupTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemSettingsGroupTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsGroupTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingsGroupTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(LayoutIds.item_settings_group_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsGroupTitleBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail first, this explicit check is what reports a null root
    // by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new ItemSettingsGroupTitleBinding((TextView) rootView);
  }
}
