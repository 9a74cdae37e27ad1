/*
 * Binds the agreement layout, whose LinearLayoutCompat root holds an accept ProgressButton, a body
 * TextView, a Toolbar and a MaterialTextView. inflate inflates the layout and passes the root to
 * bind. bind resolves the four IDs in order and throws a NullPointerException naming the first one
 * it does not find.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.weldano.ui.views.ProgressButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentZhAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * ProgressButton is the app's own view class. The view at acceptButtonId must be a
   * ProgressButton, or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressButton acceptButton;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This field is typed MaterialTextView, while bodyText is a plain TextView. If the layout
   * changes either view's class, the new class must still match these field types.
   */
  @NonNull
  public final MaterialTextView agreementText;

  private FragmentZhAgreementBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ProgressButton acceptButton, @NonNull TextView bodyText,
      @NonNull Toolbar toolbar, @NonNull MaterialTextView agreementText) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.bodyText = bodyText;
    this.toolbar = toolbar;
    this.agreementText = agreementText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZhAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZhAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, this call returns the root itself, and the parent only supplies
    // layout params.
    View root = inflater.inflate(LayoutIds.zhAgreementLayout, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZhAgreementBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    missingId: {
      id = ViewIds.acceptButtonId;
      ProgressButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = ViewIds.bodyTextId;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The ID is agreementToolbarId, although the field is named toolbar.
      id = ViewIds.agreementToolbarId;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.agreementTextId;
      MaterialTextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      // The cast requires a LinearLayoutCompat root. It runs only after all four lookups have
      // succeeded.
      return new FragmentZhAgreementBinding((LinearLayoutCompat) rootView, acceptButton,
          bodyText, toolbar, agreementText);
    }
    // For example, if acceptButton and bodyText exist but the toolbar does not, id equals
    // agreementToolbarId here, and agreementText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
