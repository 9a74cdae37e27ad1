/*
 * Binds the LinearLayout-rooted layout LayoutIds.fragmentVerifyDescriptor to a button, six
 * TextViews, a WeldanoEditText, a progress bar and a contentLayout field. inflate routes through
 * bind, which checks children in order and throws with the resource name of the first missing id.
 * contentLayout is not looked up as a child: it is the root view itself, so it and getRoot return
 * the same LinearLayout.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.views.inputs.WeldanoEditText;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentVerifyDescriptorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Same object as rootView; changes made through it apply to the root of the whole screen.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  /**
   * Typed as WeldanoEditText, so code using this binding can call that class's members without a
   * cast.
   */
  @NonNull
  public final WeldanoEditText editText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textSixth;

  /**
   * Private; bind is the only caller and passes the root as both rootView and contentLayout.
   */
  private FragmentVerifyDescriptorBinding(@NonNull LinearLayout rootView, @NonNull Button button,
      @NonNull LinearLayout contentLayout, @NonNull TextView textFirst,
      @NonNull TextView textSecond, @NonNull TextView textThird, @NonNull TextView textFourth,
      @NonNull WeldanoEditText editText, @NonNull ProgressBar progressBar,
      @NonNull TextView textFifth, @NonNull TextView textSixth) {
    this.rootView = rootView;
    this.button = button;
    this.contentLayout = contentLayout;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.editText = editText;
    this.progressBar = progressBar;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyDescriptorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyDescriptorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root for bind; with attachToParent
    // true, the addView below needs a non-null parent.
    View root = inflater.inflate(LayoutIds.fragmentVerifyDescriptor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyDescriptorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      // The button is checked first, so a layout lacking it fails here before the root cast.
      id = ViewIds.descriptorButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast happens after the button check and before the text lookups, so a non-LinearLayout
      // root throws ClassCastException here rather than at the constructor call. It needs no null
      // check because it is the argument itself.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = ViewIds.descriptorTextFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ViewIds.descriptorTextSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ViewIds.descriptorTextThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ViewIds.descriptorTextFourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ViewIds.descriptorInput;
      // The view with id descriptorInput must be a WeldanoEditText, or this assignment throws
      // ClassCastException.
      WeldanoEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Uses the shared ViewIds.progressBar, not a descriptor-prefixed id like the other children.
      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.descriptorTextFifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = ViewIds.descriptorTextSixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      // The root is cast again and passed as both rootView and contentLayout.
      return new FragmentVerifyDescriptorBinding((LinearLayout) rootView, button, contentLayout,
          textFirst, textSecond, textThird, textFourth, editText, progressBar, textFifth,
          textSixth);
    }
    // If descriptorTextThird is absent, id was set to ViewIds.descriptorTextThird just before its
    // lookup, and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
