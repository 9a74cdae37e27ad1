/*
 * Binds the wallet screen layout, whose LinearLayout root holds sixteen required views. Among them
 * are an app bar with a collapsing toolbar, three RecyclerTabLayout instances, a status row with
 * text and a progress bar, and a ViewPager. inflate loads the layout without attaching it,
 * optionally attaches it to the given parent, and then calls bind, which resolves every view under
 * the root in a fixed order. Construction happens only after all sixteen lookups succeed; the
 * first failed lookup instead ends in a NullPointerException carrying that view's resource name.
 * The fields are final and tied to the root that was bound.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldano.ui.views.wallet.WalletButtonsView;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The three RecyclerTabLayout fields come from three distinct ids, primary_tab_layout,
   * secondary_tab_layout and tab_layout, so each maps to its own view in the layout.
   */
  @NonNull
  public final RecyclerTabLayout primaryTabLayout;

  @NonNull
  public final RecyclerTabLayout secondaryTabLayout;

  @NonNull
  public final WalletButtonsView walletButtons;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusValueText;

  @NonNull
  public final ProgressBar statusProgress;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerTabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private FragmentWalletBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText,
      @NonNull AppBarLayout appBar, @NonNull RecyclerTabLayout primaryTabLayout,
      @NonNull RecyclerTabLayout secondaryTabLayout,
      @NonNull WalletButtonsView walletButtons, @NonNull TextView balanceText,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView statusText,
      @NonNull LinearLayout statusLayout, @NonNull TextView statusValueText,
      @NonNull ProgressBar statusProgress, @NonNull TextView footerText,
      @NonNull RecyclerTabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.appBar = appBar;
    this.primaryTabLayout = primaryTabLayout;
    this.secondaryTabLayout = secondaryTabLayout;
    this.walletButtons = walletButtons;
    this.balanceText = balanceText;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.statusText = statusText;
    this.statusLayout = statusLayout;
    this.statusValueText = statusValueText;
    this.statusProgress = statusProgress;
    this.footerText = footerText;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, which gives a detached root with no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the layout's own root,
    // which bind needs for its cast; attaching is then done by hand.
    View root = inflater.inflate(LayoutIds.fragment_wallet, parent, false);
    // A true flag requires a non-null parent; with null, addView is called on null and throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The sixteen lookups run in the same order as the fields are declared. If, say, app_bar and
    // view_pager are both absent, the block is left at app_bar, and that is the id reported.
    missingId: {
      id = ViewIds.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.primary_tab_layout;
      RecyclerTabLayout primaryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (primaryTabLayout == null) {
        break missingId;
      }

      id = ViewIds.secondary_tab_layout;
      RecyclerTabLayout secondaryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTabLayout == null) {
        break missingId;
      }

      id = ViewIds.wallet_buttons;
      WalletButtonsView walletButtons = ViewBindings.findChildViewById(rootView, id);
      if (walletButtons == null) {
        break missingId;
      }

      id = ViewIds.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = ViewIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Each lookup starts from the same rootView, not from a container found by an earlier
      // lookup.
      id = ViewIds.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ViewIds.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = ViewIds.status_value_text;
      TextView statusValueText = ViewBindings.findChildViewById(rootView, id);
      if (statusValueText == null) {
        break missingId;
      }

      id = ViewIds.status_progress;
      ProgressBar statusProgress = ViewBindings.findChildViewById(rootView, id);
      if (statusProgress == null) {
        break missingId;
      }

      id = ViewIds.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      RecyclerTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a different root type fails here with
      // ClassCastException after all lookups have succeeded.
      return new FragmentWalletBinding((LinearLayout) rootView, headerText, appBar, primaryTabLayout,
          secondaryTabLayout, walletButtons, balanceText, collapsingToolbar, coordinator, statusText,
          statusLayout, statusValueText, statusProgress, footerText, tabLayout, toolbar, viewPager);
    }
    // Reached only through a break, with id set to the view that failed. getResourceName turns it
    // into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
