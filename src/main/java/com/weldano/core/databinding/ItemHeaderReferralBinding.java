/*
 * Inflates or wraps the item_header_referral layout and exposes its two required children. Both
 * inflate overloads inflate unattached, optionally add the root to parent, then call bind. bind
 * looks up referral_button then referral_share_view and throws NullPointerException naming the
 * first one missing.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.core.ReferralShareView;
import com.weldano.views.buttons.WeldanoButton;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Referral header: a LinearLayout root with a required WeldanoButton and ReferralShareView.
 */
public final class ItemHeaderReferralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WeldanoButton button;

  @NonNull
  public final ReferralShareView shareView;

  private ItemHeaderReferralBinding(@NonNull LinearLayout rootView,
      @NonNull WeldanoButton button, @NonNull ReferralShareView shareView) {
    this.rootView = rootView;
    this.button = button;
    this.shareView = shareView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since otherwise addView below is
    // called on it.
    View root = inflater.inflate(LayoutIds.item_header_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderReferralBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id records the ID being searched, so the break leaves it on the missing one. If
    // referral_button is absent, referral_share_view is never searched and the message names
    // referral_button.
    missingId: {
      id = ViewIds.referral_button;
      WeldanoButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.referral_share_view;
      ReferralShareView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      // Reached only with both children found; a root that is not a LinearLayout throws
      // ClassCastException on this cast.
      return new ItemHeaderReferralBinding((LinearLayout) rootView, button, shareView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
