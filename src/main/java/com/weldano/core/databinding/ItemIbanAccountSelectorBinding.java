/*
 * Binds an account-selector row with a ConstraintLayout root, exposing a plain View, an ImageView,
 * a ProgressBar and three TextViews. Both inflate overloads finish in bind, which resolves the six
 * children in order. It builds the binding only when none is missing, and otherwise throws with
 * the first absent id.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemIbanAccountSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View selectionView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView balanceText;

  private ItemIbanAccountSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View selectionView, @NonNull ImageView iconView, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView balanceText) {
    this.rootView = rootView;
    this.selectionView = selectionView;
    this.iconView = iconView;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.balanceText = balanceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIbanAccountSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIbanAccountSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params during inflation; with attachToParent true the
    // root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.itemIbanAccountSelector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIbanAccountSelectorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if selectionView and iconView resolve but the ViewIds.progressBar lookup
    // returns null, the block exits with id set to that value. The three text views are then never
    // looked up.
    missingId: {
      id = ViewIds.selectionView;
      View selectionView = ViewBindings.findChildViewById(rootView, id);
      if (selectionView == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // ItemIdentificationBinding also looks up ViewIds.progressBar, so each of the two layouts
      // needs its own ProgressBar under that id.
      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.selectorTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.selectorSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException.
      return new ItemIbanAccountSelectorBinding((ConstraintLayout) rootView, selectionView,
          iconView, progressBar, titleText, subtitleText, balanceText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
