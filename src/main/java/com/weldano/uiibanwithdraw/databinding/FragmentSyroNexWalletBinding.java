/*
 * Wraps a CoordinatorLayout-rooted wallet layout with twenty-three required children as one object
 * of typed view references. It is reached through inflate or through FragmentHeaderBinding.bind,
 * which passes the view found under walletFragment. bind finds each child in a fixed order and
 * wraps the one included layout, llInputs, in LayoutConverterInputsSyroNexBinding. It stops at the
 * first missing ID with a NullPointerException naming it. Every reference is final and set once in
 * the private constructor, so the object keeps the view instances found at bind time. Views later
 * put under these IDs are not picked up.
 */
package com.weldano.uiibanwithdraw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;

import syronex.Ids;
import syronex.Layouts;

public final class FragmentSyroNexWalletBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ShimmerFrameLayout animationLoader;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ViewPager2 pagerWalletCard;

  @NonNull
  public final LinearLayout containerCurrenciesGroup;

  @NonNull
  public final LinearLayout containerConverter0;

  /**
   * Holds the wrapper for the included layout, not the view found under llInputs.
   */
  @NonNull
  public final LayoutConverterInputsSyroNexBinding llInputs;

  @NonNull
  public final RecyclerView listCurrencies;

  @NonNull
  public final TextView tvEmptyList;

  @NonNull
  public final LinearLayout blockOverlayPrices;

  @NonNull
  public final ShimmerFrameLayout animationPrices;

  /**
   * Typed as plain View, so a widget of any class with this ID passes bind, and only the null
   * check applies.
   */
  @NonNull
  public final View delimeterPrices;

  @NonNull
  public final TextView tvSell;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvAvailableBalance;

  @NonNull
  public final RecyclerView listFavorites;

  @NonNull
  public final TabLayout tabLayoutToolbar;

  @NonNull
  public final LinearLayout containerConverter1;

  @NonNull
  public final ShimmerFrameLayout animationTitleEnRub;

  /**
   * Also plain View, like delimeterPrices, so no class is required of it.
   */
  @NonNull
  public final View delimeterTitleEnRub;

  @NonNull
  public final TextView tvInputMax;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvSentInEurTo;

  @NonNull
  public final TextView tvReceive;

  /**
   * One argument per field, in declaration order. bind passes them in the same order, so adding a
   * child means updating the field list, this signature and the bind sequence together.
   */
  private FragmentSyroNexWalletBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShimmerFrameLayout animationLoader, @NonNull ProgressBar progress,
      @NonNull ViewPager2 pagerWalletCard, @NonNull LinearLayout containerCurrenciesGroup,
      @NonNull LinearLayout containerConverter0,
      @NonNull LayoutConverterInputsSyroNexBinding llInputs,
      @NonNull RecyclerView listCurrencies, @NonNull TextView tvEmptyList,
      @NonNull LinearLayout blockOverlayPrices, @NonNull ShimmerFrameLayout animationPrices,
      @NonNull View delimeterPrices, @NonNull TextView tvSell, @NonNull TextView tvPrice,
      @NonNull TextView tvAvailableBalance, @NonNull RecyclerView listFavorites,
      @NonNull TabLayout tabLayoutToolbar, @NonNull LinearLayout containerConverter1,
      @NonNull ShimmerFrameLayout animationTitleEnRub,
      @NonNull View delimeterTitleEnRub, @NonNull TextView tvInputMax, @NonNull TextView tvFee,
      @NonNull TextView tvSentInEurTo, @NonNull TextView tvReceive) {
    this.rootView = rootView;
    this.animationLoader = animationLoader;
    this.progress = progress;
    this.pagerWalletCard = pagerWalletCard;
    this.containerCurrenciesGroup = containerCurrenciesGroup;
    this.containerConverter0 = containerConverter0;
    this.llInputs = llInputs;
    this.listCurrencies = listCurrencies;
    this.tvEmptyList = tvEmptyList;
    this.blockOverlayPrices = blockOverlayPrices;
    this.animationPrices = animationPrices;
    this.delimeterPrices = delimeterPrices;
    this.tvSell = tvSell;
    this.tvPrice = tvPrice;
    this.tvAvailableBalance = tvAvailableBalance;
    this.listFavorites = listFavorites;
    this.tabLayoutToolbar = tabLayoutToolbar;
    this.containerConverter1 = containerConverter1;
    this.animationTitleEnRub = animationTitleEnRub;
    this.delimeterTitleEnRub = delimeterTitleEnRub;
    this.tvInputMax = tvInputMax;
    this.tvFee = tvFee;
    this.tvSentInEurTo = tvSentInEurTo;
    this.tvReceive = tvReceive;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSyroNexWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have nothing to resolve against. This
    // route differs from FragmentHeaderBinding's, which binds a view already placed in its tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSyroNexWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only supplies layout params and addView runs
    // afterwards. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(Layouts.fragmentSyroNexWallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSyroNexWalletBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labelled block to the error path, and only a complete run
    // reaches the return. The label and the later String share a name, which Java allows because
    // labels have their own namespace.
    missingId: {
      id = Ids.animationLoader;
      // findChildViewById searches below rootView, not rootView itself. The result is cast to the
      // declared type, so a view with this ID but another class throws ClassCastException rather
      // than being reported missing.
      ShimmerFrameLayout animationLoader = ViewBindings.findChildViewById(rootView, id);
      if (animationLoader == null) {
        break missingId;
      }

      id = Ids.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = Ids.pagerWalletCard;
      ViewPager2 pagerWalletCard = ViewBindings.findChildViewById(rootView, id);
      if (pagerWalletCard == null) {
        break missingId;
      }

      id = Ids.containerCurrenciesGroup;
      LinearLayout containerCurrenciesGroup = ViewBindings.findChildViewById(rootView, id);
      if (containerCurrenciesGroup == null) {
        break missingId;
      }

      id = Ids.containerConverter0;
      LinearLayout containerConverter0 = ViewBindings.findChildViewById(rootView, id);
      if (containerConverter0 == null) {
        break missingId;
      }

      id = Ids.llInputs;
      // Found as a plain View, then wrapped before listCurrencies is looked up. If that wrapping
      // bind throws, none of the later children are checked.
      View llInputs = ViewBindings.findChildViewById(rootView, id);
      if (llInputs == null) {
        break missingId;
      }
      LayoutConverterInputsSyroNexBinding binding_llInputs = LayoutConverterInputsSyroNexBinding.bind(llInputs);

      id = Ids.listCurrencies;
      RecyclerView listCurrencies = ViewBindings.findChildViewById(rootView, id);
      if (listCurrencies == null) {
        break missingId;
      }

      id = Ids.tvEmptyList;
      TextView tvEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyList == null) {
        break missingId;
      }

      id = Ids.blockOverlayPrices;
      LinearLayout blockOverlayPrices = ViewBindings.findChildViewById(rootView, id);
      if (blockOverlayPrices == null) {
        break missingId;
      }

      id = Ids.animationPrices;
      ShimmerFrameLayout animationPrices = ViewBindings.findChildViewById(rootView, id);
      if (animationPrices == null) {
        break missingId;
      }

      id = Ids.delimeterPrices;
      // Declared as View, so a missing ID is the only way this lookup fails.
      View delimeterPrices = ViewBindings.findChildViewById(rootView, id);
      if (delimeterPrices == null) {
        break missingId;
      }

      id = Ids.tvSell;
      TextView tvSell = ViewBindings.findChildViewById(rootView, id);
      if (tvSell == null) {
        break missingId;
      }

      id = Ids.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = Ids.tvAvailableBalance;
      TextView tvAvailableBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableBalance == null) {
        break missingId;
      }

      id = Ids.listFavorites;
      RecyclerView listFavorites = ViewBindings.findChildViewById(rootView, id);
      if (listFavorites == null) {
        break missingId;
      }

      id = Ids.tabLayoutToolbar;
      // TabLayout is the variable's type, so the view under this ID must be that class or a
      // subclass.
      TabLayout tabLayoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutToolbar == null) {
        break missingId;
      }

      id = Ids.containerConverter1;
      LinearLayout containerConverter1 = ViewBindings.findChildViewById(rootView, id);
      if (containerConverter1 == null) {
        break missingId;
      }

      id = Ids.animationTitleEnRub;
      ShimmerFrameLayout animationTitleEnRub = ViewBindings.findChildViewById(rootView, id);
      if (animationTitleEnRub == null) {
        break missingId;
      }

      id = Ids.delimeterTitleEnRub;
      View delimeterTitleEnRub = ViewBindings.findChildViewById(rootView, id);
      if (delimeterTitleEnRub == null) {
        break missingId;
      }

      id = Ids.tvInputMax;
      TextView tvInputMax = ViewBindings.findChildViewById(rootView, id);
      if (tvInputMax == null) {
        break missingId;
      }

      id = Ids.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = Ids.tvSentInEurTo;
      TextView tvSentInEurTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSentInEurTo == null) {
        break missingId;
      }

      id = Ids.tvReceive;
      TextView tvReceive = ViewBindings.findChildViewById(rootView, id);
      if (tvReceive == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, and many share a type: eight TextViews, four
      // LinearLayouts, three ShimmerFrameLayouts, two RecyclerViews and two plain Views. Swapping
      // two of the same type still compiles. The CoordinatorLayout cast runs last. When reached
      // from FragmentHeaderBinding, the view under walletFragment must be a CoordinatorLayout.
      return new FragmentSyroNexWalletBinding((CoordinatorLayout) rootView, animationLoader,
          progress, pagerWalletCard, containerCurrenciesGroup, containerConverter0,
          binding_llInputs, listCurrencies, tvEmptyList, blockOverlayPrices, animationPrices,
          delimeterPrices, tvSell, tvPrice, tvAvailableBalance, listFavorites, tabLayoutToolbar,
          containerConverter1, animationTitleEnRub, delimeterTitleEnRub, tvInputMax, tvFee,
          tvSentInEurTo, tvReceive);
    }
    // If every child through tvFee is found but tvSentInEurTo is absent, id holds
    // Ids.tvSentInEurTo, tvReceive is never checked, and the message gives its package:type/entry
    // name. getResourceName throws Resources.NotFoundException for an ID with no name, in place of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
