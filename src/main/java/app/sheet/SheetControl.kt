package app.sheet

/**
 * Interface for controlling bottom sheet.
 */
interface SheetControl {
    /**
     * Set close button icon active / inactive.
     */
    fun setIconActive(value: Boolean)

    /**
     * Set close button visible.
     */
    fun setCloseVisible(value: Boolean)
}
