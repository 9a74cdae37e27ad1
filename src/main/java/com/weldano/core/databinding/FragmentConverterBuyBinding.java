/*
 * Connects the buy-conversion screen's layout to one plain view and three nested bindings: a
 * converter panel, a balance panel and a hint panel. The inflate overloads produce the view tree
 * and pass its root to bind. bind locates each panel's view by id and turns it into a nested
 * binding on the spot. Any missing id ends bind with a NullPointerException naming that resource.
 * The root must be a CoordinatorLayout, because bind casts it.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentConverterBuyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LayoutBalanceConverterBinding balancePanel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LayoutConverterBinding converterPanel;

  @NonNull
  public final ViewHintBinding hintPanel;

  private FragmentConverterBuyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LayoutBalanceConverterBinding balancePanel, @NonNull LinearLayout contentLayout,
      @NonNull LayoutConverterBinding converterPanel, @NonNull ViewHintBinding hintPanel) {
    this.rootView = rootView;
    this.balancePanel = balancePanel;
    this.contentLayout = contentLayout;
    this.converterPanel = converterPanel;
    this.hintPanel = hintPanel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConverterBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done with addView after inflation, never by the inflater. A null parent is fine
   * when attachToParent is false but throws a NullPointerException when it is true.
   */
  @NonNull
  public static FragmentConverterBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_converter_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConverterBuyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The panels are found in the order converter_panel, balance_panel, converter_content,
    // hint_panel. For example, if only hint_panel is absent, the three earlier nested objects are
    // built and then dropped when the exception is thrown.
    missingId: {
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

      id = ViewIds.converter_content;
      // The field that receives this view is contentLayout, but the id looked up is
      // converter_content.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.hint_panel;
      View hintPanel = ViewBindings.findChildViewById(rootView, id);
      if (hintPanel == null) {
        break missingId;
      }
      ViewHintBinding binding_hintPanel = ViewHintBinding.bind(hintPanel);

      // The constructor expects balancePanel first, even though converter_panel is looked up
      // first. The arguments are matched by position, so the two orders must be kept apart when
      // editing.
      return new FragmentConverterBuyBinding((CoordinatorLayout) rootView, binding_balancePanel,
          contentLayout, binding_converterPanel, binding_hintPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
