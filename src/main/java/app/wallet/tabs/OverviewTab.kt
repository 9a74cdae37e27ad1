/*
 * Lists the two overview tabs, portfolio and account, as constants.
 */
package app.wallet.tabs

enum class OverviewTab {
    PORTFOLIO, ACCOUNT;
}
