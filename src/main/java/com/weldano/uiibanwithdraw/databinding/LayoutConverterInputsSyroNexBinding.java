/*
 * Binds the five child views of the converter inputs layout, whose root is a FrameLayout, into one
 * object whose fields are fixed when it is built. inflate builds the tree from
 * SyroNexLayouts.converterInputs and passes its root to bind. bind looks up each child in a fixed
 * order and throws on the first one it cannot find.
 */
package com.weldano.uiibanwithdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import syronex.SyroNexIds;
import syronex.SyroNexLayouts;

/**
 * Holds the views of the SyroNexLayouts.converterInputs layout. All fields are non-null once
 * built, since bind throws on the first view it cannot find.
 */
public final class LayoutConverterInputsSyroNexBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final TextView labelView;

  private LayoutConverterInputsSyroNexBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull TextInputEditText amountInput,
      @NonNull View firstDivider, @NonNull View secondDivider, @NonNull TextView labelView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.amountInput = amountInput;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutConverterInputsSyroNexBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConverterInputsSyroNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the layout's own root comes back rather than the
    // parent. When attachToParent is true the view is added afterwards, which needs a non-null
    // parent.
    View root = inflater.inflate(SyroNexLayouts.converterInputs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConverterInputsSyroNexBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = SyroNexIds.containerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = SyroNexIds.amountInput;
      // The amount field is typed as the Material TextInputEditText, so a view under this id whose
      // class is not TextInputEditText or a subclass fails the assignment with ClassCastException.
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = SyroNexIds.firstDivider;
      // The two dividers are plain Views under separate ids. Both must exist, and swapping their
      // ids in the layout would swap the fields without any error.
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = SyroNexIds.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = SyroNexIds.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only after every lookup has succeeded.
      return new LayoutConverterInputsSyroNexBinding((FrameLayout) rootView, containerLayout,
          amountInput, firstDivider, secondDivider, labelView);
    }
    // id still names the lookup that failed, for example SyroNexIds.firstDivider if the third
    // lookup returned null, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
