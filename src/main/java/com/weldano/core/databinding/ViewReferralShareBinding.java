/*
 * Binds the view_referral_share layout, whose views are inflated directly into a parent the caller
 * supplies, and exposes two WeldanoButton and two TextView children. inflate adds the layout to
 * parent and then binds parent itself, so getRoot returns that parent rather than a view created
 * here. bind checks four ids in a fixed order and throws on the first one missing.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.views.buttons.WeldanoButton;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ViewReferralShareBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WeldanoButton firstButton;

  @NonNull
  public final WeldanoButton secondButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  private ViewReferralShareBinding(@NonNull View rootView, @NonNull WeldanoButton firstButton,
      @NonNull WeldanoButton secondButton, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReferralShareBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are attached to it and it becomes the binding
    // root. A null parent fails here with the message parent rather than somewhere deeper in
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // needed: bind searches parent directly.
    inflater.inflate(LayoutIds.view_referral_share, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewReferralShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.firstButton;
      WeldanoButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.secondButton;
      WeldanoButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.shareText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any view holding these four ids can be
      // bound.
      return new ViewReferralShareBinding(rootView, firstButton, secondButton, firstText, secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
