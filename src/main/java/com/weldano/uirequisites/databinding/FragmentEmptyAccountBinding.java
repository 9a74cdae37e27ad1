/*
 * Binds an empty-account screen, rooted in a LinearLayout, that holds an app bar with a collapsing
 * toolbar, wallet buttons and two included layouts. Plain children are found and stored directly.
 * Each included layout is found by its id and then handed to its own binding's bind, so this
 * object holds a ViewHintBinding and a LayoutToolbarBinding rather than their root views. inflate
 * builds the tree from LayoutIds.emptyAccount and calls bind, which throws on the first view it
 * cannot find.
 */
package com.weldano.uirequisites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import requisites.LayoutIds;
import requisites.ViewIds;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.weldano.core.databinding.LayoutToolbarBinding;
import com.weldano.core.databinding.ViewHintBinding;
import com.weldano.ui.views.wallet.WalletButtonsView;

/**
 * Every field is final and set only by the private constructor, which bind calls only after all
 * lookups succeed.
 */
public final class FragmentEmptyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyMessageView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final WalletButtonsView walletButtons;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Wraps the included hint layout; its views are reached through this binding, not through fields
   * here.
   */
  @NonNull
  public final ViewHintBinding hintBinding;

  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from ViewIds.sectionLayout, an id whose name differs from the field's; it is the id,
   * not the field name, that ties this field to its view.
   */
  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final FrameLayout placeholderLayout;

  private FragmentEmptyAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyMessageView, @NonNull AppBarLayout appBar,
      @NonNull WalletButtonsView walletButtons,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ViewHintBinding hintBinding,
      @NonNull LayoutToolbarBinding toolbarBinding, @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout buttonsLayout, @NonNull FrameLayout placeholderLayout) {
    this.rootView = rootView;
    this.emptyMessageView = emptyMessageView;
    this.appBar = appBar;
    this.walletButtons = walletButtons;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorLayout = coordinatorLayout;
    this.hintBinding = hintBinding;
    this.toolbarBinding = toolbarBinding;
    this.contentLayout = contentLayout;
    this.buttonsLayout = buttonsLayout;
    this.placeholderLayout = placeholderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmptyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmptyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the screen's own root reaches bind. With attachToParent true,
    // the root is added by addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.emptyAccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmptyAccountBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.emptyMessageView;
      TextView emptyMessageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessageView == null) {
        break missingId;
      }

      id = ViewIds.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.walletButtons;
      // WalletButtonsView is a custom view, so the view under this id must be of that class or a
      // subclass for the assignment to succeed.
      WalletButtonsView walletButtons = ViewBindings.findChildViewById(rootView, id);
      if (walletButtons == null) {
        break missingId;
      }

      id = ViewIds.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.hintBinding;
      // For an include, the view found is the included layout's root. It is kept as a plain View
      // only long enough to bind it.
      View hintBinding = ViewBindings.findChildViewById(rootView, id);
      if (hintBinding == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups, so if it throws, this method stops there
      // and never reports a later missing view.
      ViewHintBinding binding_hintBinding = ViewHintBinding.bind(hintBinding);

      id = ViewIds.toolbarBinding;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // Same pattern as the hint include: find the include's root, then delegate its children to
      // LayoutToolbarBinding.bind.
      LayoutToolbarBinding binding_toolbarBinding = LayoutToolbarBinding.bind(toolbarBinding);

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.sectionLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = ViewIds.placeholderLayout;
      FrameLayout placeholderLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLayout == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens only after every child and both nested bindings
      // succeed.
      return new FragmentEmptyAccountBinding((LinearLayout) rootView, emptyMessageView, appBar,
          walletButtons, collapsingToolbar, coordinatorLayout, binding_hintBinding,
          binding_toolbarBinding, contentLayout, buttonsLayout, placeholderLayout);
    }
    // Example: if every view up to contentLayout is found but ViewIds.sectionLayout is not, id
    // holds that value and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
