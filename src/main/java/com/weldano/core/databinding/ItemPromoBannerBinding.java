/*
 * Binds a promo banner card whose root is a MaterialCardView containing a content
 * ConstraintLayout, a guideline, a barrier, an image and a text. Both inflate overloads end in
 * bind, which finds the five children by id in turn. It then either builds the binding or throws
 * with the first missing id.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class ItemPromoBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A Guideline is an invisible ConstraintLayout anchor that other views in the layout are
   * positioned against.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerText;

  private ItemPromoBannerBinding(@NonNull MaterialCardView rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline,
      @NonNull ImageView bannerImage, @NonNull TextView bannerText) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.bannerImage = bannerImage;
    this.bannerText = bannerText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPromoBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPromoBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true the view is added afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.item_promo_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPromoBannerBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so if any of them returns null the code after this block knows
    // which id was missing.
    missingId: {
      id = ViewIds.promo_barrier;
      Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }
      id = ViewIds.promo_content;
      // The ConstraintLayout found here is a child view under its own id; the root itself is the
      // card, cast when the binding is built.
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = ViewIds.promo_guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }
      id = ViewIds.promo_image;
      ImageView bannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }
      id = ViewIds.promo_text;
      TextView bannerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bannerText == null) {
        break missingId;
      }

      // The card cast happens only after all five lookups succeed, so a wrong root type surfaces
      // as ClassCastException rather than a missing-id error.
      return new ItemPromoBannerBinding((MaterialCardView) rootView, barrier, contentLayout,
          guideline, bannerImage, bannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
