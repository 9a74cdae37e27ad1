/*
 * Inflates or binds the view_verify_systems layout, whose LinearLayout root holds a nested layout
 * under id legalAddress. bind finds that child and hands it to ViewLegalAddressBinding.bind, so
 * the nested binding runs its own checks and may throw for its own missing ids. systemsLayout is
 * the root itself rather than a separate child.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ViewVerifySystemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewLegalAddressBinding legalAddressBinding;

  @NonNull
  public final LinearLayout systemsLayout;

  private ViewVerifySystemsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewLegalAddressBinding legalAddressBinding,
      @NonNull LinearLayout systemsLayout) {
    this.rootView = rootView;
    this.legalAddressBinding = legalAddressBinding;
    this.systemsLayout = systemsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVerifySystemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerifySystemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.view_verify_systems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerifySystemsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.legalAddress;
      View legalAddressBinding = ViewBindings.findChildViewById(rootView, id);
      if (legalAddressBinding == null) {
        break missingId;
      }
      // The nested bind receives the found child as its own root. Any error it raises propagates
      // unchanged, and the outer message below covers only a missing legalAddress.
      ViewLegalAddressBinding binding_legalAddressBinding = ViewLegalAddressBinding.bind(legalAddressBinding);

      // systemsLayout and rootView are the same object. The cast fails with ClassCastException if
      // the root is not a LinearLayout.
      LinearLayout systemsLayout = (LinearLayout) rootView;

      return new ViewVerifySystemsBinding((LinearLayout) rootView, binding_legalAddressBinding,
          systemsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
