package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * A view binding class for the layout "view_hint.xml".
 */
public final class ViewHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout hintLayout;

  @NonNull
  public final TextView hintText;

  private ViewHintBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout hintLayout,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.hintLayout = hintLayout;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** The block holding the hint's views, shown or hidden as a whole. */
  @NonNull
  public LinearLayout getHintContainer() {
    return ViewBindings.findChildViewById(rootView, ViewIds.hintContainer);
  }

  /**
   * Inflates a new ViewHintBinding instance from the given LayoutInflater.
   * <p>
   * Equivalent to calling {@code inflate(LayoutInflater, null, false)}.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @return A new view binding instance.
   */
  @NonNull
  public static ViewHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new ViewHintBinding instance from the given LayoutInflater, optionally
   * attached to the given view group.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @param parent The view group to attach to, if attachToParent is true.
   * @param attachToParent  Whether to attach the newly built view hierarchy.
   * @return A new view binding instance.
   */
  @NonNull
  public static ViewHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.viewHint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new ViewHintBinding instance.
   *
   * @param rootView The view to bind to.
   * @return A new view binding instance.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static ViewHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.hintLayout;
      LinearLayout hintLayout = ViewBindings.findChildViewById(rootView, id);
      if (hintLayout == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new ViewHintBinding((FrameLayout) rootView, hintLayout, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
