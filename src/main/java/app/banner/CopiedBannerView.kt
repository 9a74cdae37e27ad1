package app.banner

import moxy.MvpView

interface CopiedBannerView : MvpView {
    /** Shows or hides the banner that tells the address was copied. */
    fun setVisible(visible: Boolean)
}
