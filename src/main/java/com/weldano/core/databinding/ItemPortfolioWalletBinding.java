/*
 * Binds the wallet portfolio item, whose root is a ShimmerFrameLayout holding twelve child views
 * looked up by id: text views, dividers, a trend graph and two constraint Groups. The inflate
 * overloads inflate the layout without attaching, optionally add it to the parent, and always
 * finish in bind. bind looks each child up in a fixed order, then either builds the binding with
 * all of them or throws naming the first id it could not find.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.weldano.views.TrendGraphView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemPortfolioWalletBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Same object as rootView: bind fills both from the one root cast.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View separator;

  @NonNull
  public final TrendGraphView trendGraph;

  /**
   * contentGroup and emptyGroup are ConstraintLayout Groups, which set the visibility of the views
   * they reference as a set rather than holding children themselves.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  private ItemPortfolioWalletBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView titleText,
      @NonNull View divider, @NonNull AppCompatTextView amountText,
      @NonNull AppCompatTextView valueText, @NonNull TextView labelText, @NonNull View separator,
      @NonNull TrendGraphView trendGraph, @NonNull Group contentGroup, @NonNull Group emptyGroup,
      @NonNull TextView subtitleText, @NonNull View topDivider, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.titleText = titleText;
    this.divider = divider;
    this.amountText = amountText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.separator = separator;
    this.trendGraph = trendGraph;
    this.contentGroup = contentGroup;
    this.emptyGroup = emptyGroup;
    this.subtitleText = subtitleText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPortfolioWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPortfolioWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attach, so the parent is used only for layout params. When
    // attachToParent is true the parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(LayoutIds.item_portfolio_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPortfolioWalletBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a lookup returns null and the
    // block is left, it names exactly the view that was missing.
    int id;
    missingId: {
      // The root itself is the shimmer layout; a root of any other type fails here with
      // ClassCastException before any id lookup.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;
      id = ViewIds.portfolio_wallet_title;
      // Each lookup that returns null breaks out of the labelled block and the lookups after it
      // are skipped, so only the first missing id in this order is reported.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_amount;
      AppCompatTextView amountText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_value;
      AppCompatTextView valueText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_label;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_trend_graph;
      // A found view of the wrong type, for example a plain View under the trend graph id, throws
      // ClassCastException at the cast instead of reaching the null check.
      TrendGraphView trendGraph = (TrendGraphView) ViewBindings.findChildViewById(rootView, id);
      if (trendGraph == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_content_group;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_empty_group;
      Group emptyGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_subtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }
      id = ViewIds.portfolio_wallet_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so every field of the binding is non-null.
      return new ItemPortfolioWalletBinding((ShimmerFrameLayout) rootView, shimmerLayout, titleText,
          divider, amountText, valueText, labelText, separator, trendGraph, contentGroup,
          emptyGroup, subtitleText, topDivider, bottomDivider);
    }
    // For example, if the divider lookup failed, id still equals portfolio_wallet_divider, and
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
