package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * A view binding class for the layout "view_keyboard.xml".
 */
public final class ViewKeyboardBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView keyText1;

  @NonNull
  public final TextView keyText10;

  @NonNull
  public final TextView keyText11;

  @NonNull
  public final TextView keyText2;

  @NonNull
  public final TextView keyText3;

  @NonNull
  public final TextView keyText4;

  @NonNull
  public final TextView keyText5;

  @NonNull
  public final TextView keyText6;

  @NonNull
  public final TextView keyText7;

  @NonNull
  public final TextView keyText8;

  @NonNull
  public final TextView keyText9;

  private ViewKeyboardBinding(@NonNull TableLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView keyText1, @NonNull TextView keyText10, @NonNull TextView keyText11,
      @NonNull TextView keyText2, @NonNull TextView keyText3, @NonNull TextView keyText4,
      @NonNull TextView keyText5, @NonNull TextView keyText6, @NonNull TextView keyText7,
      @NonNull TextView keyText8, @NonNull TextView keyText9) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.keyText1 = keyText1;
    this.keyText10 = keyText10;
    this.keyText11 = keyText11;
    this.keyText2 = keyText2;
    this.keyText3 = keyText3;
    this.keyText4 = keyText4;
    this.keyText5 = keyText5;
    this.keyText6 = keyText6;
    this.keyText7 = keyText7;
    this.keyText8 = keyText8;
    this.keyText9 = keyText9;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a new ViewKeyboardBinding instance from the given LayoutInflater.
   * <p>
   * Equivalent to calling {@code inflate(LayoutInflater, null, false)}.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @return A new view binding instance.
   */
  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new ViewKeyboardBinding instance from the given LayoutInflater, optionally
   * attached to the given view group.
   *
   * @param inflater The inflater to use to inflate the view binding.
   * @param parent The view group to attach to, if attachToParent is true.
   * @param attachToParent  Whether to attach the newly built view hierarchy.
   * @return A new view binding instance.
   */
  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.viewKeyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given view to a new ViewKeyboardBinding instance.
   *
   * @param rootView The view to bind to.
   * @return A new view binding instance.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static ViewKeyboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.keyboardImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.keyText1;
      TextView keyText1 = ViewBindings.findChildViewById(rootView, id);
      if (keyText1 == null) {
        break missingId;
      }

      id = ViewIds.keyText10;
      TextView keyText10 = ViewBindings.findChildViewById(rootView, id);
      if (keyText10 == null) {
        break missingId;
      }

      id = ViewIds.keyText11;
      TextView keyText11 = ViewBindings.findChildViewById(rootView, id);
      if (keyText11 == null) {
        break missingId;
      }

      id = ViewIds.keyText2;
      TextView keyText2 = ViewBindings.findChildViewById(rootView, id);
      if (keyText2 == null) {
        break missingId;
      }

      id = ViewIds.keyText3;
      TextView keyText3 = ViewBindings.findChildViewById(rootView, id);
      if (keyText3 == null) {
        break missingId;
      }

      id = ViewIds.keyText4;
      TextView keyText4 = ViewBindings.findChildViewById(rootView, id);
      if (keyText4 == null) {
        break missingId;
      }

      id = ViewIds.keyText5;
      TextView keyText5 = ViewBindings.findChildViewById(rootView, id);
      if (keyText5 == null) {
        break missingId;
      }

      id = ViewIds.keyText6;
      TextView keyText6 = ViewBindings.findChildViewById(rootView, id);
      if (keyText6 == null) {
        break missingId;
      }

      id = ViewIds.keyText7;
      TextView keyText7 = ViewBindings.findChildViewById(rootView, id);
      if (keyText7 == null) {
        break missingId;
      }

      id = ViewIds.keyText8;
      TextView keyText8 = ViewBindings.findChildViewById(rootView, id);
      if (keyText8 == null) {
        break missingId;
      }

      id = ViewIds.keyText9;
      TextView keyText9 = ViewBindings.findChildViewById(rootView, id);
      if (keyText9 == null) {
        break missingId;
      }

      return new ViewKeyboardBinding((TableLayout) rootView, imageView, keyText1, keyText10,
          keyText11, keyText2, keyText3, keyText4, keyText5, keyText6, keyText7, keyText8, keyText9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
