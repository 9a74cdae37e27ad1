/*
 * Connects the address-picking screen's layout to typed view fields. The two inflate overloads
 * build the view tree from the layout resource and then hand its root to bind. bind can also be
 * called directly on a root that already exists. It finds six required child views by id and
 * stores them, with the root, in final fields, so a finished instance never holds a null view. If
 * any child is missing, bind throws instead of returning, and the exception message names the
 * resource of the first id it could not find.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.views.inputs.WeldanoEditText;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentChooseAddressWalletBinding implements ViewBinding {
  /**
   * This is the root that getRoot returns. bind casts the supplied root to ConstraintLayout, so a
   * layout with any other root class fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final WeldanoEditText searchInput;

  @NonNull
  public final Toolbar toolbar;

  private FragmentChooseAddressWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView addressList, @NonNull FrameLayout container,
      @NonNull TextView emptyView, @NonNull TextView hintText,
      @NonNull WeldanoEditText searchInput, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.container = container;
    this.emptyView = emptyView;
    this.hintText = hintText;
    this.searchInput = searchInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseAddressWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attachToRoot false, so parent is used only to build matching
   * layout params. The view is added to the parent afterwards, which means attachToParent true
   * needs a non-null parent, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentChooseAddressWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_choose_address_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseAddressWalletBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The views are looked up in a fixed order: hint_text, address_input, address_list_container,
    // address_list, empty_view, toolbar. When several are missing, only the first in this order is
    // reported.
    missingId: {
      id = ViewIds.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.address_input;
      // The field that receives this view is called searchInput, but the id looked up is
      // address_input.
      WeldanoEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.address_list_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.address_list;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = ViewIds.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentChooseAddressWalletBinding((ConstraintLayout) rootView, addressList,
          container, emptyView, hintText, searchInput, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, if
    // hint_text is found but address_input is not, id still holds address_input here, and the
    // message ends with that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
