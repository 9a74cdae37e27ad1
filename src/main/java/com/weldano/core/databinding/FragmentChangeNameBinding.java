/*
 * Binds the change-name layout, a ConstraintLayout root with an included toolbar, a save button
 * and two text views. inflate inflates detached, optionally adds the root to the given parent, and
 * then calls bind. bind resolves the four ids in order, wraps the toolbar child in a
 * LayoutToolbarBinding, and builds the binding only if nothing is missing; otherwise it throws
 * with the first missing id's resource name.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentChangeNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * A nested binding for the included toolbar, built from the view under ViewIds.toolbarLayout.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextView labelText;

  /**
   * Holds the view found under ViewIds.titleText, not a hint id.
   */
  @NonNull
  public final TextView hintText;

  private FragmentChangeNameBinding(@NonNull ConstraintLayout root,
      @NonNull LayoutToolbarBinding toolbarBinding, @NonNull MaterialButton saveButton,
      @NonNull TextView labelText, @NonNull TextView hintText) {
    this.root = root;
    this.toolbarBinding = toolbarBinding;
    this.saveButton = saveButton;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root typed as ConstraintLayout.
    return root;
  }

  @NonNull
  public static FragmentChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching, when requested, is done by addView and
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(LayoutIds.fragment_change_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeNameBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = ViewIds.toolbarLayout;
      // Found as a plain View because only the nested binding, not the view, is kept.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // Created before the other three lookups, so it exists even when a later missing view makes
      // bind throw.
      LayoutToolbarBinding binding_toolbarBinding = LayoutToolbarBinding.bind(toolbarBinding);

      id = ViewIds.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      // Note the id: the hintText field is filled from ViewIds.titleText.
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException once every view was found.
      return new FragmentChangeNameBinding((ConstraintLayout) rootView, binding_toolbarBinding,
          saveButton, labelText, hintText);
    }
    // Example: toolbar, button and label found but no view under ViewIds.titleText, so the message
    // names titleText.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
