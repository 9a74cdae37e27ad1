/*
 * Binds the welcome carousel layout, whose ConstraintLayout root holds a TabLayout, a ViewPager2
 * and a MaterialButton. inflate inflates the layout and passes its root to bind. bind looks up the
 * three IDs in order and either builds the binding or throws a NullPointerException naming the
 * first missing ID.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentWelcomeCarouselBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * This class does not connect pager to tabLayout; the two are only stored side by side.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final MaterialButton actionButton;

  private FragmentWelcomeCarouselBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root. attachToRoot stays false
    // so the call returns the root itself, and attaching is left to addView below.
    View root = inflater.inflate(LayoutIds.welcomeCarouselLayout, parent, false);
    // When this flag is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeCarouselBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.tabLayoutId;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.pagerId;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.actionButtonId;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // If the root is of any class other than ConstraintLayout, this cast throws
      // ClassCastException, even after all three lookups have succeeded.
      return new FragmentWelcomeCarouselBinding((ConstraintLayout) rootView, tabLayout, pager,
          actionButton);
    }
    // For example, if a layout has tabLayout but no pager, bind breaks at the second check. The
    // message then names the pagerId resource, and actionButton is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
