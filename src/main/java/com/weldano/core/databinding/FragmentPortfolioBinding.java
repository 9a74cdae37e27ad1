/*
 * Wraps the inflated portfolio fragment layout and exposes its required child views as typed,
 * final, non-null fields. Instances come only from bind. The inflate overloads inflate
 * LayoutIds.fragment_portfolio and then hand the layout root to bind. bind looks up each child by
 * id in a fixed order and throws on the first one it cannot find. When every lookup succeeds, it
 * casts the root to SwipeRefreshMotionLayout and passes the views to the private constructor.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.ui.views.MotionLabel;
import com.weldano.ui.views.SwipeRefreshMotionLayout;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentPortfolioBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshMotionLayout rootView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final MotionLabel label;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Looked up under ViewIds.portfolioRefreshLayout among the root's descendants, so it is a
   * different view from the SwipeRefreshMotionLayout root.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Found under ViewIds.portfolioTitle; valueText below comes from ViewIds.portfolioValue.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Barrier barrierStart;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final LinearLayout contentLayout;

  private FragmentPortfolioBinding(@NonNull SwipeRefreshMotionLayout rootView,
      @NonNull Space spacer, @NonNull Barrier barrier, @NonNull MotionLabel label,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView titleText, @NonNull TextView valueText, @NonNull Barrier barrierStart,
      @NonNull Barrier barrierEnd, @NonNull AppCompatImageButton imageButton,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.barrier = barrier;
    this.label = label;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.valueText = valueText;
    this.barrierStart = barrierStart;
    this.barrierEnd = barrierEnd;
    this.imageButton = imageButton;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshMotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPortfolioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout root's own layout_* attributes have no container to resolve
    // against, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPortfolioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to that container; attach is
    // always false here, because inflating with attach true would return the parent instead of the
    // layout root that bind needs.
    View root = inflater.inflate(LayoutIds.fragment_portfolio, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPortfolioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Every failed lookup leaves the block through the same exit, and id still holds the id that
    // was just tried. For example, if spacer and barrier are found but label is not, id equals
    // ViewIds.label when control reaches the throw.
    missingId: {
      id = ViewIds.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.label;
      MotionLabel label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.portfolioRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.portfolioTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.portfolioValue;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.barrierStart;
      Barrier barrierStart = ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = ViewIds.barrierEnd;
      Barrier barrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = ViewIds.imageButton;
      AppCompatImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast runs only after all eleven lookups succeed, so a root of the wrong type
      // raises ClassCastException here rather than the missing-view error.
      return new FragmentPortfolioBinding((SwipeRefreshMotionLayout) rootView, spacer, barrier,
          label, recyclerView, refreshLayout, titleText, valueText, barrierStart, barrierEnd,
          imageButton, contentLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
