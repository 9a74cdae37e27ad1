/*
 * Inflates or wraps the account overview card: a MaterialCardView holding a value and label text,
 * a chart area with a RingChart and amount text, and text, label and Group views for amount,
 * percent, limit, balance and fee, plus a total text and label. bind resolves each child by id in
 * a fixed order, stops at the first one not found and throws a NullPointerException naming it. The
 * binding is built only when all twenty-one children are present. Both inflate overloads share
 * this path, and the resolved views are held in final public fields for callers to fill.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.weldano.ui.views.chart.RingChart;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemAccountBlockOverviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView amountLabel;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so the amount
   * views can be shown or hidden together through it; which views it references is set in the
   * layout.
   */
  @NonNull
  public final Group amountGroup;

  @NonNull
  public final TextView percentText;

  @NonNull
  public final TextView percentLabel;

  /**
   * Group for the percent views, used the same way as amountGroup.
   */
  @NonNull
  public final Group percentGroup;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView limitLabel;

  /**
   * Group for the limit views, used the same way as amountGroup.
   */
  @NonNull
  public final Group limitGroup;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView balanceLabel;

  /**
   * Group for the balance views, used the same way as amountGroup.
   */
  @NonNull
  public final Group balanceGroup;

  @NonNull
  public final TextView feeText;

  @NonNull
  public final TextView feeLabel;

  /**
   * Group for the fee views, used the same way as amountGroup.
   */
  @NonNull
  public final Group feeGroup;

  /**
   * totalText and totalLabel have no Group in this binding, so they cannot be toggled as a unit
   * through it.
   */
  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView totalLabel;

  /**
   * Bound to overview_value, the first id checked in bind.
   */
  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  /**
   * Bound to overview_chart_layout. bind looks up ringChart and amountText from the root, not from
   * this layout, so it does not depend on how they are nested.
   */
  @NonNull
  public final ConstraintLayout chartLayout;

  /**
   * bind only locates this view and casts it to RingChart; any drawing is left to that class.
   */
  @NonNull
  public final RingChart ringChart;

  /**
   * Bound to overview_amount, the same id the overview placeholder binding stores as its
   * valueText.
   */
  @NonNull
  public final TextView amountText;

  /**
   * Parameter order differs from the lookup order in bind, and bind passes its arguments by
   * position, so reordering either side must keep the call in step or views of the same type will
   * be swapped silently.
   */
  private ItemAccountBlockOverviewBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView amountLabel, @NonNull Group amountGroup, @NonNull TextView percentText,
      @NonNull TextView percentLabel, @NonNull Group percentGroup, @NonNull TextView limitText,
      @NonNull TextView limitLabel, @NonNull Group limitGroup, @NonNull TextView balanceText,
      @NonNull TextView balanceLabel, @NonNull Group balanceGroup, @NonNull TextView feeText,
      @NonNull TextView feeLabel, @NonNull Group feeGroup, @NonNull TextView totalText,
      @NonNull TextView totalLabel, @NonNull TextView valueText, @NonNull TextView labelText,
      @NonNull ConstraintLayout chartLayout, @NonNull RingChart ringChart,
      @NonNull TextView amountText) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.amountGroup = amountGroup;
    this.percentText = percentText;
    this.percentLabel = percentLabel;
    this.percentGroup = percentGroup;
    this.limitText = limitText;
    this.limitLabel = limitLabel;
    this.limitGroup = limitGroup;
    this.balanceText = balanceText;
    this.balanceLabel = balanceLabel;
    this.balanceGroup = balanceGroup;
    this.feeText = feeText;
    this.feeLabel = feeLabel;
    this.feeGroup = feeGroup;
    this.totalText = totalText;
    this.totalLabel = totalLabel;
    this.valueText = valueText;
    this.labelText = labelText;
    this.chartLayout = chartLayout;
    this.ringChart = ringChart;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountBlockOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountBlockOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card root rather than parent; passing
    // parent still applies its layout params, and the addView below attaches by hand, throwing if
    // parent is null.
    View root = inflater.inflate(LayoutIds.item_account_block_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountBlockOverviewBinding bind(@NonNull View rootView) {
    // id is set before each lookup and read after the block, so after a break it names the view
    // that failed. For example, if overview_percent is absent, the value, label, chart layout,
    // ring chart and amount views were all found, and the message names overview_percent.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first absent id ends the search; later views are
      // never checked, so only one missing id is reported even when several are absent.
      id = ViewIds.overview_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.overview_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.overview_chart_layout;
      ConstraintLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = ViewIds.overview_ring_chart;
      // The typed assignment casts the found view to RingChart; a different view class under this
      // id throws ClassCastException rather than the missing-view error.
      RingChart ringChart = ViewBindings.findChildViewById(rootView, id);
      if (ringChart == null) {
        break missingId;
      }

      id = ViewIds.overview_amount;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ViewIds.overview_amount_label;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = ViewIds.overview_amount_group;
      // Groups are found by id like any other view, so each Group must carry its id in the layout
      // or bind fails here.
      Group amountGroup = ViewBindings.findChildViewById(rootView, id);
      if (amountGroup == null) {
        break missingId;
      }

      id = ViewIds.overview_percent;
      TextView percentText = ViewBindings.findChildViewById(rootView, id);
      if (percentText == null) {
        break missingId;
      }

      id = ViewIds.overview_percent_label;
      TextView percentLabel = ViewBindings.findChildViewById(rootView, id);
      if (percentLabel == null) {
        break missingId;
      }

      id = ViewIds.overview_percent_group;
      Group percentGroup = ViewBindings.findChildViewById(rootView, id);
      if (percentGroup == null) {
        break missingId;
      }

      id = ViewIds.overview_limit;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      id = ViewIds.overview_limit_label;
      TextView limitLabel = ViewBindings.findChildViewById(rootView, id);
      if (limitLabel == null) {
        break missingId;
      }

      id = ViewIds.overview_limit_group;
      Group limitGroup = ViewBindings.findChildViewById(rootView, id);
      if (limitGroup == null) {
        break missingId;
      }

      id = ViewIds.overview_balance;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = ViewIds.overview_balance_label;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = ViewIds.overview_balance_group;
      Group balanceGroup = ViewBindings.findChildViewById(rootView, id);
      if (balanceGroup == null) {
        break missingId;
      }

      id = ViewIds.overview_fee;
      TextView feeText = ViewBindings.findChildViewById(rootView, id);
      if (feeText == null) {
        break missingId;
      }

      id = ViewIds.overview_fee_label;
      TextView feeLabel = ViewBindings.findChildViewById(rootView, id);
      if (feeLabel == null) {
        break missingId;
      }

      id = ViewIds.overview_fee_group;
      Group feeGroup = ViewBindings.findChildViewById(rootView, id);
      if (feeGroup == null) {
        break missingId;
      }

      // The last two lookups have no matching Group to find.
      id = ViewIds.overview_total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = ViewIds.overview_total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the root cast requires the layout root
      // to be a MaterialCardView.
      return new ItemAccountBlockOverviewBinding((MaterialCardView) rootView, amountLabel,
          amountGroup, percentText, percentLabel, percentGroup, limitText, limitLabel, limitGroup,
          balanceText, balanceLabel, balanceGroup, feeText, feeLabel, feeGroup, totalText,
          totalLabel, valueText, labelText, chartLayout, ringChart, amountText);
    }
    // Only the break path gets here, with id left at the failed lookup; getResourceName gives the
    // name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
