/*
 * Maps the search-list layout onto six typed child references under a root LinearLayout. bind
 * searches for each by id in declaration order and returns a binding only if all are found;
 * otherwise it throws naming the first missing id. Two fields take ids that differ from their
 * names: the toolbar binding is built from the mtToolbar view, and svAll holds the LinearLayout
 * found under llContent.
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

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnList;

  @NonNull
  public final LinearLayout llEmptyChapters;

  @NonNull
  public final LayoutToolbarBinding mtCurrenciesToolbar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final LinearLayout svAll;

  @NonNull
  public final ProgressBar pbLoading;

  private FragmentSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnList, @NonNull LinearLayout llEmptyChapters,
      @NonNull LayoutToolbarBinding mtCurrenciesToolbar, @NonNull RecyclerView rvList,
      @NonNull LinearLayout svAll, @NonNull ProgressBar pbLoading) {
    this.rootView = rootView;
    this.btnList = btnList;
    this.llEmptyChapters = llEmptyChapters;
    this.mtCurrenciesToolbar = mtCurrenciesToolbar;
    this.rvList = rvList;
    this.svAll = svAll;
    this.pbLoading = pbLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the attach branch is never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when requested; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search; if btnList is found but llEmptyChapters is not, the
    // break leaves id on llEmptyChapters and the message names it.
    missingId: {
      id = ViewIds.btnList;
      MaterialButton btnList = ViewBindings.findChildViewById(rootView, id);
      if (btnList == null) {
        break missingId;
      }

      id = ViewIds.llEmptyChapters;
      LinearLayout llEmptyChapters = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyChapters == null) {
        break missingId;
      }

      id = ViewIds.mtToolbar;
      View mtCurrenciesToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mtCurrenciesToolbar == null) {
        break missingId;
      }
      // The found view is wrapped in the toolbar layout's own binding before rvList is searched;
      // the field stores that nested object.
      LayoutToolbarBinding mtCurrenciesToolbarBinding =
          LayoutToolbarBinding.bind(mtCurrenciesToolbar);

      id = ViewIds.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = ViewIds.llContent;
      LinearLayout svAll = ViewBindings.findChildViewById(rootView, id);
      if (svAll == null) {
        break missingId;
      }

      id = ViewIds.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout.
      return new FragmentSearchListBinding((LinearLayout) rootView, btnList, llEmptyChapters,
          mtCurrenciesToolbarBinding, rvList, svAll, pbLoading);
    }
    // getResourceName gives the full resource name of the id left by the break, and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
