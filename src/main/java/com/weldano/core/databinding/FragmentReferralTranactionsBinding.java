/*
 * Turns the referral-transactions layout into an object of typed child references. inflate builds
 * the view tree, optionally adds it to a parent, and passes it to bind. bind searches the tree for
 * each required child by id, then either returns a binding holding all of them or throws naming
 * the first id it could not find. The toolbar child is kept as a nested LayoutToolbarBinding built
 * from the found view, not as a raw view.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentReferralTranactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final SwipeRefreshLayout transactionsSwipeRefresh;

  @NonNull
  public final RecyclerView transactionsRecycler;

  private FragmentReferralTranactionsBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull LinearLayout llContainer,
      @NonNull SwipeRefreshLayout transactionsSwipeRefresh,
      @NonNull RecyclerView transactionsRecycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.llContainer = llContainer;
    this.transactionsSwipeRefresh = transactionsSwipeRefresh;
    this.transactionsRecycler = transactionsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralTranactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralTranactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand afterwards; parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(LayoutIds.fragment_referral_tranactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralTranactionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this labeled block leaves id
    // naming the first absent view; for example, if the toolbar is found but llContainer is not,
    // id holds ViewIds.llContainer at the throw.
    missingId: {
      id = ViewIds.mtToolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding toolbarBinding = LayoutToolbarBinding.bind(toolbar);

      id = ViewIds.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = ViewIds.transactionsSwipeRefresh;
      SwipeRefreshLayout transactionsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (transactionsSwipeRefresh == null) {
        break missingId;
      }

      id = ViewIds.transactionsRecycler;
      RecyclerView transactionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (transactionsRecycler == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast assumes the layout's root element is
      // a LinearLayout.
      return new FragmentReferralTranactionsBinding((LinearLayout) rootView, toolbarBinding,
          llContainer, transactionsSwipeRefresh, transactionsRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
