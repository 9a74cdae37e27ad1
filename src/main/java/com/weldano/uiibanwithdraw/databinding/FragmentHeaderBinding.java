/*
 * Wraps the withdraw header layout, a ConstraintLayout root, as typed references to three included
 * layouts plus a ScrollView and an appcompat Toolbar. inflate passes its root to bind, which
 * checks the five children in order and throws for the first missing one. The walletFragment child
 * goes to FragmentSyroNexWalletBinding.bind, so that whole nested tree is checked as part of this
 * one and must have a CoordinatorLayout root. getContent and getSubmitButton fall outside that
 * check and search the tree each time they are called.
 */
package com.weldano.uiibanwithdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.core.databinding.FragmentSelectorEstimateBinding;
import com.weldano.core.databinding.ViewHintBinding;

import syronex.Ids;
import syronex.Layouts;

public final class FragmentHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentSyroNexWalletBinding walletFragment;

  @NonNull
  public final ViewHintBinding vHint;

  @NonNull
  public final ViewHeaderSyroNexBinding withdrawHeader;

  @NonNull
  public final ScrollView invoice;

  @NonNull
  public final Toolbar toolbar;

  private FragmentHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentSyroNexWalletBinding walletFragment,
      @NonNull ViewHintBinding vHint, @NonNull ViewHeaderSyroNexBinding withdrawHeader,
      @NonNull ScrollView invoice, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.walletFragment = walletFragment;
    this.vHint = vHint;
    this.withdrawHeader = withdrawHeader;
    this.invoice = invoice;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** The requisites list block under the invoice. */
  @NonNull
  public FragmentSelectorEstimateBinding getContent() {
    // Builds a new FragmentSelectorEstimateBinding on every call, so two calls return two distinct
    // wrapper objects. Keep the result if it is needed more than once.
    return FragmentSelectorEstimateBinding.bind(ViewBindings.findChildViewById(rootView, Ids.content));
  }

  /** The button that submits the withdrawal. */
  @NonNull
  public Button getSubmitButton() {
    // bind never checks this ID, so it can be absent while the rest of the layout binds.
    return ViewBindings.findChildViewById(rootView, Ids.submitButton);
  }

  @NonNull
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and addView runs
    // afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(Layouts.fragmentHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = Ids.walletFragment;
      View walletFragment = ViewBindings.findChildViewById(rootView, id);
      if (walletFragment == null) {
        break missingId;
      }
      // If this nested bind throws, either a NullPointerException naming its own missing child or
      // a ClassCastException for a root that is not a CoordinatorLayout, vHint and the later
      // children are never checked.
      FragmentSyroNexWalletBinding binding_walletFragment = FragmentSyroNexWalletBinding.bind(walletFragment);

      id = Ids.vHint;
      View vHint = ViewBindings.findChildViewById(rootView, id);
      if (vHint == null) {
        break missingId;
      }
      ViewHintBinding binding_vHint = ViewHintBinding.bind(vHint);

      id = Ids.withdrawHeader;
      View withdrawHeader = ViewBindings.findChildViewById(rootView, id);
      if (withdrawHeader == null) {
        break missingId;
      }
      ViewHeaderSyroNexBinding binding_withdrawHeader = ViewHeaderSyroNexBinding.bind(withdrawHeader);

      id = Ids.invoice;
      ScrollView invoice = ViewBindings.findChildViewById(rootView, id);
      if (invoice == null) {
        break missingId;
      }

      id = Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all five children are found. A root that is not a
      // ConstraintLayout throws ClassCastException.
      return new FragmentHeaderBinding((ConstraintLayout) rootView, binding_walletFragment,
          binding_vHint, binding_withdrawHeader, invoice, toolbar);
    }
    // If walletFragment and vHint are found but withdrawHeader is not, id is Ids.withdrawHeader
    // here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
