package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * A view binding class for the layout "layout_toolbar.xml".
 */
public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView logo;

  private LayoutToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull TextView subtitleText, @NonNull Toolbar toolbar, @NonNull TextView titleText,
      @NonNull ImageButton backButton, @NonNull ImageView logo) {
    this.backButton = backButton;
    this.logo = logo;
    this.rootView = rootView;
    this.appBar = appBar;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /** The drag handle shown when the toolbar tops a bottom sheet. */
  @NonNull
  public View getDragHandle() {
    return ViewBindings.findChildViewById(rootView, ViewIds.dragHandle);
  }

  /** The frame that holds the screen's own toolbar content. */
  @NonNull
  public FrameLayout getToolbarContainer() {
    return ViewBindings.findChildViewById(rootView, ViewIds.toolbarContainer);
  }

  /** The row at the toolbar's end where screens put their actions. */
  @NonNull
  public LinearLayout getRightContainer() {
    return ViewBindings.findChildViewById(rootView, ViewIds.rightContainer);
  }

  @NonNull
  public TextView getTextTitle() {
    return titleText;
  }

  /** The balance line under the title. */
  @NonNull
  public TextView getBalanceText() {
    return ViewBindings.findChildViewById(rootView, ViewIds.balanceText);
  }

  /**
   * Inflates a new LayoutToolbarBinding instance from the given LayoutInflater.
   * <p>
   * Equivalent to calling {@code inflate(LayoutInflater, null, false)}.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @return A new view binding instance.
   */
  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new LayoutToolbarBinding instance from the given LayoutInflater, optionally
   * attached to the given view group.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @param parent The view group to attach to, if attachToParent is true.
   * @param attachToParent  Whether to attach the newly built view hierarchy.
   * @return A new view binding instance.
   */
  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutToolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new LayoutToolbarBinding instance.
   *
   * @param rootView The view to bind to.
   * @return A new view binding instance.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      AppBarLayout appBar = (AppBarLayout) rootView;

      id = ViewIds.toolbarSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new LayoutToolbarBinding((AppBarLayout) rootView, appBar, subtitleText, toolbar,
          titleText, backButton, logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
