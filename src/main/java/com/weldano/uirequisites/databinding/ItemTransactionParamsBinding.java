/*
 * Binds a FrameLayout-rooted item whose only child is an included section, exposed as paramsMap
 * through a nested ViewTextMapBinding. inflate produces the root and passes it to bind. bind finds
 * the paramsMap view, wraps it and builds the holder, or throws a NullPointerException naming the
 * id when the view is absent.
 */
package com.weldano.uirequisites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

import com.weldano.core.databinding.ViewTextMapBinding;

public final class ItemTransactionParamsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewTextMapBinding paramsMap;

  private ItemTransactionParamsBinding(@NonNull FrameLayout rootView,
      @NonNull ViewTextMapBinding paramsMap) {
    this.rootView = rootView;
    this.paramsMap = paramsMap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_transaction_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionParamsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.paramsMap;
      View paramsMap = ViewBindings.findChildViewById(rootView, id);
      if (paramsMap == null) {
        break missingId;
      }
      ViewTextMapBinding binding_paramsMap = ViewTextMapBinding.bind(paramsMap);

      // The root cast throws ClassCastException unless the given view is a FrameLayout.
      return new ItemTransactionParamsBinding((FrameLayout) rootView, binding_paramsMap);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
