/*
 * Binds an identification row with a ConstraintLayout root, exposing a Group, a ProgressBar and
 * three TextViews. Both inflate overloads funnel into bind, which resolves the five children in
 * order. It stops at the first null and throws with that resource name, so the constructor only
 * ever receives non-null views.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ItemIdentificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView actionText;

  private ItemIdentificationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView statusText,
      @NonNull Group contentGroup, @NonNull ProgressBar progressBar, @NonNull TextView messageText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.statusText = statusText;
    this.contentGroup = contentGroup;
    this.progressBar = progressBar;
    this.messageText = messageText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIdentificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIdentificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build layout params here; attaching is done by the next step and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.itemIdentification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIdentificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters for error reporting. If statusText resolves but the content Group does not, id
    // holds ViewIds.identificationContentGroup when the block exits, and the later three views are
    // not checked.
    missingId: {
      id = ViewIds.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ViewIds.identificationContentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      // ItemIbanAccountSelectorBinding shares this id, so both layouts need a ProgressBar under
      // it.
      id = ViewIds.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // actionText is found through the shared ViewIds.mainText id, the same id the header, invite
      // and limit-header bindings use for one of their TextViews.
      id = ViewIds.mainText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new ItemIdentificationBinding((ConstraintLayout) rootView, statusText, contentGroup,
          progressBar, messageText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
