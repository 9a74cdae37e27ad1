/*
 * Takes a nullable title through setTitle and exposes title text through getTitleText.
 */
package app.wallet2

interface TitledItem {
    fun setTitle(title:String?)
    fun getTitleText():String?
}
