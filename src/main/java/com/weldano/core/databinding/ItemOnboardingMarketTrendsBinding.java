/*
 * Binds the item_onboarding_market_trends layout, a MaterialCardView holding a divider, a
 * RecyclerView and two text views, to typed fields. Both inflate overloads build the tree and
 * finish in bind. bind resolves the four children in a fixed order and throws at the first absent
 * one. Only the view references are set up here, and the list's adapter and other content are left
 * to the caller.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemOnboardingMarketTrendsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final View divider;

  /**
   * bind only finds this list, and no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView trendsList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ItemOnboardingMarketTrendsBinding(@NonNull MaterialCardView rootView,
      @NonNull View divider, @NonNull RecyclerView trendsList, @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.trendsList = trendsList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardingMarketTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardingMarketTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent supply layout params without adding the view, and
    // attachment follows via addView, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.item_onboarding_market_trends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardingMarketTrendsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Typed as a plain View, so any view type with this id passes the lookup without a cast
      // failure.
      id = ViewIds.trendsDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.trendsList;
      RecyclerView trendsList = ViewBindings.findChildViewById(rootView, id);
      if (trendsList == null) {
        break missingId;
      }

      id = ViewIds.trendsTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.trendsSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws even when all four children
      // exist.
      return new ItemOnboardingMarketTrendsBinding((MaterialCardView) rootView, divider, trendsList,
          titleText, subtitleText);
    }
    // For example, a layout with divider and list but no title reports ViewIds.trendsTitleText,
    // because the title is checked before the subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
