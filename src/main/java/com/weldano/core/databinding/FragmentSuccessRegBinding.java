/*
 * Binds the success-registration layout to typed view references. Either inflate overload inflates
 * LayoutIds.fragment_success_reg and passes the root to bind, or a caller can call bind directly
 * on a view inflated elsewhere. bind looks up the image and the two text views by id and hands
 * them, with the ConstraintLayout root, to the private constructor. It either returns a binding
 * whose fields are all non-null or throws naming the first view it could not find.
 */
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

public final class FragmentSuccessRegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView titleText;

  private FragmentSuccessRegBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView messageText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessRegBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessRegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the parent only supplies layout params
    // and attaching happens explicitly below. A true attachToParent therefore needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.fragment_success_reg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessRegBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id still naming it.
    int id;
    missingId: {
      id = ViewIds.iv_success_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.tv_message;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.tv_success_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentSuccessRegBinding((ConstraintLayout) rootView, imageView, messageText,
          titleText);
    }
    // getResourceName turns the numeric id back into its package:id/name form for the message. For
    // example, a missing tv_message yields a name ending in id/tv_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
