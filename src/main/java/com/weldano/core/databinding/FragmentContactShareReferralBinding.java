/*
 * Connects the referral-sharing screen's layout to typed fields: a content container, a list, a
 * progress bar, a share button, a search input and a nested toolbar binding. Both inflate
 * overloads funnel into bind. bind finds each child by id in a fixed order and creates the nested
 * toolbar binding as soon as its view is found. If any child is missing, bind throws a
 * NullPointerException naming that id's resource, and the constructor is never reached.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.weldano.views.inputs.WeldanoEditText;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class FragmentContactShareReferralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView referralList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton shareButton;

  /**
   * This field is a nested binding built from the view with id toolbar_layout, not a view itself.
   */
  @NonNull
  public final LayoutToolbarBinding toolbarBinding;

  @NonNull
  public final WeldanoEditText searchInput;

  private FragmentContactShareReferralBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView referralList,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton shareButton,
      @NonNull LayoutToolbarBinding toolbarBinding, @NonNull WeldanoEditText searchInput) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.referralList = referralList;
    this.progressBar = progressBar;
    this.shareButton = shareButton;
    this.toolbarBinding = toolbarBinding;
    this.searchInput = searchInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactShareReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated with attachToRoot false and added by hand afterwards. The parent
   * therefore shapes the layout params in every case, but it must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static FragmentContactShareReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fragment_contact_share_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactShareReferralBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The order is referral_list, referral_content, toolbar_layout, progress_bar, search_input,
    // share_button. If several views are missing, only the earliest one is named.
    missingId: {
      id = ViewIds.referral_list;
      RecyclerView referralList = ViewBindings.findChildViewById(rootView, id);
      if (referralList == null) {
        break missingId;
      }

      id = ViewIds.referral_content;
      // The field that receives this view is contentLayout, but the id looked up is
      // referral_content.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.toolbar_layout;
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The toolbar binding is created before the later lookups run. If a later view turns out to
      // be missing, this object is discarded with the thrown exception.
      LayoutToolbarBinding binding_toolbarBinding = LayoutToolbarBinding.bind(toolbarBinding);

      id = ViewIds.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.search_input;
      WeldanoEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = ViewIds.share_button;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The arguments follow the constructor's own parameter order, not the lookup order, so a new
      // field must be placed to match the constructor signature.
      return new FragmentContactShareReferralBinding((LinearLayout) rootView, contentLayout,
          referralList, progressBar, shareButton, binding_toolbarBinding, searchInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
