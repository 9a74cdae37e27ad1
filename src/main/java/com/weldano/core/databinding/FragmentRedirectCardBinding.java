/*
 * Binds the redirect-card fragment layout, which holds an included toolbar, a progress bar, a
 * refresh layout and an AdvancedWebView. The inflate overloads inflate
 * LayoutIds.fragment_redirect_card and delegate to bind. bind finds the toolbar first and wraps it
 * in its own LayoutToolbarBinding. It then looks up the remaining views, throwing with the first
 * missing id. When every lookup succeeds, it casts the root to LinearLayout.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.delight.android.webview.AdvancedWebView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentRedirectCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * A nested binding built from the included toolbar view, not the toolbar view itself.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final AdvancedWebView webView;

  /**
   * The toolbar binding comes second in the parameter order but fourth among the fields; bind's
   * call must follow the parameter order.
   */
  private FragmentRedirectCardBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AdvancedWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedirectCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedirectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root that bind expects;
    // attachToParent true requires a non-null parent for the addView call.
    View root = inflater.inflate(LayoutIds.fragment_redirect_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedirectCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      // The toolbar is fetched as a plain View because only its presence is checked here; its own
      // children are resolved by LayoutToolbarBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Nested binding runs only after the null check, so it always receives an existing view. Any
      // exception it throws propagates out of this bind.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.webView;
      AdvancedWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups succeed; a root of another type raises
      // ClassCastException here.
      return new FragmentRedirectCardBinding((LinearLayout) rootView, binding_toolbar,
          progressBar, refreshLayout, webView);
    }
    // id still holds the last id tried, so the message names the view whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
