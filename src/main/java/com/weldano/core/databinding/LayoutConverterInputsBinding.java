/*
 * Binds a layout with a FrameLayout root holding an icon, a ConstraintLayout container, two
 * TextInputEditText fields, their labels and four dividers. bind checks ten child ids in order and
 * throws, naming the first absent one. Getters pair each input with its code label and one
 * underline. Two more getters fetch row containers by id on demand instead of holding them.
 * LayoutConverterBinding builds this binding from one of its children, so a failure here also
 * surfaces from that outer bind.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class LayoutConverterInputsBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to FrameLayout; the two container getters search from
   * here on every call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextInputEditText rateInput;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView unitLabel;

  private LayoutConverterInputsBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull ConstraintLayout container, @NonNull TextInputEditText amountInput,
      @NonNull View divider1, @NonNull View divider2, @NonNull TextView label,
      @NonNull TextInputEditText rateInput, @NonNull View divider3, @NonNull View divider4,
      @NonNull TextView unitLabel) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.amountInput = amountInput;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.label = label;
    this.rateInput = rateInput;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.unitLabel = unitLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  // The converter screens read the two inputs as the crypto one (left, first) and the fiat one.
  @NonNull
  public TextInputEditText getCryptoInput() {
    // The crypto getters return amountInput, label and divider1, and the fiat getters below return
    // rateInput, unitLabel and divider3; divider2 and divider4 are reached only through their
    // fields.
    return amountInput;
  }

  @NonNull
  public TextView getCryptoCodeView() {
    return label;
  }

  @NonNull
  public View getCryptoUnderline() {
    return divider1;
  }

  @NonNull
  public TextInputEditText getFiatInput() {
    return rateInput;
  }

  @NonNull
  public TextView getFiatCodeView() {
    return unitLabel;
  }

  @NonNull
  public View getFiatUnderline() {
    return divider3;
  }

  // The rows holding each input with its underline; a tap anywhere on a row focuses its input.
  @NonNull
  public View getCryptoInputContainer() {
    // Looked up afresh on each call with findViewById, which searches rootView and everything
    // under it; this id is not among those bind requires, so whether it is found rests on the
    // layout alone.
    return rootView.findViewById(ViewIds.inputsCryptoContainer);
  }

  @NonNull
  public View getFiatInputContainer() {
    // Same on-demand lookup as the crypto container, using inputsFiatContainer.
    return rootView.findViewById(ViewIds.inputsFiatContainer);
  }

  @NonNull
  public static LayoutConverterInputsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutConverterInputsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the layout's own root; attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(LayoutIds.layoutConverterInputs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutConverterInputsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the failing child, and the code after the
    // block runs only on a break.
    missingId: {
      id = ViewIds.inputsIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.inputsContainer;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.inputsAmountInput;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds.inputsDivider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.inputsDivider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = ViewIds.inputsLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.inputsRateInput;
      TextInputEditText rateInput = ViewBindings.findChildViewById(rootView, id);
      if (rateInput == null) {
        break missingId;
      }

      id = ViewIds.inputsDivider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = ViewIds.inputsDivider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = ViewIds.inputsUnitLabel;
      TextView unitLabel = ViewBindings.findChildViewById(rootView, id);
      if (unitLabel == null) {
        break missingId;
      }

      // The FrameLayout cast comes after all ten lookups, so a missing child is reported before a
      // wrong root type would throw ClassCastException.
      return new LayoutConverterInputsBinding((FrameLayout) rootView, icon, container, amountInput,
          divider1, divider2, label, rateInput, divider3, divider4, unitLabel);
    }
    // Example: if rateInput and unitLabel are both absent, only rateInput's id is named, because
    // rateInput is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
