/*
 * Binds the requisites screen, rooted in a ConstraintLayout, with a toolbar, a scroll view, a
 * header area and two sections. One child is an included from-to header that bind wraps in
 * ViewHeaderFromToBinding instead of storing its view. inflate builds the tree from
 * LayoutIds.requisites and passes its root to bind, which throws a NullPointerException naming the
 * first view it cannot find.
 */
package com.weldano.uirequisites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import requisites.LayoutIds;
import requisites.ViewIds;

public final class FragmentRequisitesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Binding of the included header; its views are reached through that binding's own fields.
   */
  @NonNull
  public final ViewHeaderFromToBinding fromToHeader;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView titleView;

  private FragmentRequisitesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerLayout, @NonNull ViewHeaderFromToBinding fromToHeader,
      @NonNull LinearLayout firstSection, @NonNull LinearLayout secondSection,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.fromToHeader = fromToHeader;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequisitesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequisitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout's own root comes back for bind. Attaching happens
    // only when asked, and then parent must be non-null.
    View root = inflater.inflate(LayoutIds.requisites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequisitesBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.fromToHeader;
      // The include's root is found as a plain View and exists here only to be passed to the
      // nested bind.
      View fromToHeader = ViewBindings.findChildViewById(rootView, id);
      if (fromToHeader == null) {
        break missingId;
      }
      // This nested bind runs before the later lookups, so if it throws, the views after it are
      // never checked.
      ViewHeaderFromToBinding binding_fromToHeader = ViewHeaderFromToBinding.bind(fromToHeader);

      id = ViewIds.firstSection;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = ViewIds.sectionLayout;
      // secondSection comes from ViewIds.sectionLayout. FragmentEmptyAccountBinding reads the same
      // id into buttonsLayout, so the id name, not the field name, decides which view a field
      // holds.
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = ViewIds.toolbarTitle;
      // titleView is the toolbar title, found under ViewIds.toolbarTitle.
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The ConstraintLayout cast of the root is reached only when every lookup and the nested
      // bind have succeeded.
      return new FragmentRequisitesBinding((ConstraintLayout) rootView, headerLayout,
          binding_fromToHeader, firstSection, secondSection, scrollView, toolbar, titleView);
    }
    // Example: if the toolbar is found but ViewIds.toolbarTitle is not, id still holds that value,
    // and getResourceName puts its name into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
