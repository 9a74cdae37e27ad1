/*
 * Connects the converter settings layout to a nested balance-panel binding and a ViewPager2.
 * Inflation follows the same path as the other screens and ends in bind. bind resolves the two
 * children in order and casts the root to LinearLayout. If a child is missing, the resource name
 * of its id goes into a NullPointerException.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentConverterConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBalanceConverterBinding balancePanel;

  @NonNull
  public final ViewPager2 pager;

  private FragmentConverterConfigBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBalanceConverterBinding balancePanel, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.balancePanel = balancePanel;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConverterConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConverterConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_converter_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConverterConfigBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This screen looks up config_balance_panel rather than balance_panel, although the result
      // is still built with LayoutBalanceConverterBinding.bind.
      id = ViewIds.config_balance_panel;
      View balancePanel = ViewBindings.findChildViewById(rootView, id);
      if (balancePanel == null) {
        break missingId;
      }
      LayoutBalanceConverterBinding binding_balancePanel =
          LayoutBalanceConverterBinding.bind(balancePanel);

      id = ViewIds.pager;
      // pager is looked up only after the balance binding has been built. If the pager is missing,
      // the exception names pager even though the balance panel was found.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new FragmentConverterConfigBinding((LinearLayout) rootView, binding_balancePanel,
          pager);
    }
    // id always holds the last lookup attempted, which is the one that failed, because each
    // failing check breaks out right after that assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
