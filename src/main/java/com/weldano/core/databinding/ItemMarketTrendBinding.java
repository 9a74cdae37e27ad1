/*
 * Wraps the item_market_trend layout, a ShimmerFrameLayout holding three text views and a
 * TrendGraphView, in typed fields. The inflate overloads build the tree and delegate to bind. bind
 * resolves each child by id in a fixed order and stops at the first one absent, so a binding only
 * exists when every field is non-null. The root also appears as the shimmer field, and the two
 * hold the same reference.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.weldano.views.TrendGraphView;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemMarketTrendBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final TrendGraphView trendGraph;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Identical to rootView, since bind passes the same cast root for both.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  private ItemMarketTrendBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView priceText,
      @NonNull TrendGraphView trendGraph, @NonNull AppCompatTextView valueText,
      @NonNull ShimmerFrameLayout shimmer) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.priceText = priceText;
    this.trendGraph = trendGraph;
    this.valueText = valueText;
    this.shimmer = shimmer;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketTrendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarketTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params because of the false flag, and attachment
    // happens through addView when requested, so attachToParent must come with a non-null parent.
    View root = inflater.inflate(LayoutIds.item_market_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketTrendBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.trendNameText;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.trendPriceText;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.trendGraph;
      // findChildViewById is generic, and the result is cast to TrendGraphView on assignment, so a
      // view with this id but another type throws ClassCastException rather than reaching the
      // break.
      TrendGraphView trendGraph = ViewBindings.findChildViewById(rootView, id);
      if (trendGraph == null) {
        break missingId;
      }

      id = ViewIds.trendValueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root doubles as the shimmer container, so this cast is the only check that the layout
      // root has the expected type.
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) rootView;

      return new ItemMarketTrendBinding((ShimmerFrameLayout) rootView, nameText, priceText,
          trendGraph, valueText, shimmer);
    }
    // If name, price and graph are found but the value text is not, id is ViewIds.trendValueText
    // and that name appears in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
