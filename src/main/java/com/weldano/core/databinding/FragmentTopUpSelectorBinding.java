/*
 * Binds the top-up selector layout, whose root is a FrameLayout, to six typed child views. The
 * inflate overloads inflate LayoutIds.fragment_top_up_selector and pass the result to bind. bind
 * can also be called on a view inflated elsewhere. bind looks each child up by id in a fixed order
 * and builds the binding only once all six are found. Otherwise it throws with the resource name
 * of the first missing id.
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

public final class FragmentTopUpSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, which has checked every argument against null
   * before this runs.
   */
  private FragmentTopUpSelectorBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerLayout, @NonNull ImageView imageView,
      @NonNull ProgressBar progressBar, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which is the form to use when the caller adds
    // the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching is done by the addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_top_up_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      // Only the first missing view in this order is reported. For example, if both tv_subtitle
      // and rv_fee_selector are absent, the message names tv_subtitle.
      id = ViewIds.ll_selector_container;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_selector_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.p_selector_progress;
      // findChildViewById casts its result to the declared type. A view that has this id but is
      // not a ProgressBar throws ClassCastException rather than taking the missing-view path.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.tv_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_selector_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.rv_fee_selector;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout. The six found views are passed in
      // the constructor's parameter order.
      return new FragmentTopUpSelectorBinding((FrameLayout) rootView, containerLayout, imageView,
          progressBar, subtitleText, titleText, recyclerView);
    }
    // id still holds the value set just before the failed lookup, so the name matches the view
    // that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
