/*
 * Binds an account row whose root is a ShimmerFrameLayout, exposing two Groups, four TextViews,
 * three plain Views and the root itself as public fields. Both inflate overloads end in bind,
 * which resolves nine child ids in a fixed order and stops at the first that returns null. The
 * constructor is reached only when all nine resolve. getRoot and shimmerLayout return the same
 * ShimmerFrameLayout object.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemIbanAccountBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView ibanText;

  @NonNull
  public final View placeholderView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final View separatorView;

  /**
   * Holds the same object as rootView; bind fills it from a cast of the root, not from an id
   * lookup.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Group loadingGroup;

  private ItemIbanAccountBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull Group contentGroup, @NonNull TextView ibanText, @NonNull View placeholderView,
      @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView detailText,
      @NonNull View dividerView, @NonNull View separatorView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull Group loadingGroup) {
    this.rootView = rootView;
    this.contentGroup = contentGroup;
    this.ibanText = ibanText;
    this.placeholderView = placeholderView;
    this.labelText = labelText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.dividerView = dividerView;
    this.separatorView = separatorView;
    this.shimmerLayout = shimmerLayout;
    this.loadingGroup = loadingGroup;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIbanAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIbanAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only to obtain matching layout params; attaching happens separately,
    // and attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.itemIbanAccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIbanAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup. If the first seven views resolve but
    // ViewIds.ibanSeparator returns null, id holds that value at the break and the exception names
    // it. Views later in the sequence are never checked.
    missingId: {
      id = ViewIds.ibanContentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = ViewIds.ibanText;
      TextView ibanText = ViewBindings.findChildViewById(rootView, id);
      if (ibanText == null) {
        break missingId;
      }

      id = ViewIds.ibanPlaceholder;
      View placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = ViewIds.ibanLabelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.ibanValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.ibanDetailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.ibanDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.ibanSeparator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and id is not updated here, so a root of another
      // type throws ClassCastException instead of the missing-view exception.
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) rootView;

      id = ViewIds.ibanLoadingGroup;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      return new ItemIbanAccountBinding((ShimmerFrameLayout) rootView, contentGroup, ibanText,
          placeholderView, labelText, valueText, detailText, dividerView, separatorView,
          shimmerLayout, loadingGroup);
    }
    // Reached only through a break, so id always names the earliest failing lookup, even when
    // several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
