package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * A view binding class for the layout "view_all_requisites.xml".
 */
public final class ViewAllRequisitesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView secondText;

  private ViewAllRequisitesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView firstText, @NonNull ImageView iconImage, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.iconImage = iconImage;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new ViewAllRequisitesBinding instance from the given LayoutInflater.
   * <p>
   * Equivalent to calling {@code inflate(LayoutInflater, null, false)}.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @return A new view binding instance.
   */
  @NonNull
  public static ViewAllRequisitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new ViewAllRequisitesBinding instance from the given LayoutInflater, optionally
   * attached to the given view group.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @param parent The view group to attach to, if attachToParent is true.
   * @param attachToParent  Whether to attach the newly built view hierarchy.
   * @return A new view binding instance.
   */
  @NonNull
  public static ViewAllRequisitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.viewAllRequisites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new ViewAllRequisitesBinding instance.
   *
   * @param rootView The view to bind to.
   * @return A new view binding instance.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static ViewAllRequisitesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.requisitesIconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.requisitesFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.requisitesSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new ViewAllRequisitesBinding((ConstraintLayout) rootView, firstText, iconImage,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
