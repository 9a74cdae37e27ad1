/*
 * Binds the promo fragment layout to typed fields for its three guidelines, two buttons, image,
 * shimmer container and two texts. The inflate overloads inflate LayoutIds.fragment_promo,
 * optionally add it to a parent, and delegate to bind. bind finds each child by id in a fixed
 * order and stops at the first miss with a NullPointerException naming that id. On success, it
 * casts the root to ConstraintLayout and builds the binding through the private constructor.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentPromoBinding implements ViewBinding {
  /**
   * The layout root itself, as given to bind; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  /**
   * Found under ViewIds.promoImage; titleText comes from ViewIds.promoTitle and descriptionText
   * from ViewIds.messageText.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * A ShimmerFrameLayout found by id among the root's descendants.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * The parameter order differs from the field order, and bind must follow the parameter order.
   * Several parameters share a type (three Guidelines, two MaterialButtons, two TextViews), so
   * swapping two of them would still compile but bind the wrong views.
   */
  private FragmentPromoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull ImageView imageView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull Guideline guidelineTop, @NonNull TextView titleText,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.imageView = imageView;
    this.titleText = titleText;
    this.guidelineStart = guidelineStart;
    this.secondaryButton = secondaryButton;
    this.descriptionText = descriptionText;
    this.guidelineEnd = guidelineEnd;
    this.shimmerLayout = shimmerLayout;
    this.guidelineTop = guidelineTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value as the layout root; with attach true,
    // inflate would return the parent instead, which bind cannot use.
    View root = inflater.inflate(LayoutIds.fragment_promo, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // If the first two guidelines are found but ViewIds.primaryButton is absent, the block exits
    // with id equal to ViewIds.primaryButton, and that id's name appears in the exception.
    missingId: {
      id = ViewIds.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ViewIds.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = ViewIds.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = ViewIds.promoImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = ViewIds.promoTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all nine lookups succeed, so a root of
      // another type raises ClassCastException rather than the missing-view message.
      return new FragmentPromoBinding((ConstraintLayout) rootView, guidelineStart, guidelineEnd,
          primaryButton, secondaryButton, imageView, shimmerLayout, guidelineTop, titleText,
          descriptionText);
    }
    // getResourceName converts the failed id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
