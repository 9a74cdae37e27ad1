/*
 * Binds the full wallet top-up layout, whose root is a CoordinatorLayout, to 35 child views and
 * three nested bindings. The inflate overloads inflate LayoutIds.fragment_top_up_wallet and pass
 * the root to bind. bind looks up each id in a fixed sequence. For ids that belong to included
 * sub-layouts, it passes the found view on to that sub-layout's own bind. If all lookups succeed,
 * every result goes positionally into the private constructor. A null lookup ends the sequence and
 * throws with the resource name of that id.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentTopUpWalletBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * A nested binding rather than a view. Its own child views are reached through it, and it was
   * built from the view with id balance_converter.
   */
  @NonNull
  public final LayoutBalanceConverterBinding balanceConverter;

  /**
   * A nested binding created from the view with id converter_inputs.
   */
  @NonNull
  public final LayoutConverterInputsBinding converterInputs;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  /**
   * A ConstraintLayout guideline found by id like any other view. A missing guideline fails bind
   * the same way as a missing content view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ShimmerFrameLayout footerShimmerLayout;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerSubtitleText;

  @NonNull
  public final TextView footerTitleText;

  /**
   * The fee field, bound to et_fee_input.
   */
  @NonNull
  public final WeldanoEditText feeInput;

  /**
   * A nested binding built from the zero_hash_footer view.
   */
  @NonNull
  public final ItemZeroHashFooterBinding zeroHashFooter;

  /**
   * The amount field, bound to et_input.
   */
  @NonNull
  public final WeldanoEditText amountInput;

  /**
   * Bound to p_progress, which is a different id from the one behind loadingBar
   * (p_loading_progress).
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ShimmerFrameLayout loadingShimmerLayout;

  @NonNull
  public final View summaryDivider;

  @NonNull
  public final TextView summarySubtitleText;

  @NonNull
  public final TextView summaryTitleText;

  @NonNull
  public final TextView valueText;

  /**
   * A NestedScrollView here. The simple wallet layout binds the same sv_content id as a plain
   * ScrollView, so each class's declared type must match its own layout.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ShimmerFrameLayout bottomShimmerLayout;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView bottomSubtitleText;

  @NonNull
  public final TextView bottomTitleText;

  @NonNull
  public final TextView bottomValueText;

  @NonNull
  public final LinearLayout bottomContainer;

  /**
   * Private, so only bind constructs instances. Every view argument has been checked non-null
   * there. Many parameters share a type (TextView, View, LinearLayout, ShimmerFrameLayout), so the
   * order of arguments at the call site is the only thing that keeps each field on the right view.
   */
  private FragmentTopUpWalletBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull ProgressBar loadingBar,
      @NonNull ViewPager2 viewPager, @NonNull TextView titleText, @NonNull ImageView imageView,
      @NonNull ConstraintLayout contentLayout, @NonNull LinearLayout topLayout,
      @NonNull LayoutBalanceConverterBinding balanceConverter,
      @NonNull LayoutConverterInputsBinding converterInputs, @NonNull RecyclerView recyclerView,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull Guideline guideline,
      @NonNull LinearLayout footerLayout, @NonNull ShimmerFrameLayout footerShimmerLayout,
      @NonNull View footerDivider, @NonNull TextView footerSubtitleText,
      @NonNull TextView footerTitleText, @NonNull WeldanoEditText feeInput,
      @NonNull ItemZeroHashFooterBinding zeroHashFooter, @NonNull WeldanoEditText amountInput,
      @NonNull ProgressBar progressBar, @NonNull ShimmerFrameLayout loadingShimmerLayout,
      @NonNull View summaryDivider, @NonNull TextView summarySubtitleText,
      @NonNull TextView summaryTitleText, @NonNull TextView valueText,
      @NonNull NestedScrollView scrollView, @NonNull MaterialButton submitButton,
      @NonNull Guideline secondGuideline, @NonNull LinearLayout bottomLayout,
      @NonNull ShimmerFrameLayout bottomShimmerLayout, @NonNull View bottomDivider,
      @NonNull TextView bottomSubtitleText, @NonNull TextView bottomTitleText,
      @NonNull TextView bottomValueText, @NonNull LinearLayout bottomContainer) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.loadingBar = loadingBar;
    this.viewPager = viewPager;
    this.titleText = titleText;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.topLayout = topLayout;
    this.balanceConverter = balanceConverter;
    this.converterInputs = converterInputs;
    this.recyclerView = recyclerView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.guideline = guideline;
    this.footerLayout = footerLayout;
    this.footerShimmerLayout = footerShimmerLayout;
    this.footerDivider = footerDivider;
    this.footerSubtitleText = footerSubtitleText;
    this.footerTitleText = footerTitleText;
    this.feeInput = feeInput;
    this.zeroHashFooter = zeroHashFooter;
    this.amountInput = amountInput;
    this.progressBar = progressBar;
    this.loadingShimmerLayout = loadingShimmerLayout;
    this.summaryDivider = summaryDivider;
    this.summarySubtitleText = summarySubtitleText;
    this.summaryTitleText = summaryTitleText;
    this.valueText = valueText;
    this.scrollView = scrollView;
    this.submitButton = submitButton;
    this.secondGuideline = secondGuideline;
    this.bottomLayout = bottomLayout;
    this.bottomShimmerLayout = bottomShimmerLayout;
    this.bottomDivider = bottomDivider;
    this.bottomSubtitleText = bottomSubtitleText;
    this.bottomTitleText = bottomTitleText;
    this.bottomValueText = bottomValueText;
    this.bottomContainer = bottomContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopUpWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopUpWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always told not to attach. When attachToParent is true, the explicit addView
    // below does the attaching, and parent must then be non-null.
    View root = inflater.inflate(LayoutIds.fragment_top_up_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopUpWalletBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      // Lookups run top to bottom, and the first null one decides which id the exception names. A
      // view with a matching id but a different class throws ClassCastException at that lookup
      // instead.
      id = ViewIds.shimmer;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.p_loading_progress;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = ViewIds.vp_content;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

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

      id = ViewIds.cl_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.ll_top;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // An included layout is found by its include id as a plain View, then handed to that
      // layout's binding class.
      id = ViewIds.balance_converter;
      View balanceConverter = ViewBindings.findChildViewById(rootView, id);
      if (balanceConverter == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups. Any exception it throws propagates
      // from here, and the later ids are never checked.
      LayoutBalanceConverterBinding balanceConverterBinding = LayoutBalanceConverterBinding.bind(balanceConverter);

      id = ViewIds.converter_inputs;
      View converterInputs = ViewBindings.findChildViewById(rootView, id);
      if (converterInputs == null) {
        break missingId;
      }
      // The same pattern as balance_converter: find the include root, then bind it with its own
      // binding class.
      LayoutConverterInputsBinding converterInputsBinding = LayoutConverterInputsBinding.bind(converterInputs);

      id = ViewIds.rv_items;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.v_first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.v_second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      // guideline and guideline2 (found further down) are separate ids held in separate fields.
      id = ViewIds.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.ll_footer;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // shimmer_footer is one of four ShimmerFrameLayout lookups in this method, alongside
      // shimmer, shimmer_middle and shimmer_bottom. Each goes to its own field.
      id = ViewIds.shimmer_footer;
      ShimmerFrameLayout footerShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerShimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.v_footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = ViewIds.tv_footer_subtitle;
      TextView footerSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (footerSubtitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_footer_title;
      TextView footerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (footerTitleText == null) {
        break missingId;
      }

      // The fee input is looked up before zero_hash_footer and et_input. If the fee view is
      // missing, it is reported even when later views are also absent.
      id = ViewIds.et_fee_input;
      WeldanoEditText feeInput = ViewBindings.findChildViewById(rootView, id);
      if (feeInput == null) {
        break missingId;
      }

      id = ViewIds.zero_hash_footer;
      View zeroHashFooter = ViewBindings.findChildViewById(rootView, id);
      if (zeroHashFooter == null) {
        break missingId;
      }
      // Built only after zero_hash_footer was found non-null, so the nested bind always receives a
      // real view.
      ItemZeroHashFooterBinding zeroHashFooterBinding = ItemZeroHashFooterBinding.bind(zeroHashFooter);

      // The amount field uses et_input and the fee field uses et_fee_input. Both are
      // WeldanoEditText, so swapping the ids compiles and crosses the two inputs.
      id = ViewIds.et_input;
      WeldanoEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      // p_progress feeds the progressBar field, while p_loading_progress further up feeds
      // loadingBar. Both are ProgressBar, so exchanging these ids would still compile.
      id = ViewIds.p_progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.shimmer_middle;
      ShimmerFrameLayout loadingShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingShimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.v_summary_divider;
      View summaryDivider = ViewBindings.findChildViewById(rootView, id);
      if (summaryDivider == null) {
        break missingId;
      }

      id = ViewIds.tv_summary_subtitle;
      TextView summarySubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (summarySubtitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_summary_title;
      TextView summaryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (summaryTitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The declared NestedScrollView type must match the view class in this layout, or the lookup
      // throws ClassCastException.
      id = ViewIds.sv_content;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.mb_submit;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.guideline2;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.shimmer_bottom;
      ShimmerFrameLayout bottomShimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomShimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.v_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = ViewIds.tv_bottom_subtitle;
      TextView bottomSubtitleText = ViewBindings.findChildViewById(rootView, id);
      if (bottomSubtitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_bottom_title;
      TextView bottomTitleText = ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleText == null) {
        break missingId;
      }

      id = ViewIds.tv_bottom_value;
      TextView bottomValueText = ViewBindings.findChildViewById(rootView, id);
      if (bottomValueText == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means every id in the sequence was
      // found.
      id = ViewIds.ll_bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly. The three nested bindings
      // are passed in place of their raw include views.
      return new FragmentTopUpWalletBinding((CoordinatorLayout) rootView, shimmerLayout,
          loadingBar, viewPager, titleText, imageView, contentLayout, topLayout,
          balanceConverterBinding, converterInputsBinding, recyclerView, firstDivider,
          secondDivider, guideline, footerLayout, footerShimmerLayout, footerDivider,
          footerSubtitleText, footerTitleText, feeInput, zeroHashFooterBinding, amountInput,
          progressBar, loadingShimmerLayout, summaryDivider, summarySubtitleText,
          summaryTitleText, valueText, scrollView, submitButton, secondGuideline, bottomLayout,
          bottomShimmerLayout, bottomDivider, bottomSubtitleText, bottomTitleText,
          bottomValueText, bottomContainer);
    }
    // id holds the last id assigned before the break. For example, a missing ll_bottom_container
    // yields a name ending in id/ll_bottom_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
