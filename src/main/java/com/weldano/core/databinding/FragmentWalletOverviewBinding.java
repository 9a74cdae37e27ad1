/*
 * Holds typed references to the 32 child views of the wallet overview layout and to its
 * LinearLayout root, so callers read fields instead of searching the view tree. Both inflate
 * overloads inflate the layout and pass its root to bind, and bind can also be called on a root
 * that was inflated elsewhere. bind looks up each required ID under the root and builds the
 * binding only when every one is found. The first absent ID ends the search and is reported by
 * resource name in a NullPointerException. All fields are final and are set once in the private
 * constructor, so a binding never changes which views it points to.
 */
package com.weldano.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldano.ui.views.chart.RingChart;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * The class is final and its constructor is private, so an instance can only come from bind, which
 * means every instance has passed the full lookup.
 */
public final class FragmentWalletOverviewBinding implements ViewBinding {
  /**
   * This is the root of the inflated layout. getRoot returns it as its concrete LinearLayout type,
   * so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  /**
   * RingChart is the app's own view class. bind requires the view at ringChartId to be a
   * RingChart; a view of another class with that ID fails with ClassCastException when it is
   * assigned.
   */
  @NonNull
  public final RingChart ringChart;

  @NonNull
  public final TextView ringChartLabel;

  /**
   * This is a ConstraintLayout Group, so changing its visibility changes the visibility of every
   * view it references. The ring section can therefore be shown or hidden in one call. This class
   * does not set which views the group covers.
   */
  @NonNull
  public final Group ringGroup;

  @NonNull
  public final TextView detailAmount;

  @NonNull
  public final TextView detailSubtitle;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailValue;

  /**
   * This Group works like ringGroup, but for the detail block. rowOneGroup, rowTwoGroup,
   * rowThreeGroup and footerGroup follow the same pattern for their own blocks.
   */
  @NonNull
  public final Group detailGroup;

  @NonNull
  public final TextView rowOneAmount;

  @NonNull
  public final TextView rowOneCaption;

  @NonNull
  public final TextView rowOneTitle;

  @NonNull
  public final TextView rowOneValue;

  @NonNull
  public final Group rowOneGroup;

  @NonNull
  public final TextView rowTwoAmount;

  @NonNull
  public final TextView rowTwoCaption;

  @NonNull
  public final TextView rowTwoTitle;

  @NonNull
  public final TextView rowTwoValue;

  @NonNull
  public final Group rowTwoGroup;

  @NonNull
  public final TextView rowThreeAmount;

  @NonNull
  public final TextView rowThreeCaption;

  @NonNull
  public final TextView rowThreeTitle;

  @NonNull
  public final TextView rowThreeValue;

  @NonNull
  public final Group rowThreeGroup;

  @NonNull
  public final TextView footerAmount;

  @NonNull
  public final TextView footerCaption;

  @NonNull
  public final TextView footerNote;

  @NonNull
  public final TextView footerTitle;

  @NonNull
  public final TextView footerValue;

  @NonNull
  public final Group footerGroup;

  /**
   * This field is looked up under walletOverviewToolbarId, so the field name and the ID name
   * differ.
   */
  @NonNull
  public final Toolbar toolbar;

  private FragmentWalletOverviewBinding(@NonNull LinearLayout rootView, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull RingChart ringChart, @NonNull TextView ringChartLabel,
      @NonNull Group ringGroup, @NonNull TextView detailAmount, @NonNull TextView detailSubtitle,
      @NonNull TextView detailTitle, @NonNull TextView detailValue, @NonNull Group detailGroup,
      @NonNull TextView rowOneAmount, @NonNull TextView rowOneCaption, @NonNull TextView rowOneTitle,
      @NonNull TextView rowOneValue, @NonNull Group rowOneGroup, @NonNull TextView rowTwoAmount,
      @NonNull TextView rowTwoCaption, @NonNull TextView rowTwoTitle, @NonNull TextView rowTwoValue,
      @NonNull Group rowTwoGroup, @NonNull TextView rowThreeAmount,
      @NonNull TextView rowThreeCaption, @NonNull TextView rowThreeTitle,
      @NonNull TextView rowThreeValue, @NonNull Group rowThreeGroup,
      @NonNull TextView footerAmount, @NonNull TextView footerCaption, @NonNull TextView footerNote,
      @NonNull TextView footerTitle, @NonNull TextView footerValue, @NonNull Group footerGroup, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.ringChart = ringChart;
    this.ringChartLabel = ringChartLabel;
    this.ringGroup = ringGroup;
    this.detailAmount = detailAmount;
    this.detailSubtitle = detailSubtitle;
    this.detailTitle = detailTitle;
    this.detailValue = detailValue;
    this.detailGroup = detailGroup;
    this.rowOneAmount = rowOneAmount;
    this.rowOneCaption = rowOneCaption;
    this.rowOneTitle = rowOneTitle;
    this.rowOneValue = rowOneValue;
    this.rowOneGroup = rowOneGroup;
    this.rowTwoAmount = rowTwoAmount;
    this.rowTwoCaption = rowTwoCaption;
    this.rowTwoTitle = rowTwoTitle;
    this.rowTwoValue = rowTwoValue;
    this.rowTwoGroup = rowTwoGroup;
    this.rowThreeAmount = rowThreeAmount;
    this.rowThreeCaption = rowThreeCaption;
    this.rowThreeTitle = rowThreeTitle;
    this.rowThreeValue = rowThreeValue;
    this.rowThreeGroup = rowThreeGroup;
    this.footerAmount = footerAmount;
    this.footerCaption = footerCaption;
    this.footerNote = footerNote;
    this.footerTitle = footerTitle;
    this.footerValue = footerValue;
    this.footerGroup = footerGroup;
    this.toolbar = toolbar;
  }

  /**
   * getRoot returns the same view that bind received. The covariant return type narrows the View
   * declared by ViewBinding to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This overload uses no parent, so the root's layout_ attributes are not resolved against any
   * container. A caller that adds the root to a parent later must supply layout params itself.
   */
  @NonNull
  public static FragmentWalletOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false even when attachToParent is true, so the parent
   * is used only to build the root's layout params. Attaching happens separately through addView.
   * This ensures bind receives the inflated root; LayoutInflater would return the parent instead
   * if it did the attaching.
   */
  @NonNull
  public static FragmentWalletOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.walletOverviewLayout, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView by ID. A view found under the right ID but of
   * the wrong class throws ClassCastException at its assignment, not the missing-view exception.
   */
  @NonNull
  public static FragmentWalletOverviewBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported.
    int id;
    // In this labeled block, every null check breaks out with id still holding the ID that failed,
    // and only a complete pass reaches the return inside the block. For example, if firstLabel and
    // secondLabel are found but ringChart is not, id equals ringChartId when control reaches the
    // throw.
    missingId: {
      id = ViewIds.firstLabelId;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabelId;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.ringChartId;
      RingChart ringChart = ViewBindings.findChildViewById(rootView, id);
      if (ringChart == null) {
        break missingId;
      }

      id = ViewIds.ringChartLabelId;
      TextView ringChartLabel = ViewBindings.findChildViewById(rootView, id);
      if (ringChartLabel == null) {
        break missingId;
      }

      id = ViewIds.ringGroupId;
      Group ringGroup = ViewBindings.findChildViewById(rootView, id);
      if (ringGroup == null) {
        break missingId;
      }

      id = ViewIds.detailAmountId;
      TextView detailAmount = ViewBindings.findChildViewById(rootView, id);
      if (detailAmount == null) {
        break missingId;
      }

      id = ViewIds.detailSubtitleId;
      TextView detailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtitle == null) {
        break missingId;
      }

      id = ViewIds.detailTitleId;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = ViewIds.detailValueId;
      TextView detailValue = ViewBindings.findChildViewById(rootView, id);
      if (detailValue == null) {
        break missingId;
      }

      id = ViewIds.detailGroupId;
      Group detailGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailGroup == null) {
        break missingId;
      }

      // The row blocks are searched in order: one, then two, then three. Within each row the order
      // is amount, caption, title, value and group. So if a layout lacks rowTwoTitle and
      // rowThreeValue, only rowTwoTitleId is reported.
      id = ViewIds.rowOneAmountId;
      TextView rowOneAmount = ViewBindings.findChildViewById(rootView, id);
      if (rowOneAmount == null) {
        break missingId;
      }

      id = ViewIds.rowOneCaptionId;
      TextView rowOneCaption = ViewBindings.findChildViewById(rootView, id);
      if (rowOneCaption == null) {
        break missingId;
      }

      id = ViewIds.rowOneTitleId;
      TextView rowOneTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowOneTitle == null) {
        break missingId;
      }

      id = ViewIds.rowOneValueId;
      TextView rowOneValue = ViewBindings.findChildViewById(rootView, id);
      if (rowOneValue == null) {
        break missingId;
      }

      id = ViewIds.rowOneGroupId;
      Group rowOneGroup = ViewBindings.findChildViewById(rootView, id);
      if (rowOneGroup == null) {
        break missingId;
      }

      id = ViewIds.rowTwoAmountId;
      TextView rowTwoAmount = ViewBindings.findChildViewById(rootView, id);
      if (rowTwoAmount == null) {
        break missingId;
      }

      id = ViewIds.rowTwoCaptionId;
      TextView rowTwoCaption = ViewBindings.findChildViewById(rootView, id);
      if (rowTwoCaption == null) {
        break missingId;
      }

      id = ViewIds.rowTwoTitleId;
      TextView rowTwoTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTwoTitle == null) {
        break missingId;
      }

      id = ViewIds.rowTwoValueId;
      TextView rowTwoValue = ViewBindings.findChildViewById(rootView, id);
      if (rowTwoValue == null) {
        break missingId;
      }

      id = ViewIds.rowTwoGroupId;
      Group rowTwoGroup = ViewBindings.findChildViewById(rootView, id);
      if (rowTwoGroup == null) {
        break missingId;
      }

      id = ViewIds.rowThreeAmountId;
      TextView rowThreeAmount = ViewBindings.findChildViewById(rootView, id);
      if (rowThreeAmount == null) {
        break missingId;
      }

      id = ViewIds.rowThreeCaptionId;
      TextView rowThreeCaption = ViewBindings.findChildViewById(rootView, id);
      if (rowThreeCaption == null) {
        break missingId;
      }

      id = ViewIds.rowThreeTitleId;
      TextView rowThreeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowThreeTitle == null) {
        break missingId;
      }

      id = ViewIds.rowThreeValueId;
      TextView rowThreeValue = ViewBindings.findChildViewById(rootView, id);
      if (rowThreeValue == null) {
        break missingId;
      }

      id = ViewIds.rowThreeGroupId;
      Group rowThreeGroup = ViewBindings.findChildViewById(rootView, id);
      if (rowThreeGroup == null) {
        break missingId;
      }

      id = ViewIds.footerAmountId;
      TextView footerAmount = ViewBindings.findChildViewById(rootView, id);
      if (footerAmount == null) {
        break missingId;
      }

      id = ViewIds.footerCaptionId;
      TextView footerCaption = ViewBindings.findChildViewById(rootView, id);
      if (footerCaption == null) {
        break missingId;
      }

      id = ViewIds.footerNoteId;
      TextView footerNote = ViewBindings.findChildViewById(rootView, id);
      if (footerNote == null) {
        break missingId;
      }

      id = ViewIds.footerTitleId;
      TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
      if (footerTitle == null) {
        break missingId;
      }

      id = ViewIds.footerValueId;
      TextView footerValue = ViewBindings.findChildViewById(rootView, id);
      if (footerValue == null) {
        break missingId;
      }

      id = ViewIds.footerGroupId;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      // The toolbar is checked last. A layout missing both a footer view and the toolbar therefore
      // reports the footer ID.
      id = ViewIds.walletOverviewToolbarId;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout. Any other root type throws
      // ClassCastException, even when all 32 children were found.
      return new FragmentWalletOverviewBinding((LinearLayout) rootView, firstLabel, secondLabel,
          ringChart, ringChartLabel, ringGroup, detailAmount, detailSubtitle, detailTitle,
          detailValue, detailGroup, rowOneAmount, rowOneCaption, rowOneTitle, rowOneValue,
          rowOneGroup, rowTwoAmount, rowTwoCaption, rowTwoTitle, rowTwoValue, rowTwoGroup,
          rowThreeAmount, rowThreeCaption, rowThreeTitle, rowThreeValue, rowThreeGroup,
          footerAmount, footerCaption, footerNote, footerTitle, footerValue, footerGroup, toolbar);
    }
    // This line is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller sees one ID even when several views are absent, because the search stops at the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
