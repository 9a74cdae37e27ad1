/*
 * Binds the email sign-in layout, giving typed access to its toolbar, input field, buttons,
 * progress bar, switch, texts and a constraint Group. inflate produces the tree and passes its
 * root to bind. bind looks up each view in a fixed order, nests the toolbar's binding, and only
 * then calls the private constructor. The first id not found stops the lookup and is reported by
 * name in a NullPointerException. containerLayout and the private root hold the same object.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentSignInWithEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: this is the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final WeldanoEditText editText;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to the views it
   * references.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final SwitchCompat switchCompat;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  /**
   * Parameters follow the lookup order in bind. Three TextViews and three ConstraintLayouts share
   * types, so a reordered call from bind would still compile but assign the wrong views.
   */
  private FragmentSignInWithEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding toolbar, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView titleText, @NonNull WeldanoEditText editText,
      @NonNull TextInputLayout inputLayout, @NonNull TextView infoText,
      @NonNull MaterialButton submitButton, @NonNull ProgressBar progressBar,
      @NonNull SwitchCompat switchCompat, @NonNull TextView messageText, @NonNull Group group,
      @NonNull AppCompatTextView labelText, @NonNull ConstraintLayout containerLayout,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.infoText = infoText;
    this.submitButton = submitButton;
    this.progressBar = progressBar;
    this.switchCompat = switchCompat;
    this.messageText = messageText;
    this.group = group;
    this.labelText = labelText;
    this.containerLayout = containerLayout;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInWithEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInWithEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root rather than the parent, which the cast
    // in bind relies on; the parent is passed only to build layout params.
    View root = inflater.inflate(LayoutIds.fragmentSignInWithEmail, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInWithEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its id.
    int id;
    missingId: {
      // The toolbar is looked up first, so when several views are missing, it is the one reported.
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception thrown while binding the toolbar leaves this method before the remaining
      // lookups run.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = ViewIds.signInContentLayout;
      // This content layout is a ConstraintLayout found under the root by id, unlike
      // containerLayout.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.signInTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // As in every step, id is set before the lookup so a break reports this exact view; a
      // missing edit text reports the signInEditText resource name.
      id = ViewIds.signInEditText;
      WeldanoEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = ViewIds.signInInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = ViewIds.signInInfoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = ViewIds.signInSubmitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = ViewIds.signInProgressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.signInSwitch;
      SwitchCompat switchCompat = ViewBindings.findChildViewById(rootView, id);
      if (switchCompat == null) {
        break missingId;
      }

      id = ViewIds.signInMessageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = ViewIds.signInGroup;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = ViewIds.signInLabelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // There is no lookup and no break here. This step cannot fail on a missing id; it throws
      // ClassCastException instead if the root is not a ConstraintLayout.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // The scroll view is checked last, so it is reported only when every earlier view exists.
      id = ViewIds.signInScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once as containerLayout.
      return new FragmentSignInWithEmailBinding((ConstraintLayout) rootView, binding_toolbar,
          contentLayout, titleText, editText, inputLayout, infoText, submitButton, progressBar,
          switchCompat, messageText, group, labelText, containerLayout, scrollView);
    }
    // Reached only through a break; getResourceName converts the last id tried into its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
