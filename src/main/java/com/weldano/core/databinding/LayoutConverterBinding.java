/*
 * Binds the converter layout: a ConstraintLayout root holding ShimmerFrameLayout containers, a
 * progress bar, a ViewPager2, a RecyclerView, a NestedScrollView, LinearLayout sections, divider
 * views, TextView pairs, two WeldanoEditText fields and two nested bindings. inflate builds the
 * tree and hands its root to bind, which requires 25 children by id in a fixed order and throws,
 * naming the first missing one. Two of those children, inputs and footerHash, are found as plain
 * views and wrapped by their own bindings' bind calls. Four getters expose existing fields under
 * other names and add no views.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class LayoutConverterBinding implements ViewBinding {
  /**
   * This is the view bind was given, cast to ConstraintLayout; it is not looked up by id and has
   * no public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerTop;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout firstSection;

  /**
   * A binding rather than a view: LayoutConverterInputsBinding.bind wraps the child found under
   * converterInputs, so inputs.getRoot() is that child, and that child must be a FrameLayout.
   */
  @NonNull
  public final LayoutConverterInputsBinding inputs;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final ShimmerFrameLayout shimmerBottom;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final WeldanoEditText amountField;

  @NonNull
  public final LinearLayout thirdSection;

  @NonNull
  public final WeldanoEditText feeField;

  @NonNull
  public final ShimmerFrameLayout shimmerFooter;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerLabelOne;

  @NonNull
  public final TextView footerLabelTwo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout lowerSection;

  @NonNull
  public final ShimmerFrameLayout shimmerLower;

  @NonNull
  public final View lowerDivider;

  @NonNull
  public final TextView lowerLabelOne;

  @NonNull
  public final TextView lowerLabelTwo;

  /**
   * Also a nested binding, made by ItemZeroHashFooterBinding.bind from the child found under
   * converterFooterHash.
   */
  @NonNull
  public final ItemZeroHashFooterBinding footerHash;

  /**
   * Private and called only at the end of bind, once all 25 lookups and both nested bind calls
   * have returned, so every looked-up view is non-null.
   */
  private LayoutConverterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout shimmerTop, @NonNull ProgressBar progressBar,
      @NonNull ViewPager2 viewPager, @NonNull LinearLayout firstSection,
      @NonNull LayoutConverterInputsBinding inputs, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout secondSection, @NonNull ShimmerFrameLayout shimmerBottom,
      @NonNull View divider, @NonNull TextView labelOne, @NonNull TextView labelTwo,
      @NonNull WeldanoEditText amountField, @NonNull LinearLayout thirdSection,
      @NonNull WeldanoEditText feeField, @NonNull ShimmerFrameLayout shimmerFooter,
      @NonNull View footerDivider, @NonNull TextView footerLabelOne,
      @NonNull TextView footerLabelTwo, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout lowerSection, @NonNull ShimmerFrameLayout shimmerLower,
      @NonNull View lowerDivider, @NonNull TextView lowerLabelOne, @NonNull TextView lowerLabelTwo,
      @NonNull ItemZeroHashFooterBinding footerHash) {
    this.rootView = rootView;
    this.shimmerTop = shimmerTop;
    this.progressBar = progressBar;
    this.viewPager = viewPager;
    this.firstSection = firstSection;
    this.inputs = inputs;
    this.recyclerView = recyclerView;
    this.secondSection = secondSection;
    this.shimmerBottom = shimmerBottom;
    this.divider = divider;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.amountField = amountField;
    this.thirdSection = thirdSection;
    this.feeField = feeField;
    this.shimmerFooter = shimmerFooter;
    this.footerDivider = footerDivider;
    this.footerLabelOne = footerLabelOne;
    this.footerLabelTwo = footerLabelTwo;
    this.scrollView = scrollView;
    this.lowerSection = lowerSection;
    this.shimmerLower = shimmerLower;
    this.lowerDivider = lowerDivider;
    this.lowerLabelOne = lowerLabelOne;
    this.lowerLabelTwo = lowerLabelTwo;
    this.footerHash = footerHash;
  }

  /** The nested inputs layout, under the name the IBAN converter screen reads it by. */
  @NonNull
  public LayoutConverterInputsBinding getIncluding() {
    // Returns the inputs field itself, so this name and the field are one binding object.
    return inputs;
  }

  /** The withdraw screen's address field: the converter's extra input, enabled as loading ends. */
  @NonNull
  public WeldanoEditText getAddressInput() {
    // Returns amountField itself; a change made through either name affects the same
    // WeldanoEditText.
    return amountField;
  }

  /** The second extra field, which the sell screen hides along with the amount field. */
  @NonNull
  public WeldanoEditText getOutputField() {
    // Returns feeField itself, not a separate view.
    return feeField;
  }

  /** The withdraw screen's fee spinner, shown while the fee loads. */
  @NonNull
  public ProgressBar getFeeLoading() {
    // Returns progressBar, the field looked up under converterProgressBar.
    return progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConverterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into LayoutParams until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root, which bind
    // needs; a given parent still supplies LayoutParams, and attaching with a null parent throws
    // at addView.
    View root = inflater.inflate(LayoutIds.layoutConverter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConverterBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching, so a break leaves id on the failing lookup; the
    // block ends in a return, so the code after it runs only on a break.
    missingId: {
      id = ViewIds.converterShimmerTop;
      ShimmerFrameLayout shimmerTop = ViewBindings.findChildViewById(rootView, id);
      if (shimmerTop == null) {
        break missingId;
      }

      id = ViewIds.converterProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.converterViewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.converterFirstSection;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      // Only presence is checked here, as a plain View; its type and inner children are checked by
      // the nested bind call on the next line.
      id = ViewIds.converterInputs;
      View inputs = ViewBindings.findChildViewById(rootView, id);
      if (inputs == null) {
        break missingId;
      }
      // LayoutConverterInputsBinding.bind casts this view to FrameLayout and requires its own ten
      // children. A failure there throws with the nested id, before recyclerView or any later id
      // here is looked up.
      LayoutConverterInputsBinding binding_inputs = LayoutConverterInputsBinding.bind(inputs);

      id = ViewIds.converterRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.converterSecondSection;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = ViewIds.converterShimmerBottom;
      ShimmerFrameLayout shimmerBottom = ViewBindings.findChildViewById(rootView, id);
      if (shimmerBottom == null) {
        break missingId;
      }

      id = ViewIds.converterDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.converterLabelOne;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.converterLabelTwo;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.converterAmountField;
      WeldanoEditText amountField = ViewBindings.findChildViewById(rootView, id);
      if (amountField == null) {
        break missingId;
      }

      id = ViewIds.converterThirdSection;
      LinearLayout thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }

      id = ViewIds.converterFeeField;
      WeldanoEditText feeField = ViewBindings.findChildViewById(rootView, id);
      if (feeField == null) {
        break missingId;
      }

      id = ViewIds.converterShimmerFooter;
      ShimmerFrameLayout shimmerFooter = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFooter == null) {
        break missingId;
      }

      id = ViewIds.converterFooterDivider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = ViewIds.converterFooterLabelOne;
      TextView footerLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (footerLabelOne == null) {
        break missingId;
      }

      id = ViewIds.converterFooterLabelTwo;
      TextView footerLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (footerLabelTwo == null) {
        break missingId;
      }

      id = ViewIds.converterScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.converterLowerSection;
      LinearLayout lowerSection = ViewBindings.findChildViewById(rootView, id);
      if (lowerSection == null) {
        break missingId;
      }

      id = ViewIds.converterShimmerLower;
      ShimmerFrameLayout shimmerLower = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLower == null) {
        break missingId;
      }

      id = ViewIds.converterLowerDivider;
      View lowerDivider = ViewBindings.findChildViewById(rootView, id);
      if (lowerDivider == null) {
        break missingId;
      }

      id = ViewIds.converterLowerLabelOne;
      TextView lowerLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (lowerLabelOne == null) {
        break missingId;
      }

      id = ViewIds.converterLowerLabelTwo;
      TextView lowerLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (lowerLabelTwo == null) {
        break missingId;
      }

      id = ViewIds.converterFooterHash;
      View footerHash = ViewBindings.findChildViewById(rootView, id);
      if (footerHash == null) {
        break missingId;
      }
      // Bound last, so it runs only after the other 24 lookups and the inputs binding have
      // succeeded.
      ItemZeroHashFooterBinding binding_footerHash = ItemZeroHashFooterBinding.bind(footerHash);

      // The ConstraintLayout cast comes after every lookup, so a missing child is reported before
      // a wrong root type would throw ClassCastException.
      return new LayoutConverterBinding((ConstraintLayout) rootView, shimmerTop, progressBar,
          viewPager, firstSection, binding_inputs, recyclerView, secondSection, shimmerBottom,
          divider, labelOne, labelTwo, amountField, thirdSection, feeField, shimmerFooter,
          footerDivider, footerLabelOne, footerLabelTwo, scrollView, lowerSection, shimmerLower,
          lowerDivider, lowerLabelOne, lowerLabelTwo, binding_footerHash);
    }
    // Only the first failure in check order is named. For example, if labelOne and feeField are
    // both absent, id still holds labelOne's id, and getResourceName gives it as
    // package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
