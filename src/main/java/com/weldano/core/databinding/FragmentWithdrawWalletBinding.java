/*
 * Binds the withdraw wallet layout, a CoordinatorLayout root holding two included sections that
 * each have their own binding class. bind finds each section's root view by ID and hands it to
 * that section's bind, so the returned object exposes nested bindings rather than flat views. A
 * missing section ID raises a NullPointerException that names the missing ID.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentWithdrawWalletBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This field holds a whole binding for the converter section, not a single view. Callers reach
   * the section's views through it.
   */
  @NonNull
  public final LayoutConverterBinding converterSection;

  @NonNull
  public final LayoutBalanceConverterBinding balanceConverterSection;

  private FragmentWithdrawWalletBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutConverterBinding converterSection,
      @NonNull LayoutBalanceConverterBinding balanceConverterSection) {
    this.rootView = rootView;
    this.converterSection = converterSection;
    this.balanceConverterSection = balanceConverterSection;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.withdrawWalletLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawWalletBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.converterSectionId;
      // The section is looked up as a plain View because only its nested binding is stored. The
      // section's own child views are resolved by LayoutConverterBinding.bind.
      View converterSection = ViewBindings.findChildViewById(rootView, id);
      if (converterSection == null) {
        break missingId;
      }
      // The nested bind runs before the second section is looked up. If it throws, this method
      // ends before balanceConverterSectionId is checked.
      LayoutConverterBinding binding_converterSection = LayoutConverterBinding.bind(converterSection);

      id = ViewIds.balanceConverterSectionId;
      View balanceConverterSection = ViewBindings.findChildViewById(rootView, id);
      if (balanceConverterSection == null) {
        break missingId;
      }
      // The balance section is bound the same way, after the converter section has fully bound.
      LayoutBalanceConverterBinding binding_balanceConverterSection = LayoutBalanceConverterBinding.bind(balanceConverterSection);

      // Only the two nested bindings are kept; the section views have no field of their own here.
      // A root that is not a CoordinatorLayout fails this cast with ClassCastException.
      return new FragmentWithdrawWalletBinding((CoordinatorLayout) rootView,
          binding_converterSection, binding_balanceConverterSection);
    }
    // id here is converterSectionId or balanceConverterSectionId, whichever was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
