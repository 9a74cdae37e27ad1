package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.LayoutIds;

/**
 * A view binding class for the layout "placeholder_limit_item.xml".
 */
public final class PlaceholderLimitItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private PlaceholderLimitItemBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new PlaceholderLimitItemBinding instance from the given LayoutInflater.
   * <p>
   * Equivalent to calling {@code inflate(LayoutInflater, null, false)}.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @return A new view binding instance.
   */
  @NonNull
  public static PlaceholderLimitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new PlaceholderLimitItemBinding instance from the given LayoutInflater, optionally
   * attached to the given view group.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @param parent The view group to attach to, if attachToParent is true.
   * @param attachToParent  Whether to attach the newly built view hierarchy.
   * @return A new view binding instance.
   */
  @NonNull
  public static PlaceholderLimitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.placeholderLimitItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new PlaceholderLimitItemBinding instance.
   *
   * @param rootView The view to bind to.
   * @return A new view binding instance.
   * @throws NullPointerException if the given view is null.
   */
  @NonNull
  public static PlaceholderLimitItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PlaceholderLimitItemBinding((FrameLayout) rootView);
  }
}
