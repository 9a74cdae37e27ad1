/*
 * Connects the sell-conversion screen's layout to two nested bindings, a converter panel and a
 * balance panel, under a CoordinatorLayout root. Both inflate overloads pass the new root to bind.
 * bind finds each panel's view by id and immediately builds its binding from it. If either view is
 * missing, bind throws a NullPointerException naming the first id that failed.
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

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentConverterSellBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LayoutBalanceConverterBinding balancePanel;

  @NonNull
  public final LayoutConverterBinding converterPanel;

  private FragmentConverterSellBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutBalanceConverterBinding balancePanel,
      @NonNull LayoutConverterBinding converterPanel) {
    this.rootView = rootView;
    this.balancePanel = balancePanel;
    this.converterPanel = converterPanel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConverterSellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params. addView attaches the view
   * afterwards, so attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentConverterSellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_converter_sell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConverterSellBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // converter_panel is checked before balance_panel. If both are missing, the message names
      // converter_panel only.
      id = ViewIds.converter_panel;
      View converterPanel = ViewBindings.findChildViewById(rootView, id);
      if (converterPanel == null) {
        break missingId;
      }
      LayoutConverterBinding binding_converterPanel =
          LayoutConverterBinding.bind(converterPanel);

      id = ViewIds.balance_panel;
      View balancePanel = ViewBindings.findChildViewById(rootView, id);
      if (balancePanel == null) {
        break missingId;
      }
      LayoutBalanceConverterBinding binding_balancePanel =
          LayoutBalanceConverterBinding.bind(balancePanel);

      // The constructor takes balancePanel before converterPanel, the reverse of the lookup order.
      // The arguments here are matched by position to that signature.
      return new FragmentConverterSellBinding((CoordinatorLayout) rootView, binding_balancePanel,
          binding_converterPanel);
    }
    // getResourceName expands the failing numeric id into its package:type/entry name, which is
    // then appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
