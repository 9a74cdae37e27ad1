/*
 * Wraps an inflated tree rooted at an AppBarLayout, holding a barrier, a logo image, a toolbar, a
 * title, a label and two text-input fields, in typed final fields. inflate builds the tree from a
 * fixed layout and hands its root to bind. bind requires each child by id and throws, naming the
 * first one it cannot find. The extra getters return these same views under other names, and
 * several names map to one view.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class LayoutBalanceConverterBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextInputEditText amountInput;

  @NonNull
  public final TextView balanceLabel;

  @NonNull
  public final TextInputEditText balanceInput;

  /**
   * Private and called only at the end of bind, after every lookup has succeeded, so no field is
   * ever null.
   */
  private LayoutBalanceConverterBinding(@NonNull AppBarLayout rootView, @NonNull Barrier barrier,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView logo, @NonNull Toolbar toolbar,
      @NonNull TextView title, @NonNull TextInputEditText amountInput,
      @NonNull TextView balanceLabel, @NonNull TextInputEditText balanceInput) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.appBarLayout = appBarLayout;
    this.logo = logo;
    this.toolbar = toolbar;
    this.title = title;
    this.amountInput = amountInput;
    this.balanceLabel = balanceLabel;
    this.balanceInput = balanceInput;
  }

  // The card converter reads the source, target, swap and balance views by these names, as plain
  // text views.
  @NonNull
  public TextView getSubtitle() {
    // getSubtitle, getLeftSource and getFromCurrency all return this one balanceInput field, typed
    // as TextView, so text set through one name is read back through the others.
    return balanceInput;
  }

  @NonNull
  public TextView getTargetTitle() {
    // getTargetTitle and getToCurrency both return amountInput; likewise getSwapLogo and
    // getOptionOne below both return logo.
    return amountInput;
  }

  @NonNull
  public ImageView getSwapLogo() {
    return logo;
  }

  @NonNull
  public TextView getBalanceText() {
    return balanceLabel;
  }

  // The wallet top-up screen reads the header, the two currency views and the option between them
  // by these names.
  /** The withdraw screen's name for the source view. */
  @NonNull
  public TextView getLeftSource() {
    return balanceInput;
  }

  @NonNull
  public TextView getHeaderText() {
    return title;
  }

  @NonNull
  public TextView getFromCurrency() {
    return balanceInput;
  }

  @NonNull
  public TextView getToCurrency() {
    return amountInput;
  }

  @NonNull
  public ImageView getOptionOne() {
    return logo;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBalanceConverterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBalanceConverterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, which bind
    // needs; a given parent only supplies LayoutParams, and attaching is done by hand below.
    View root = inflater.inflate(LayoutIds.layoutBalanceConverter, parent, false);
    // attachToParent true needs a non-null parent; with a null parent, parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBalanceConverterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the missing view's
    // id; the block ends in a return, so the code after it runs only on a break.
    missingId: {
      id = ViewIds.balanceBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root itself serves as appBarLayout, so it must be an AppBarLayout or this cast throws
      // ClassCastException; the cast runs only once the barrier has been found.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = ViewIds.balanceLogo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = ViewIds.balanceToolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.balanceTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.balanceAmountInput;
      TextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds.balanceLabel;
      TextView balanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (balanceLabel == null) {
        break missingId;
      }

      id = ViewIds.balanceInput;
      TextInputEditText balanceInput = ViewBindings.findChildViewById(rootView, id);
      if (balanceInput == null) {
        break missingId;
      }

      return new LayoutBalanceConverterBinding((AppBarLayout) rootView, barrier, appBarLayout,
          logo, toolbar, title, amountInput, balanceLabel, balanceInput);
    }
    // Only one id is reported, the first missing one in the order checked above; getResourceName
    // turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
