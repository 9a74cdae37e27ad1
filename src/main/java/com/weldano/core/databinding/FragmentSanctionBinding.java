/*
 * Maps the sanction screen layout onto eight typed child references under a root ConstraintLayout:
 * a retry button, two guidelines, four text views and a logo image. bind searches for them in
 * declaration order and either returns a binding with all eight set or throws naming the first id
 * that was absent. The message text view is filled from the tvAgreeText id rather than from an id
 * matching its field name.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentSanctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnTryAgain;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final TextView tvSanctionBlocked;

  @NonNull
  public final TextView tvSanctionMessage;

  @NonNull
  public final TextView tvSanctionScript;

  @NonNull
  public final TextView tvSanctionVpnOff;

  @NonNull
  public final ImageView vSanctionLogo;

  private FragmentSanctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnTryAgain, @NonNull Guideline glLeft, @NonNull Guideline glRight,
      @NonNull TextView tvSanctionBlocked, @NonNull TextView tvSanctionMessage,
      @NonNull TextView tvSanctionScript, @NonNull TextView tvSanctionVpnOff,
      @NonNull ImageView vSanctionLogo) {
    this.rootView = rootView;
    this.btnTryAgain = btnTryAgain;
    this.glLeft = glLeft;
    this.glRight = glRight;
    this.tvSanctionBlocked = tvSanctionBlocked;
    this.tvSanctionMessage = tvSanctionMessage;
    this.tvSanctionScript = tvSanctionScript;
    this.tvSanctionVpnOff = tvSanctionVpnOff;
    this.vSanctionLogo = vSanctionLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSanctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSanctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand when requested; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(LayoutIds.fragment_sanction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSanctionBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its search, so a break leaves id on the failing view; if the button
    // and both guidelines exist but tvSanctionBlocked does not, the thrown message names
    // tvSanctionBlocked's resource.
    missingId: {
      id = ViewIds.btnTryAgain;
      MaterialButton btnTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = ViewIds.gl_left;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = ViewIds.gl_right;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = ViewIds.tvSanctionBlocked;
      TextView tvSanctionBlocked = ViewBindings.findChildViewById(rootView, id);
      if (tvSanctionBlocked == null) {
        break missingId;
      }

      // Whatever view carries the tvAgreeText id in this layout must be a TextView, since the
      // result is cast to that type on assignment.
      id = ViewIds.tvAgreeText;
      TextView tvSanctionMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSanctionMessage == null) {
        break missingId;
      }

      id = ViewIds.tvSanctionScript;
      TextView tvSanctionScript = ViewBindings.findChildViewById(rootView, id);
      if (tvSanctionScript == null) {
        break missingId;
      }

      id = ViewIds.tvSanctionVpnOff;
      TextView tvSanctionVpnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvSanctionVpnOff == null) {
        break missingId;
      }

      id = ViewIds.vSanctionLogo;
      ImageView vSanctionLogo = ViewBindings.findChildViewById(rootView, id);
      if (vSanctionLogo == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast assumes a ConstraintLayout
      // root element.
      return new FragmentSanctionBinding((ConstraintLayout) rootView, btnTryAgain, glLeft, glRight,
          tvSanctionBlocked, tvSanctionMessage, tvSanctionScript, tvSanctionVpnOff, vSanctionLogo);
    }
    // getResourceName yields the full package:type/entry form of the stored id, and throws
    // Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
