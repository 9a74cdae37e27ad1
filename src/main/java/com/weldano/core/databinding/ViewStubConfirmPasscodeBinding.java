/*
 * Inflates or binds the view_stub_confirm_passcode layout, a LinearLayout root holding one
 * VerifyPinView under id pinView. inflate always inflates without attaching, adds the root to
 * parent only when asked, then hands the root to bind. bind throws a NullPointerException naming
 * pinView if that child is absent.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.ui.views.verify.VerifyPinView;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ViewStubConfirmPasscodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerifyPinView pinView;

  private ViewStubConfirmPasscodeBinding(@NonNull LinearLayout rootView,
      @NonNull VerifyPinView pinView) {
    this.rootView = rootView;
    this.pinView = pinView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubConfirmPasscodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubConfirmPasscodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured only by the addView call below, and when it is true parent must
    // be non-null.
    View root = inflater.inflate(LayoutIds.view_stub_confirm_passcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubConfirmPasscodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.pinView;
      VerifyPinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a root of another type fails with
      // ClassCastException even when pinView is present.
      return new ViewStubConfirmPasscodeBinding((LinearLayout) rootView, pinView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
