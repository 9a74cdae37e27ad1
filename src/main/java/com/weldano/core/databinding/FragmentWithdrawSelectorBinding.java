/*
 * Binds the withdraw selector layout, whose FrameLayout root holds a content LinearLayout, an
 * icon, a ProgressBar, title and subtitle texts, and a RecyclerView. inflate builds the view tree
 * and delegates to bind, which checks six IDs in a fixed order. bind constructs the binding only
 * if all six IDs are present; a missing ID raises a NullPointerException that carries the ID's
 * resource name.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentWithdrawSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Lookups search all descendants of the root. bind therefore works whether the other views sit
   * inside contentLayout or beside it.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * The ProgressBar, the content views and the list are all held at once. This class sets no
   * visibility on any of them.
   */
  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * bind attaches no adapter or layout manager to this RecyclerView, so it shows nothing until a
   * caller sets both.
   */
  @NonNull
  public final RecyclerView itemList;

  private FragmentWithdrawSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView iconImage,
      @NonNull ProgressBar loadingBar, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.loadingBar = loadingBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.itemList = itemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWithdrawSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWithdrawSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root the parent's layout params. With attachToRoot false, the
    // call returns the root rather than the parent.
    View root = inflater.inflate(LayoutIds.withdrawSelectorLayout, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWithdrawSelectorBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // For example, if a layout has contentLayout and iconImage but no loadingBar, bind leaves the
    // block with id equal to loadingBarId. The last three views are then never searched.
    missingId: {
      id = ViewIds.contentLayoutId;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.iconImageId;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.loadingBarId;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ViewIds.subtitleTextId;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.titleTextId;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemListId;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root class throws ClassCastException here rather
      // than the missing-view exception.
      return new FragmentWithdrawSelectorBinding((FrameLayout) rootView, contentLayout, iconImage,
          loadingBar, subtitleText, titleText, itemList);
    }
    // This line runs only after a break, and id then names the first of the six views that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
