/*
 * Maps the personal-information registration layout onto thirteen typed child references held
 * under a root ConstraintLayout. inflate creates the tree and hands it to bind, which searches for
 * each child by id in a fixed order. bind stops at the first missing child and throws with that
 * view's resource name. The result is all-or-nothing: a binding is returned only when every lookup
 * succeeded, so no field is ever null. The toolbar is found as a plain view and turned into a
 * LayoutToolbarBinding before the later lookups run.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class FragmentRegPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox agreeCheck;

  @NonNull
  public final TextView agreeText;

  /**
   * Held as a TextInputEditText, so callers use its editable-text API to read and set the value.
   */
  @NonNull
  public final TextInputEditText btnDate;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final Guideline glLeft;

  @NonNull
  public final MaterialButton mbContinue;

  /**
   * A nested binding built in bind from the view with the mtToolbar id, not the toolbar view
   * itself.
   */
  @NonNull
  public final LayoutToolbarBinding mtToolbar;

  @NonNull
  public final TextInputEditText nameText;

  @NonNull
  public final TextInputEditText surnameText;

  @NonNull
  public final NestedScrollView svAll;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final Guideline glRight;

  @NonNull
  public final TextView tvAgreeText;

  private FragmentRegPersonalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox agreeCheck, @NonNull TextView agreeText,
      @NonNull TextInputEditText btnDate, @NonNull TextView emailText, @NonNull Guideline glLeft,
      @NonNull MaterialButton mbContinue, @NonNull LayoutToolbarBinding mtToolbar,
      @NonNull TextInputEditText nameText, @NonNull TextInputEditText surnameText,
      @NonNull NestedScrollView svAll, @NonNull ProgressBar pbLoading, @NonNull Guideline glRight,
      @NonNull TextView tvAgreeText) {
    this.rootView = rootView;
    this.agreeCheck = agreeCheck;
    this.agreeText = agreeText;
    this.btnDate = btnDate;
    this.emailText = emailText;
    this.glLeft = glLeft;
    this.mbContinue = mbContinue;
    this.mtToolbar = mtToolbar;
    this.nameText = nameText;
    this.surnameText = surnameText;
    this.svAll = svAll;
    this.pbLoading = pbLoading;
    this.glRight = glRight;
    this.tvAgreeText = tvAgreeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so attaching is never attempted on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added explicitly when requested; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutIds.fragment_reg_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that, after a break, it holds the id that failed; for
    // example, if agreeCheck, agreeText and btnDate exist but emailText does not, the message
    // names emailText's resource.
    missingId: {
      id = ViewIds.agreeCheck;
      AppCompatCheckBox agreeCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreeCheck == null) {
        break missingId;
      }

      id = ViewIds.agreeText;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = ViewIds.btnDate;
      TextInputEditText btnDate = ViewBindings.findChildViewById(rootView, id);
      if (btnDate == null) {
        break missingId;
      }

      id = ViewIds.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      // The two guideline fields are looked up under the gl_left and gl_right ids.
      id = ViewIds.gl_left;
      Guideline glLeft = ViewBindings.findChildViewById(rootView, id);
      if (glLeft == null) {
        break missingId;
      }

      id = ViewIds.mbContinue;
      MaterialButton mbContinue = ViewBindings.findChildViewById(rootView, id);
      if (mbContinue == null) {
        break missingId;
      }

      id = ViewIds.mtToolbar;
      View mtToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mtToolbar == null) {
        break missingId;
      }
      // The found view is passed to the toolbar layout's own binding, and the field stores that
      // nested object; this happens before nameText is searched.
      LayoutToolbarBinding mtToolbarBinding = LayoutToolbarBinding.bind(mtToolbar);

      id = ViewIds.nameText;
      TextInputEditText nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.surnameText;
      TextInputEditText surnameText = ViewBindings.findChildViewById(rootView, id);
      if (surnameText == null) {
        break missingId;
      }

      id = ViewIds.svAll;
      NestedScrollView svAll = ViewBindings.findChildViewById(rootView, id);
      if (svAll == null) {
        break missingId;
      }

      id = ViewIds.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = ViewIds.gl_right;
      Guideline glRight = ViewBindings.findChildViewById(rootView, id);
      if (glRight == null) {
        break missingId;
      }

      id = ViewIds.tvAgreeText;
      TextView tvAgreeText = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreeText == null) {
        break missingId;
      }

      // Constructor arguments follow the same order as the lookups, and the root cast assumes a
      // ConstraintLayout root element.
      return new FragmentRegPersonalInfoBinding((ConstraintLayout) rootView, agreeCheck, agreeText,
          btnDate, emailText, glLeft, mbContinue, mtToolbarBinding, nameText, surnameText, svAll,
          pbLoading, glRight, tvAgreeText);
    }
    // Reached only through a break; getResourceName converts the stored int into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException instead if
    // the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
