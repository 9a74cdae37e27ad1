/*
 * Binds the ConstraintLayout-rooted layout LayoutIds.fragmentVerify to its views: a nested toolbar
 * binding, two cards, a code input, scroll and content containers, a progress bar, an image, a
 * button, an actions row, ten TextViews and a nested footer binding. inflate creates the tree and
 * hands its root to bind. bind resolves each child by id in a fixed sequence and builds the
 * binding only when every lookup succeeds. The root ConstraintLayout is held twice, as rootView
 * behind getRoot and as the public rootLayout field. A missing child ends bind with a
 * NullPointerException naming the id that failed.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentVerifyBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored in rootLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the child under ViewIds.toolbar via LayoutToolbarBinding.bind, so toolbar views are
   * reached through this nested binding rather than directly.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final CardView cardFirst;

  @NonNull
  public final CardView cardSecond;

  /**
   * The view under ViewIds.codeInput must be an AppCompatEditText or a subclass; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * Resolved from ViewIds.messageText, not from an id named after the field.
   */
  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  @NonNull
  public final TextView textNine;

  @NonNull
  public final TextView textTen;

  /**
   * Not a child lookup: bind assigns the cast root view itself, so rootLayout and getRoot() are
   * the same object.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Wraps the child found under ViewIds.footer through ItemZeroHashFooterBinding.bind.
   */
  @NonNull
  public final ItemZeroHashFooterBinding footerBinding;

  private FragmentVerifyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutToolbarBinding toolbar,
      @NonNull CardView cardFirst, @NonNull CardView cardSecond,
      @NonNull AppCompatEditText codeInput, @NonNull ConstraintLayout contentLayout,
      @NonNull NestedScrollView scrollView, @NonNull ProgressBar progressBar,
      @NonNull ImageView imageView, @NonNull MaterialButton actionButton,
      @NonNull LinearLayout actionsLayout, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive,
      @NonNull TextView textSix, @NonNull TextView textSeven, @NonNull TextView textEight,
      @NonNull TextView textNine, @NonNull TextView textTen, @NonNull ConstraintLayout rootLayout,
      @NonNull ItemZeroHashFooterBinding footerBinding) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.codeInput = codeInput;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.progressBar = progressBar;
    this.imageView = imageView;
    this.actionButton = actionButton;
    this.actionsLayout = actionsLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.textNine = textNine;
    this.textTen = textTen;
    this.rootLayout = rootLayout;
    this.footerBinding = footerBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the inflated root itself, which bind needs; a given
    // parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.fragmentVerify, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so a missing child throws after the view is already in the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar View is wrapped right after its null check, before cardFirst is searched.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // Each step sets id before its search, so on a break id names the lookup that failed.
      id = ViewIds.cardFirst;
      CardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = ViewIds.cardSecond;
      CardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = ViewIds.codeInput;
      AppCompatEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      // This text lookup uses ViewIds.messageText; textTwo to textTen each use an id matching
      // their own name.
      id = ViewIds.messageText;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = ViewIds.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = ViewIds.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = ViewIds.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = ViewIds.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = ViewIds.textSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = ViewIds.textSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = ViewIds.textEight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = ViewIds.textNine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = ViewIds.textTen;
      TextView textTen = ViewBindings.findChildViewById(rootView, id);
      if (textTen == null) {
        break missingId;
      }

      // The root is cast here, before the footer lookup, so a non-ConstraintLayout root throws
      // ClassCastException even when the footer is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      // id takes the footer value only after the cast, so a missing footer is reported as
      // ViewIds.footer.
      id = ViewIds.footer;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // The footer View is wrapped by ItemZeroHashFooterBinding.bind; anything that binding
      // requires is checked there, not here.
      ItemZeroHashFooterBinding binding_footerBinding = ItemZeroHashFooterBinding.bind(footerBinding);

      // rootLayout is passed twice, filling both the private rootView and the public rootLayout
      // field.
      return new FragmentVerifyBinding(rootLayout, binding_toolbar, cardFirst,
          cardSecond, codeInput, contentLayout, scrollView, progressBar, imageView, actionButton,
          actionsLayout, textOne, textTwo, textThree, textFour, textFive, textSix, textSeven,
          textEight, textNine, textTen, rootLayout, binding_footerBinding);
    }
    // Lookups run in order through twenty-one ids, so if cardSecond is missing id is
    // ViewIds.cardSecond and the later ids are never checked or reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
