/*
 * Binds a limit row whose root is a LinearLayout, exposing a ProgressBar and three TextViews. Both
 * inflate overloads end in bind, which resolves the title, progress bar, used text and limit text
 * in that order. The constructor runs only when all four lookups succeed; otherwise the first
 * missing id is named in the thrown exception.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemLimitsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView usedText;

  @NonNull
  public final TextView limitText;

  private ItemLimitsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull ProgressBar progressBar, @NonNull TextView usedText, @NonNull TextView limitText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.usedText = usedText;
    this.limitText = limitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used to give the root its layout params while attaching is deferred;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.itemLimits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLimitsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the title and progress bar resolve but ViewIds.limitUsedText returns null, the block
    // exits with id set to that value. The limit text is then not checked, and only limitUsedText
    // is reported.
    missingId: {
      id = ViewIds.limitTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.limitProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.limitUsedText;
      TextView usedText = ViewBindings.findChildViewById(rootView, id);
      if (usedText == null) {
        break missingId;
      }

      id = ViewIds.limitValueText;
      TextView limitText = ViewBindings.findChildViewById(rootView, id);
      if (limitText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ItemLimitsBinding((LinearLayout) rootView, titleText, progressBar, usedText,
          limitText);
    }
    // getResourceName turns the id left by the failed lookup into its readable package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
