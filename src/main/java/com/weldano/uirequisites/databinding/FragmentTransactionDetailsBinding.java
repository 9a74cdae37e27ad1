/*
 * Binds the transaction details screen, whose root is a ConstraintLayout holding a toolbar, an
 * icon, a title and subtitle, summary and details areas, a RecyclerView, and the Barrier and two
 * Guidelines that position them. inflate builds the tree from LayoutIds.transactionDetails and
 * calls bind. bind looks up ten children in order; the first absent one ends the method with a
 * NullPointerException naming it, and only a full pass builds the binding. Fields never change
 * after construction.
 */
package com.weldano.uirequisites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import requisites.LayoutIds;
import requisites.ViewIds;

/**
 * Has no includes, so every field is a direct view and bind needs no nested bindings.
 */
public final class FragmentTransactionDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Guidelines and the Barrier are layout helpers, yet bind still requires them, so removing one
   * from the layout makes bind throw.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LinearLayout summaryLayout;

  /**
   * Typed as LinearLayoutCompat while summaryLayout is a plain LinearLayout. The layout must use
   * matching classes, or the assignments in bind fail with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat detailsLayout;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView iconView;

  /**
   * bind only finds the RecyclerView; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView transactionList;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  private FragmentTransactionDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull Guideline startGuideline,
      @NonNull LinearLayout summaryLayout, @NonNull LinearLayoutCompat detailsLayout,
      @NonNull Guideline endGuideline, @NonNull Toolbar toolbar, @NonNull ImageView iconView,
      @NonNull RecyclerView transactionList, @NonNull TextView titleView,
      @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.startGuideline = startGuideline;
    this.summaryLayout = summaryLayout;
    this.detailsLayout = detailsLayout;
    this.endGuideline = endGuideline;
    this.toolbar = toolbar;
    this.iconView = iconView;
    this.transactionList = transactionList;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the screen's own root. When attachToParent is true,
    // the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.transactionDetails, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in constructor parameter order, and that order decides which view is reported
      // when several are absent.
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = ViewIds.summaryLayout;
      LinearLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = ViewIds.detailsLayout;
      LinearLayoutCompat detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.transactionList;
      RecyclerView transactionList = ViewBindings.findChildViewById(rootView, id);
      if (transactionList == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root cast is checked last, so a root of another type fails with ClassCastException
      // rather than the missing-view message.
      return new FragmentTransactionDetailsBinding((ConstraintLayout) rootView, barrier,
          startGuideline, summaryLayout, detailsLayout, endGuideline, toolbar, iconView,
          transactionList, titleView, subtitleView);
    }
    // Example: if barrier through iconView are found but ViewIds.transactionList is not, id still
    // holds that value, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
