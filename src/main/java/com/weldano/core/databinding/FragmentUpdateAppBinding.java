/*
 * Binds a ConstraintLayout-rooted screen to a nested toolbar binding, two TextViews and a Button.
 * inflate builds the tree from LayoutIds.fragmentUpdateApp and passes it to bind. bind checks the
 * children in field order and throws a NullPointerException naming the first missing id. The
 * toolbar child is wrapped by LayoutToolbarBinding.bind, so that binding's own lookups run as part
 * of this one.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentUpdateAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a LayoutToolbarBinding rather than a View; its root is the child found under
   * ViewIds.toolbarContainer.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button updateButton;

  private FragmentUpdateAppBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView titleText,
      @NonNull TextView messageText, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.messageText = messageText;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind; the parent, when given,
    // only supplies layout params until the explicit addView below.
    View root = inflater.inflate(LayoutIds.fragmentUpdateApp, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: with a null parent and attachToParent true, this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateAppBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The toolbar is looked up under ViewIds.toolbarContainer, not ViewIds.toolbar.
      id = ViewIds.toolbarContainer;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything LayoutToolbarBinding.bind throws surfaces
      // before titleText, messageText or updateButton are checked.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException here,
      // after all four lookups have passed.
      return new FragmentUpdateAppBinding((ConstraintLayout) rootView, binding_toolbar, titleText,
          messageText, updateButton);
    }
    // getResourceName turns the int id into its full resource name for the message; an id unknown
    // to these resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
