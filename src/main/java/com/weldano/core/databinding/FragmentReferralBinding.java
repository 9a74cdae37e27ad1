/*
 * Binds the referral fragment layout, exposing an included toolbar, a content layout, a recycler
 * view and a refresh layout. The inflate overloads inflate LayoutIds.fragment_referral, optionally
 * add it to a parent, and call bind. bind resolves the toolbar first and wraps it in a nested
 * LayoutToolbarBinding. It then finds the other views by id, throwing at the first miss. On
 * success, it casts the root to LinearLayout.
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

public final class FragmentReferralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under ViewIds.referralContentLayout; recyclerView comes from
   * ViewIds.referralRecyclerView.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * The toolbar binding is the second parameter although it is declared last among the fields;
   * bind passes arguments in parameter order.
   */
  private FragmentReferralBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull LinearLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root; a true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(LayoutIds.fragment_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      // The include is looked up as a plain View, then handed to LayoutToolbarBinding.bind, which
      // resolves its inner views.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // If the toolbar is present but this id is not, the block exits with id equal to
      // ViewIds.referralContentLayout, and the exception names it.
      id = ViewIds.referralContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.referralRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup succeeds.
      return new FragmentReferralBinding((LinearLayout) rootView, binding_toolbar, contentLayout,
          recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
