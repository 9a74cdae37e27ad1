/*
 * Collects the views of a header layout whose root is a ConstraintLayout, including two
 * TextInputEditText fields and a constraint Barrier, into one object. inflate builds the tree from
 * SyroNexLayouts.header and calls bind. bind finds each child in turn and throws a
 * NullPointerException naming the first one that is missing. The root is exposed twice, through
 * getRoot and through headerLayout, and both refer to the same object.
 */
package com.weldano.uiibanwithdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import syronex.SyroNexIds;
import syronex.SyroNexLayouts;

/**
 * Holds the views of the SyroNexLayouts.header layout. Fields are never null after bind
 * returns.
 */
public final class ViewHeaderSyroNexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View dividerView;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextInputEditText fromInput;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextInputEditText toInput;

  private ViewHeaderSyroNexBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull ImageView iconView, @NonNull View dividerView,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView titleView,
      @NonNull TextInputEditText fromInput, @NonNull TextView labelView,
      @NonNull TextInputEditText toInput) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.headerLayout = headerLayout;
    this.titleView = titleView;
    this.fromInput = fromInput;
    this.labelView = labelView;
    this.toInput = toInput;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHeaderSyroNexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHeaderSyroNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the header's own root. Attaching is done by
    // addView afterwards, which needs a non-null parent.
    View root = inflater.inflate(SyroNexLayouts.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHeaderSyroNexBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      // The Barrier is looked up like any other view, so it must carry this id in the layout or
      // bind throws.
      id = SyroNexIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The ids here carry a header prefix that the fields lack: iconView is found under
      // SyroNexIds.headerIconView, and titleView and labelView likewise. Renaming a field
      // therefore does not change the id it reads.
      id = SyroNexIds.headerIconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = SyroNexIds.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // findChildViewById never returns the root itself, so headerLayout comes from a cast of
      // rootView. The cast runs before the remaining lookups, so a root that is not a
      // ConstraintLayout throws ClassCastException even when later views are also missing.
      ConstraintLayout headerLayout = (ConstraintLayout) rootView;

      id = SyroNexIds.headerTitleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = SyroNexIds.fromInput;
      TextInputEditText fromInput = ViewBindings.findChildViewById(rootView, id);
      if (fromInput == null) {
        break missingId;
      }

      id = SyroNexIds.headerLabelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = SyroNexIds.toInput;
      TextInputEditText toInput = ViewBindings.findChildViewById(rootView, id);
      if (toInput == null) {
        break missingId;
      }

      // This cast repeats the one taken for headerLayout, so rootView and headerLayout end up as
      // the same reference.
      return new ViewHeaderSyroNexBinding((ConstraintLayout) rootView, barrier, iconView,
          dividerView, headerLayout, titleView, fromInput, labelView, toInput);
    }
    // After a failed lookup of SyroNexIds.fromInput, for example, id still holds that value, and
    // getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
