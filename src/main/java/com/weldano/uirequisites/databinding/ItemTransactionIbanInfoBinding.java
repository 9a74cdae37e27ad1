/*
 * Binds a ConstraintLayout-rooted item showing an icon, a linear container, a text switcher and
 * three nested ViewTextMapBinding sections. inflate creates the layout view and passes it to bind.
 * bind looks up each child in a fixed order and wraps the three map views with
 * ViewTextMapBinding.bind before building the holder. Any absent child stops the lookup and raises
 * a NullPointerException carrying that child's resource name, so callers get either a fully filled
 * binding or none.
 */
package com.weldano.uirequisites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.LayoutIds;
import resources.ViewIds;

import com.weldano.core.databinding.ViewTextMapBinding;

public final class ItemTransactionIbanInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextSwitcher switcher;

  @NonNull
  public final ViewTextMapBinding firstMap;

  @NonNull
  public final ViewTextMapBinding secondMap;

  @NonNull
  public final ViewTextMapBinding thirdMap;

  private ItemTransactionIbanInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout container,
      @NonNull TextSwitcher switcher, @NonNull ViewTextMapBinding firstMap,
      @NonNull ViewTextMapBinding secondMap, @NonNull ViewTextMapBinding thirdMap) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.switcher = switcher;
    this.firstMap = firstMap;
    this.secondMap = secondMap;
    this.thirdMap = thirdMap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransactionIbanInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root receives no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransactionIbanInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. A non-null parent only shapes the layout
    // params, and the explicit addView below does the attaching, which requires parent to be
    // non-null.
    View root = inflater.inflate(LayoutIds.item_transaction_iban_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransactionIbanInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The switcher field comes from the ibanSwitcher id.
      id = ViewIds.ibanSwitcher;
      TextSwitcher switcher = ViewBindings.findChildViewById(rootView, id);
      if (switcher == null) {
        break missingId;
      }

      id = ViewIds.firstMap;
      View firstMap = ViewBindings.findChildViewById(rootView, id);
      if (firstMap == null) {
        break missingId;
      }
      // Only the presence of the included view is checked here, and the nested binding's own child
      // lookups are left to ViewTextMapBinding.bind. Each map view must therefore be found before
      // it is wrapped.
      ViewTextMapBinding binding_firstMap = ViewTextMapBinding.bind(firstMap);

      id = ViewIds.secondMap;
      View secondMap = ViewBindings.findChildViewById(rootView, id);
      if (secondMap == null) {
        break missingId;
      }
      ViewTextMapBinding binding_secondMap = ViewTextMapBinding.bind(secondMap);

      id = ViewIds.thirdMap;
      View thirdMap = ViewBindings.findChildViewById(rootView, id);
      if (thirdMap == null) {
        break missingId;
      }
      ViewTextMapBinding binding_thirdMap = ViewTextMapBinding.bind(thirdMap);

      return new ItemTransactionIbanInfoBinding((ConstraintLayout) rootView, icon, container,
          switcher, binding_firstMap, binding_secondMap, binding_thirdMap);
    }
    // Reached only by a break, with id still holding the failed lookup. For example, if container
    // was missing, the message names the container id rather than icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
