/*
 * Maps the result-screen layout onto thirteen typed child references and adds role-named getters
 * that return some of those same fields. bind searches for each child by id in a fixed order,
 * stops at the first missing one and throws naming its resource; otherwise it returns a binding
 * with every field set. clAll is not searched for: bind takes the root view itself as clAll, so
 * getActionsLayout and getRoot hand back one object. Two guideline fields are filled from ids
 * whose names differ from the fields: glVertical from gl_left and topBarrier from gl_right.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btDetails;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final Barrier buttonBarrier;

  /**
   * Same object as rootView, assigned from the cast root in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout clAll;

  @NonNull
  public final Guideline glVertical;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final LinearLayoutCompat llStatusView;

  @NonNull
  public final TextView tvFail;

  @NonNull
  public final TextView tvPending;

  @NonNull
  public final Guideline topBarrier;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSuccess;

  private FragmentResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btDetails, @NonNull MaterialButton btnNext,
      @NonNull Barrier buttonBarrier, @NonNull ConstraintLayout clAll,
      @NonNull Guideline glVertical, @NonNull ImageView ivStatus, @NonNull LinearLayout llDetails,
      @NonNull LinearLayoutCompat llStatusView, @NonNull TextView tvFail,
      @NonNull TextView tvPending, @NonNull Guideline topBarrier, @NonNull Toolbar toolbar,
      @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.btDetails = btDetails;
    this.btnNext = btnNext;
    this.buttonBarrier = buttonBarrier;
    this.clAll = clAll;
    this.glVertical = glVertical;
    this.ivStatus = ivStatus;
    this.llDetails = llDetails;
    this.llStatusView = llStatusView;
    this.tvFail = tvFail;
    this.tvPending = tvPending;
    this.topBarrier = topBarrier;
    this.toolbar = toolbar;
    this.tvSuccess = tvSuccess;
  }

  // The IBAN result screen reads the main action, the exit action, the details list and the status
  // icon by these names.
  @NonNull
  public MaterialButton getPrimaryButton() {
    return btnNext;
  }

  @NonNull
  public MaterialButton getSecondaryButton() {
    return btDetails;
  }

  @NonNull
  public LinearLayout getDetailsLayout() {
    return llDetails;
  }

  @NonNull
  public ImageView getIconView() {
    return ivStatus;
  }

  // Its status line, the amount received as title and the amount paid as subtitle; the screen
  // body that takes the navigation bar inset is the root layout.
  @NonNull
  public TextView getStatusText() {
    return tvPending;
  }

  @NonNull
  public TextView getTitleText() {
    // Getters return the stored fields directly, so text set through getTitleText is the text of
    // tvSuccess, and both names always refer to one view.
    return tvSuccess;
  }

  @NonNull
  public TextView getSubtitleText() {
    return tvFail;
  }

  @NonNull
  public ConstraintLayout getActionsLayout() {
    return clAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the attach branch is never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added by hand when requested; attachToParent true with a null
    // parent fails at addView, before bind runs.
    View root = inflater.inflate(LayoutIds.fragment_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResultBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so a break leaves it naming the absent view; if btDetails and
    // btnNext exist but buttonBarrier does not, the message names buttonBarrier's resource.
    missingId: {
      id = ViewIds.btDetails;
      MaterialButton btDetails = ViewBindings.findChildViewById(rootView, id);
      if (btDetails == null) {
        break missingId;
      }

      id = ViewIds.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.buttonBarrier;
      Barrier buttonBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarrier == null) {
        break missingId;
      }

      // No search and no null check here: a root that is not a ConstraintLayout fails at this cast
      // with ClassCastException, after the three button-area lookups but before gl_left is
      // searched.
      ConstraintLayout clAll = (ConstraintLayout) rootView;

      id = ViewIds.gl_left;
      Guideline glVertical = ViewBindings.findChildViewById(rootView, id);
      if (glVertical == null) {
        break missingId;
      }

      id = ViewIds.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = ViewIds.llDetails;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = ViewIds.llStatusView;
      LinearLayoutCompat llStatusView = ViewBindings.findChildViewById(rootView, id);
      if (llStatusView == null) {
        break missingId;
      }

      id = ViewIds.tvFail;
      TextView tvFail = ViewBindings.findChildViewById(rootView, id);
      if (tvFail == null) {
        break missingId;
      }

      id = ViewIds.tvPending;
      TextView tvPending = ViewBindings.findChildViewById(rootView, id);
      if (tvPending == null) {
        break missingId;
      }

      // The view under gl_right must be a Guideline, because the generic findChildViewById result
      // is cast to the variable's type on assignment and a mismatch throws ClassCastException.
      id = ViewIds.gl_right;
      Guideline topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.tvSuccess;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      // rootView and clAll are the same reference, passed once as the private root and once as the
      // public field.
      return new FragmentResultBinding((ConstraintLayout) rootView, btDetails, btnNext,
          buttonBarrier, clAll, glVertical, ivStatus, llDetails, llStatusView, tvFail, tvPending,
          topBarrier, toolbar, tvSuccess);
    }
    // Reached only through a break; the int left in id is turned into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
