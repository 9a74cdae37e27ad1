package app.account.items

import app.display.BlockOverviewDisplay
import app.display.OverviewInfo
import app.manager.CurrencyResources
import com.weldano.models.entity.Currency

// The overview block reads the display's slots and texts under these names.

val BlockOverviewDisplay.firstInfo: OverviewInfo? get() = getFirstInfo()
val BlockOverviewDisplay.secondInfo: OverviewInfo? get() = getSecondInfo()
val BlockOverviewDisplay.thirdInfo: OverviewInfo? get() = getThirdInfo()
val BlockOverviewDisplay.fourthInfo: OverviewInfo? get() = getFourthInfo()
val BlockOverviewDisplay.othersInfo: OverviewInfo? get() = getOthersInfo()

val BlockOverviewDisplay.isFirstPositive: Boolean get() = isFirstPositive()
val BlockOverviewDisplay.isSecondPositive: Boolean get() = isSecondPositive()
val BlockOverviewDisplay.isThirdPositive: Boolean get() = isThirdPositive()
val BlockOverviewDisplay.isFourthPositive: Boolean get() = isFourthPositive()
val BlockOverviewDisplay.isOthersPositive: Boolean get() = isOthersPositive()

fun BlockOverviewDisplay.formatTotal(): String = formattedTotal

fun OverviewInfo.formatPercent(): String = formattedPercent

/** The crypto's name from the selected currency settings (throws before initialize, as getCurrencyName does). */
fun CurrencyResources.Companion.format(currency: Currency.Crypto): String = getCurrencyName(currency.code)
