/*
 * Binds the ConstraintLayout-rooted layout LayoutIds.fragmentUserBlocked to a nested toolbar
 * binding, a FrameLayout, an ImageView and four TextViews. Both inflate overloads end in bind,
 * which is the only caller of the private constructor, so every field is non-null on any returned
 * instance. bind looks children up in the order of the constructor arguments and stops at the
 * first null. It then throws, giving that id's resource name.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentUserBlockedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the child found under ViewIds.toolbar through LayoutToolbarBinding.bind.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Found under ViewIds.blockedTitleText, not ViewIds.titleText.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final ImageView blockedImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Found under ViewIds.messageText; the field name does not match the id.
   */
  @NonNull
  public final TextView thirdText;

  private FragmentUserBlockedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView titleText,
      @NonNull FrameLayout frameContainer, @NonNull ImageView blockedImage,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.frameContainer = frameContainer;
    this.blockedImage = blockedImage;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached, with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned; attaching, if requested,
    // happens by hand before binding.
    View root = inflater.inflate(LayoutIds.fragmentUserBlocked, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; the child checks in bind run only after the view is already
      // attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBlockedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built right after the toolbar's null check, so LayoutToolbarBinding.bind never receives
      // null and runs before blockedTitleText is searched.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = ViewIds.blockedTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = ViewIds.blockedImage;
      ImageView blockedImage = ViewBindings.findChildViewById(rootView, id);
      if (blockedImage == null) {
        break missingId;
      }

      id = ViewIds.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seven lookups succeed; another
      // root type throws ClassCastException.
      return new FragmentUserBlockedBinding((ConstraintLayout) rootView, binding_toolbar, titleText,
          frameContainer, blockedImage, firstText, secondText, thirdText);
    }
    // When several children are absent, only the first is reported: with frameContainer and
    // blockedImage both missing, id was last set to ViewIds.frameContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
