/*
 * Builds a vertical LinearLayout that inflates the referral share layout in each of its three
 * constructors and wires click handlers onto its two WeldanoButton children. Those clicks are
 * forwarded to a ShareClickListener supplied later through setShareClickListener. bindReferralInfo
 * writes the referral URL into the first button's subtitle, finding the button through the stored
 * contentView. The listener starts null, so clicks before one is set do nothing.
 */
package com.weldano.core

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.exchange.ReferralData
import app.res.LayoutIds
import app.res.ViewIds
import com.weldano.views.buttons.WeldanoButton

class ReferralShareView : LinearLayout {

    interface ShareClickListener {
        fun onFirstAction()
        fun onSecondAction()
    }

    private var shareListener: ShareClickListener? = null

    /**
     * Holds what the inflate call returned. With a ViewGroup parent it is the inflated layout
     * root; otherwise it is this view itself, with the layout attached as a child. Either way,
     * findViewById searches it for the buttons.
     */
    private var contentView: View? = null

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        val layoutId = LayoutIds.REFERRAL_SHARE_VIEW

        // Inflating against the parent with attachToRoot false borrows only its layout params, so
        // the result is not added to this view.
        contentView = if (this.parent != null && this.parent is ViewGroup) {
            LayoutInflater.from(
                context
            )
                .inflate(layoutId, this.parent as ViewGroup, false)
        } else {
            View.inflate(context, layoutId, this)
        }

        contentView.apply {
            // The handlers ignore the clicked view and read the listener only at click time, so a
            // listener set after construction still receives clicks.
            this?.findViewById<WeldanoButton>(ViewIds.FIRST_BUTTON)?.setOnClickListener {
                handleFirstClick(it)
            }
        }

        this.contentView.apply {
            this?.findViewById<WeldanoButton>(ViewIds.SECOND_BUTTON)?.setOnClickListener {
                handleSecondClick(it)
            }
        }
    }

    /**
     * Repeats the first constructor's setup after passing attrs to LinearLayout. A change to the
     * inflate or wiring steps must be made in all three constructors.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        val layoutId = LayoutIds.REFERRAL_SHARE_VIEW

        contentView = if (this.parent != null && this.parent is ViewGroup) {
            LayoutInflater.from(
                context
            )
                .inflate(layoutId, this.parent as ViewGroup, false)
        } else {
            View.inflate(context, layoutId, this)
        }

        contentView.apply {
            this?.findViewById<WeldanoButton>(ViewIds.FIRST_BUTTON)?.setOnClickListener {
                handleFirstClick(it)
            }
        }

        this.contentView.apply {
            this?.findViewById<WeldanoButton>(ViewIds.SECOND_BUTTON)?.setOnClickListener {
                handleSecondClick(it)
            }
        }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = VERTICAL
        val layoutId = LayoutIds.REFERRAL_SHARE_VIEW

        contentView = if (this.parent != null && this.parent is ViewGroup) {
            LayoutInflater.from(
                context
            )
                .inflate(layoutId, this.parent as ViewGroup, false)
        } else {
            View.inflate(context, layoutId, this)
        }

        contentView.apply {
            this?.findViewById<WeldanoButton>(ViewIds.FIRST_BUTTON)?.setOnClickListener {
                handleFirstClick(it)
            }
        }

        this.contentView.apply {
            this?.findViewById<WeldanoButton>(ViewIds.SECOND_BUTTON)?.setOnClickListener {
                handleSecondClick(it)
            }
        }
    }

    fun bindReferralInfo(referralData: ReferralData) {
        // Does nothing when contentView or the first button is missing. A later call overwrites
        // the previous subtitle.
        contentView?.findViewById<WeldanoButton>(ViewIds.FIRST_BUTTON)?.subTitle = referralData.url
    }

    /**
     * Replaces any earlier listener, since only one is held at a time.
     */
    fun setShareClickListener(listener: ShareClickListener) {
        shareListener = listener
    }

    // The first button triggers the listener's second action and vice versa.
    private fun handleFirstClick(v: View) {
        shareListener?.onSecondAction()
    }

    private fun handleSecondClick(v: View) {
        shareListener?.onFirstAction()
    }
}
