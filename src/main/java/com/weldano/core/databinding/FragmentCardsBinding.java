/*
 * Binds the cards screen, a ConstraintLayout root with two frames, a card stack view, a
 * swipe-refresh view and an included toolbar. inflate inflates detached, may add the root to the
 * parent, then calls bind, the only path that builds an instance. bind looks up each id in turn,
 * wraps the toolbar child in its own LayoutToolbarBinding, and throws for the first id that
 * resolves to no view. All fields are final and set once by the private constructor.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.views.stack.CardStackView;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentCardsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final CardStackView cardStack;

  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The toolbar binding comes before the card stack in the parameters, unlike the field order;
   * bind passes its arguments in this parameter order.
   */
  private FragmentCardsBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout bottomFrame,
      @NonNull FrameLayout topFrame, @NonNull LayoutToolbarBinding toolbarBinding,
      @NonNull CardStackView cardStack, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.root = root;
    this.bottomFrame = bottomFrame;
    this.topFrame = topFrame;
    this.toolbarBinding = toolbarBinding;
    this.cardStack = cardStack;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Narrowed to ConstraintLayout so callers need no cast.
    return root;
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false; attaching happens by addView and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardsBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = ViewIds.bottomFrame;
      FrameLayout bottomFrame = ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = ViewIds.topFrame;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      // Kept as a plain View because the field stores a nested binding built from it, not the view
      // itself.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // Built before the card stack and refresh view are checked, so this nested binding is made
      // even if a later lookup then fails and no FragmentCardsBinding is returned.
      LayoutToolbarBinding binding_toolbarBinding = LayoutToolbarBinding.bind(toolbarBinding);

      id = ViewIds.cardStack;
      CardStackView cardStack = ViewBindings.findChildViewById(rootView, id);
      if (cardStack == null) {
        break missingId;
      }

      id = ViewIds.cardsRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // ClassCastException here if the root is not a ConstraintLayout, after every lookup
      // succeeded.
      return new FragmentCardsBinding((ConstraintLayout) rootView, bottomFrame, topFrame,
          binding_toolbarBinding, cardStack, swipeRefresh);
    }
    // Example: both frames and the toolbar found but no card stack, so the message names
    // ViewIds.cardStack.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
