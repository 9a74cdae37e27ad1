/*
 * Connects the country-picking screen's layout to typed fields: a list, a progress bar, a search
 * input and a nested toolbar binding. Inflation and bind follow the same path as the other
 * screens. bind looks up each required child in order and stops at the first one that is missing.
 * It then throws a NullPointerException whose message carries that id's resource name. The root
 * must be a LinearLayout, because bind casts it.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.views.inputs.WeldanoEditText;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentChooseCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView countryList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WeldanoEditText searchInput;

  /**
   * This field holds a nested binding object, not a view. bind finds the view with id
   * toolbar_layout and builds this object from it with LayoutToolbarBinding.bind.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  /**
   * The constructor takes toolbarBinding before progressBar, which differs from the order the
   * fields are declared in. bind passes its arguments in this order, so reordering the parameters
   * means changing that call too.
   */
  private FragmentChooseCountryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView countryList, @NonNull LayoutToolbarBinding toolbarBinding,
      @NonNull ProgressBar progressBar, @NonNull WeldanoEditText searchInput) {
    this.rootView = rootView;
    this.countryList = countryList;
    this.toolbarBinding = toolbarBinding;
    this.progressBar = progressBar;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCountryBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.country_list;
      RecyclerView countryList = ViewBindings.findChildViewById(rootView, id);
      if (countryList == null) {
        break missingId;
      }

      id = ViewIds.toolbar_layout;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so it exists before the progress
      // bar and search input are looked up.
      LayoutToolbarBinding binding_toolbarBinding = LayoutToolbarBinding.bind(toolbarBinding);

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.search_input;
      WeldanoEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      return new FragmentChooseCountryBinding((LinearLayout) rootView, countryList,
          binding_toolbarBinding, progressBar, searchInput);
    }
    // This line is reached only through a break, so id holds whichever lookup failed. For example,
    // if country_list and toolbar_layout are found but progress_bar is not, the message names
    // progress_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
