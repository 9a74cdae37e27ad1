/*
 * Creates the view_user_input layout, or wraps an existing one, and exposes its edit field as
 * inputField. inflate inflates without attaching, adds the root to parent only when attachToParent
 * is true, and passes the root to bind. bind throws a NullPointerException naming id text when no
 * such child exists below the root. The FrameLayout cast rejects a root of any other type.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.views.inputs.WeldanoEditText;

import app.res.ViewIds;
import app.res.LayoutIds;

/**
 * Binding for view_user_input: a FrameLayout root holding a WeldanoEditText under id text.
 */
public final class ViewUserInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WeldanoEditText inputField;

  private ViewUserInputBinding(@NonNull FrameLayout rootView,
      @NonNull WeldanoEditText inputField) {
    this.rootView = rootView;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserInputBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as inflating with a null parent and no attachment, so the root is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_user_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.text;
      // The view under id text must be a WeldanoEditText. Any other type fails this assignment
      // with ClassCastException.
      WeldanoEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      return new ViewUserInputBinding((FrameLayout) rootView, inputField);
    }
    // The message is built from the resource name of the last id tried, which in this class can
    // only be text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
