/*
 * Wraps the wallet transactions layout, a LinearLayout root with eighteen required children, as
 * one object of typed view references. inflate inflates the layout and passes the root to bind.
 * bind looks up each child in a fixed order, wraps the included toolbar in its own binding, and
 * throws naming the first child it cannot find. Four getters return the same objects as fields
 * under other names. getRequisitesContainer is the one accessor whose view bind never checks, and
 * it takes its ID from app.res.ViewIds rather than transactions.Ids. The fields are final and set
 * once in the constructor.
 */
package com.weldano.uiibantransactions.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldano.core.databinding.LayoutToolbarBinding;
import com.weldano.ui.views.wallet.WalletButtonsView;
import com.weldano.ui.views.wallet.WalletHeaderView;

import transactions.Ids;
import transactions.Layouts;

public final class FragmentTransactionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final WalletButtonsView buttons;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout content;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final FrameLayout toolbarContainer;

  /**
   * Holds a binding that wraps the included toolbar layout, not the toolbar view itself.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final LinearLayout groupError;

  @NonNull
  public final TextView tvNoTransactions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout groupLoading;

  @NonNull
  public final LinearLayout groupTransactions;

  @NonNull
  public final RecyclerView transactionsList;

  @NonNull
  public final RecyclerView pendingTransactionsList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final FrameLayout tooltipContainer;

  @NonNull
  public final WalletHeaderView vWalletHeader;

  /**
   * Takes the root plus one argument per field, in declaration order, and bind passes them in that
   * same order. Adding a child means changing the field list, this signature and the bind sequence
   * together.
   */
  private FragmentTransactionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull WalletButtonsView buttons,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout content,
      @NonNull LinearLayout header, @NonNull FrameLayout toolbarContainer,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView tvError,
      @NonNull LinearLayout groupError, @NonNull TextView tvNoTransactions,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout groupLoading,
      @NonNull LinearLayout groupTransactions, @NonNull RecyclerView transactionsList,
      @NonNull RecyclerView pendingTransactionsList,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull FrameLayout tooltipContainer, @NonNull WalletHeaderView vWalletHeader) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttons = buttons;
    this.collapsingToolbar = collapsingToolbar;
    this.content = content;
    this.header = header;
    this.toolbarContainer = toolbarContainer;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.groupError = groupError;
    this.tvNoTransactions = tvNoTransactions;
    this.progressBar = progressBar;
    this.groupLoading = groupLoading;
    this.groupTransactions = groupTransactions;
    this.transactionsList = transactionsList;
    this.pendingTransactionsList = pendingTransactionsList;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tooltipContainer = tooltipContainer;
    this.vWalletHeader = vWalletHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The IBAN wallet screen reads these views under its own names.
  @NonNull
  public WalletButtonsView getWalletButtons() {
    return buttons;
  }

  @NonNull
  public RecyclerView getTransactionsRecycler() {
    return transactionsList;
  }

  @NonNull
  public SwipeRefreshLayout getSwipeRefresh() {
    return swipeRefreshLayout;
  }

  @NonNull
  public WalletHeaderView getWalletDetails() {
    return vWalletHeader;
  }

  /** The rows of the wallet's bank details, shown while it has no transactions. */
  @NonNull
  public LinearLayout getRequisitesContainer() {
    // The search runs on every call, not once at bind time. So bind succeeds whether or not this
    // view exists, and repeated calls walk the tree again.
    return ViewBindings.findChildViewById(rootView, app.res.ViewIds.requisitesContainer);
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have nothing to resolve against, so
    // whoever adds the root supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and addView runs
    // afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(Layouts.fragmentTransactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this labelled block to the error path, and only a full run
    // reaches the return inside it. The label and the later String share a name, which Java allows
    // because labels have their own namespace.
    missingId: {
      id = Ids.appbar;
      // findChildViewById searches the descendants of rootView, not rootView itself. Its result is
      // cast to the declared type, so a view with this ID but another class throws
      // ClassCastException instead of being reported missing.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = Ids.buttons;
      WalletButtonsView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = Ids.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = Ids.content;
      CoordinatorLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = Ids.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = Ids.toolbarContainer;
      FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = Ids.toolbar;
      // Looked up as a plain View because only its binding is kept. The wrapper is built right
      // after the null check, before tvError is looked up.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = Ids.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = Ids.groupError;
      LinearLayout groupError = ViewBindings.findChildViewById(rootView, id);
      if (groupError == null) {
        break missingId;
      }

      id = Ids.tvNoTransactions;
      TextView tvNoTransactions = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTransactions == null) {
        break missingId;
      }

      id = Ids.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = Ids.groupLoading;
      LinearLayout groupLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupLoading == null) {
        break missingId;
      }

      id = Ids.groupTransactions;
      LinearLayout groupTransactions = ViewBindings.findChildViewById(rootView, id);
      if (groupTransactions == null) {
        break missingId;
      }

      id = Ids.transactionsList;
      RecyclerView transactionsList = ViewBindings.findChildViewById(rootView, id);
      if (transactionsList == null) {
        break missingId;
      }

      id = Ids.pendingTransactionsList;
      RecyclerView pendingTransactionsList = ViewBindings.findChildViewById(rootView, id);
      if (pendingTransactionsList == null) {
        break missingId;
      }

      id = Ids.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = Ids.tooltipContainer;
      FrameLayout tooltipContainer = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContainer == null) {
        break missingId;
      }

      id = Ids.vWalletHeader;
      WalletHeaderView vWalletHeader = ViewBindings.findChildViewById(rootView, id);
      if (vWalletHeader == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, and several share a type: four
      // LinearLayouts, two RecyclerViews, two TextViews and two FrameLayouts. Swapping two of the
      // same type still compiles and binds the wrong view. The cast to LinearLayout runs only
      // here.
      return new FragmentTransactionsBinding((LinearLayout) rootView, appbar, buttons,
          collapsingToolbar, content, header, toolbarContainer, binding_toolbar, tvError,
          groupError, tvNoTransactions, progressBar, groupLoading, groupTransactions,
          transactionsList, pendingTransactionsList, swipeRefreshLayout, tooltipContainer,
          vWalletHeader);
    }
    // Only one missing view is reported per failure. If appbar through header are present but
    // toolbarContainer is absent, id is Ids.toolbarContainer here, and toolbar, tvError and the
    // later children are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
