/*
 * Wraps a layout consisting of one WeldanoButton. The inflate overloads inflate it without
 * attaching, add it to the parent only if asked, and pass it to bind, which checks for null and
 * casts the root. No child lookups take place, so there is no missing-id error path.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.weldano.views.buttons.WeldanoButton;

import app.res.LayoutIds;

/**
 * Binding for a layout whose root is the WeldanoButton itself. rootView and button are always the
 * same object.
 */
public final class ItemReferralMonthBinding implements ViewBinding {
  @NonNull
  private final WeldanoButton rootView;

  @NonNull
  public final WeldanoButton button;

  private ItemReferralMonthBinding(@NonNull WeldanoButton rootView, @NonNull WeldanoButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public WeldanoButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferralMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferralMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is then called on it
    // directly.
    View root = inflater.inflate(LayoutIds.item_referral_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferralMonthBinding bind(@NonNull View rootView) {
    // A null view is rejected here with a NullPointerException naming the parameter, before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a WeldanoButton.
    WeldanoButton button = (WeldanoButton) rootView;

    return new ItemReferralMonthBinding((WeldanoButton) rootView, button);
  }
}
