package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * A view binding class for the layout "view_payment_details_title.xml".
 */
public final class ViewPaymentDetailsTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelText1;

  @NonNull
  public final TextView labelText2;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText4;

  @NonNull
  public final TextView labelText5;

  @NonNull
  public final TextView labelText6;

  private ViewPaymentDetailsTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView labelText1, @NonNull TextView labelText2, @NonNull TextView labelText3,
      @NonNull TextView labelText4, @NonNull TextView labelText5, @NonNull TextView labelText6) {
    this.rootView = rootView;
    this.divider = divider;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new ViewPaymentDetailsTitleBinding instance from the given LayoutInflater.
   * <p>
   * Equivalent to calling {@code inflate(LayoutInflater, null, false)}.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @return A new view binding instance.
   */
  @NonNull
  public static ViewPaymentDetailsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new ViewPaymentDetailsTitleBinding instance from the given LayoutInflater, optionally
   * attached to the given view group.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @param parent The view group to attach to, if attachToParent is true.
   * @param attachToParent  Whether to attach the newly built view hierarchy.
   * @return A new view binding instance.
   */
  @NonNull
  public static ViewPaymentDetailsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.viewPaymentDetailsTitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new ViewPaymentDetailsTitleBinding instance.
   *
   * @param rootView The view to bind to.
   * @return A new view binding instance.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static ViewPaymentDetailsTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.paymentDetailsDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.paymentDetailsLabelText1;
      TextView labelText1 = ViewBindings.findChildViewById(rootView, id);
      if (labelText1 == null) {
        break missingId;
      }

      id = ViewIds.paymentDetailsLabelText2;
      TextView labelText2 = ViewBindings.findChildViewById(rootView, id);
      if (labelText2 == null) {
        break missingId;
      }

      id = ViewIds.paymentDetailsLabelText3;
      TextView labelText3 = ViewBindings.findChildViewById(rootView, id);
      if (labelText3 == null) {
        break missingId;
      }

      id = ViewIds.paymentDetailsLabelText4;
      TextView labelText4 = ViewBindings.findChildViewById(rootView, id);
      if (labelText4 == null) {
        break missingId;
      }

      id = ViewIds.paymentDetailsLabelText5;
      TextView labelText5 = ViewBindings.findChildViewById(rootView, id);
      if (labelText5 == null) {
        break missingId;
      }

      id = ViewIds.paymentDetailsLabelText6;
      TextView labelText6 = ViewBindings.findChildViewById(rootView, id);
      if (labelText6 == null) {
        break missingId;
      }

      return new ViewPaymentDetailsTitleBinding((ConstraintLayout) rootView, divider, labelText1,
          labelText2, labelText3, labelText4, labelText5, labelText6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
