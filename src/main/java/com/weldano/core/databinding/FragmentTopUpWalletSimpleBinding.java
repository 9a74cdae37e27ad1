/*
 * Binds the simple wallet top-up layout, whose root is a LinearLayout, to thirteen child views and
 * one nested balance-converter binding. The inflate overloads inflate
 * LayoutIds.fragment_top_up_wallet_simple and call bind. bind looks up each id in order and stops
 * at the first one missing, throwing with its resource name. When every lookup succeeds, the
 * results are passed positionally to the private constructor. Several ids here match ones in the
 * full wallet layout, but they are resolved only within this layout's own root.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentTopUpWalletSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  /**
   * A nested binding built from the view with id included_balance_converter, not balance_converter
   * as in the full wallet layout.
   */
  @NonNull
  public final LayoutBalanceConverterBinding balanceConverter;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  /**
   * A plain ScrollView. The lookup for sv_content casts to this type, so the layout must declare
   * this class.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final TextView headerText;

  /**
   * Private, so only bind builds instances. Four TextView parameters sit among the others, so a
   * reordered call would still compile but would bind the wrong views.
   */
  private FragmentTopUpWalletSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView imageView,
      @NonNull LayoutBalanceConverterBinding balanceConverter, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout containerLayout,
      @NonNull TextView valueText, @NonNull TextView hintText, @NonNull ScrollView scrollView,
      @NonNull MaterialButton submitButton, @NonNull TextView footerText,
      @NonNull FrameLayout bottomFrame, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.balanceConverter = balanceConverter;
    this.progressBar = progressBar;
    this.frameLayout = frameLayout;
    this.containerLayout = containerLayout;
    this.valueText = valueText;
    this.hintText = hintText;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.footerText = footerText;
    this.bottomFrame = bottomFrame;
    this.headerText = headerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpWalletSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment. The caller then places getRoot wherever it is
    // needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpWalletSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is left to addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_top_up_wallet_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpWalletSimpleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      // The first null lookup in this sequence decides which id the exception names.
      id = ViewIds.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.iv_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The include root is located first and only then handed to
      // LayoutBalanceConverterBinding.bind. An exception there propagates before the later lookups
      // run.
      id = ViewIds.included_balance_converter;
      View balanceConverter = ViewBindings.findChildViewById(rootView, id);
      if (balanceConverter == null) {
        break missingId;
      }
      LayoutBalanceConverterBinding balanceConverterBinding = LayoutBalanceConverterBinding.bind(balanceConverter);

      // This layout has only the one progress bar, p_progress. There is no separate loading bar as
      // in the full wallet layout.
      id = ViewIds.p_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.fl_container;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_container;
      LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.tv_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ViewIds.sv_content;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.mb_submit;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.tv_footer;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.fl_bottom;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = ViewIds.tv_header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The arguments follow the constructor's parameter
      // order, with the nested binding passed in place of its raw include view.
      return new FragmentTopUpWalletSimpleBinding((LinearLayout) rootView, titleText, imageView,
          balanceConverterBinding, progressBar, frameLayout, containerLayout, valueText, hintText,
          scrollView, submitButton, footerText, bottomFrame, headerText);
    }
    // The name comes from the id assigned just before the failed lookup. For example, a missing
    // tv_header produces a name ending in id/tv_header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
