/*
 * Binds the inactive-referral fragment layout, whose views include nested bindings for a toolbar
 * and a footer. The inflate overloads inflate LayoutIds.fragment_referral_inactive and delegate to
 * bind. bind first casts the root to ConstraintLayout as containerLayout, then finds the other
 * views in a fixed order. Included layouts are wrapped in ItemZeroHashFooterBinding and
 * LayoutToolbarBinding as soon as they are found. The first missing id ends the search with a
 * NullPointerException naming it.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.core.ReferralShareView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentReferralInactiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root passed to bind, so getRoot and containerLayout always
   * return the same view.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ReferralShareView shareView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout inactiveLayout;

  /**
   * A nested binding built from the included footer view.
   */
  @NonNull
  public final ItemZeroHashFooterBinding footer;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * The parameter order differs from the field order, and bind must follow the parameter order.
   * Three TextViews and three ConstraintLayouts share types, so a misplaced argument would compile
   * and bind the wrong view.
   */
  private FragmentReferralInactiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull ConstraintLayout inactiveLayout,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ItemZeroHashFooterBinding footer, @NonNull LayoutToolbarBinding toolbar,
      @NonNull LinearLayout actionsLayout, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull ReferralShareView shareView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.actionsLayout = actionsLayout;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.shareView = shareView;
    this.hintText = hintText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.inactiveLayout = inactiveLayout;
    this.footer = footer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReferralInactiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReferralInactiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the return value is the layout root rather than the parent; a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(LayoutIds.fragment_referral_inactive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReferralInactiveBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is taken directly instead of being looked up by id, because findChildViewById
      // searches only the root's descendants. A root that is not a ConstraintLayout throws
      // ClassCastException here, before any lookup runs.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = ViewIds.inactiveLayout;
      ConstraintLayout inactiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (inactiveLayout == null) {
        break missingId;
      }

      id = ViewIds.referralTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.referralSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The included footer is found as a plain View; its inner views are resolved by
      // ItemZeroHashFooterBinding.bind below.
      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets an existing view; an
      // exception from it propagates.
      ItemZeroHashFooterBinding binding_footer = ItemZeroHashFooterBinding.bind(footer);

      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Like the footer, the toolbar binding is built right after its view is found. A later
      // missing view still throws, even though both nested bindings already exist.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = ViewIds.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = ViewIds.referralImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.shareView;
      ReferralShareView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root appears twice in this call: once as rootView and once as containerLayout, which
      // was cast from it earlier.
      return new FragmentReferralInactiveBinding((ConstraintLayout) rootView, containerLayout,
          inactiveLayout, titleText, subtitleText, binding_footer, binding_toolbar, actionsLayout,
          imageView, progressBar, shareView, refreshLayout, hintText);
    }
    // id holds the last id tried; for example, a missing ViewIds.hintText is reported only after
    // all eleven earlier lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
