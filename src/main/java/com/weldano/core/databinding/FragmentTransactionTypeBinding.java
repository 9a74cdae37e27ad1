/*
 * Binds a layout whose root is a LinearLayout to three LinearLayout children, each exposed as a
 * final field. Both inflate overloads build the view tree from LayoutIds.fragmentTransactionType
 * and hand its root to bind. bind looks up each child by id in a fixed order and either builds the
 * binding or throws, naming the first id it could not find. The constructor is private and bind is
 * its only caller, so every field is non-null on any returned instance.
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

public final class FragmentTransactionTypeBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutFirst;

  @NonNull
  public final LinearLayout layoutSecond;

  @NonNull
  public final LinearLayout layoutThird;

  private FragmentTransactionTypeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutFirst, @NonNull LinearLayout layoutSecond,
      @NonNull LinearLayout layoutThird) {
    this.rootView = rootView;
    this.layoutFirst = layoutFirst;
    this.layoutSecond = layoutSecond;
    this.layoutThird = layoutThird;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than the parent,
    // which is what bind needs; a given parent still supplies layout params. Attaching is done by
    // hand below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragmentTransactionType, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionTypeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.layoutFirst;
      LinearLayout layoutFirst = ViewBindings.findChildViewById(rootView, id);
      if (layoutFirst == null) {
        break missingId;
      }

      id = ViewIds.layoutSecond;
      LinearLayout layoutSecond = ViewBindings.findChildViewById(rootView, id);
      if (layoutSecond == null) {
        break missingId;
      }

      id = ViewIds.layoutThird;
      LinearLayout layoutThird = ViewBindings.findChildViewById(rootView, id);
      if (layoutThird == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentTransactionTypeBinding((LinearLayout) rootView, layoutFirst, layoutSecond,
          layoutThird);
    }
    // id still holds the value set just before the failing lookup, so if only the second child is
    // absent the message names ViewIds.layoutSecond.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
