/*
 * Binds the transaction detail layout to typed fields: the toolbar, a title and amount text, an
 * icon, an item list, two buttons and a container. It also covers layout-only helpers such as a
 * barrier, two guidelines and a divider view. inflate builds the tree and passes its root to bind.
 * bind checks twelve ids in turn and leaves through a labeled block at the first missing one, so a
 * missing lookup throws and never yields a partly filled binding.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentDetailTransactionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and the guidelines are constraint helpers that position other views, yet bind requires
   * them like any visible widget.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final Guideline guideline22;

  @NonNull
  public final LinearLayout continerLayout;

  @NonNull
  public final MaterialButton button0;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final Guideline guideline44;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final TextView txtAmount;

  @NonNull
  public final TextView txtTitle;

  private FragmentDetailTransactionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull View divider, @NonNull Guideline guideline22,
      @NonNull LinearLayout continerLayout, @NonNull MaterialButton button0,
      @NonNull MaterialButton button1, @NonNull Guideline guideline44, @NonNull Toolbar toolbar,
      @NonNull ImageView iconImg, @NonNull RecyclerView itemsList, @NonNull TextView txtAmount,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.divider = divider;
    this.guideline22 = guideline22;
    this.continerLayout = continerLayout;
    this.button0 = button0;
    this.button1 = button1;
    this.guideline44 = guideline44;
    this.toolbar = toolbar;
    this.iconImg = iconImg;
    this.itemsList = itemsList;
    this.txtAmount = txtAmount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent; the parent only
    // supplies layout parameters, and attaching is done by the explicit addView below.
    View root = inflater.inflate(LayoutIds.fragmentDetailTransaction, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null, so callers that attach must pass a
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailTransactionBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, after a break, it holds exactly the id that
    // failed.
    missingId: {
      id = ViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The guidelines are looked up through the same generic findChildViewById call, whose result
      // type is inferred from the local variable.
      id = ViewIds.guideline22;
      Guideline guideline22 = ViewBindings.findChildViewById(rootView, id);
      if (guideline22 == null) {
        break missingId;
      }

      id = ViewIds.continerLayout;
      LinearLayout continerLayout = ViewBindings.findChildViewById(rootView, id);
      if (continerLayout == null) {
        break missingId;
      }

      // The two buttons are checked in order, so if both are absent the message names
      // ViewIds.button0.
      id = ViewIds.button0;
      MaterialButton button0 = ViewBindings.findChildViewById(rootView, id);
      if (button0 == null) {
        break missingId;
      }

      id = ViewIds.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.guideline44;
      Guideline guideline44 = ViewBindings.findChildViewById(rootView, id);
      if (guideline44 == null) {
        break missingId;
      }

      // Example: if barrier through guideline44 are all present but ViewIds.toolbar is absent, the
      // block breaks here and the thrown message names the toolbar resource.
      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.iconImg;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = ViewIds.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = ViewIds.txtAmount;
      TextView txtAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtAmount == null) {
        break missingId;
      }

      id = ViewIds.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root cast still fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentDetailTransactionBinding((ConstraintLayout) rootView, barrier, divider,
          guideline22, continerLayout, button0, button1, guideline44, toolbar, iconImg, itemsList,
          txtAmount, txtTitle);
    }
    // getResourceName turns the numeric id into its resource name so the failure message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
