package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * A view binding class for the layout "layout_support_service.xml".
 */
public final class LayoutSupportServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  private LayoutSupportServiceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new LayoutSupportServiceBinding instance from the given LayoutInflater.
   * <p>
   * Equivalent to calling {@code inflate(LayoutInflater, null, false)}.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @return A new view binding instance.
   */
  @NonNull
  public static LayoutSupportServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new LayoutSupportServiceBinding instance from the given LayoutInflater, optionally
   * attached to the given view group.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @param parent The view group to attach to, if attachToParent is true.
   * @param attachToParent  Whether to attach the newly built view hierarchy.
   * @return A new view binding instance.
   */
  @NonNull
  public static LayoutSupportServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layoutSupportService, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new LayoutSupportServiceBinding instance.
   *
   * @param rootView The view to bind to.
   * @return A new view binding instance.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static LayoutSupportServiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.supportSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.supportTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutSupportServiceBinding((LinearLayout) rootView, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
