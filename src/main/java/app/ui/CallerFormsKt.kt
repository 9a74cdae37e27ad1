package app.ui

import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.models.AppConfig
import com.weldano.models.entity.response.iban.IbanTransaction

fun Double?.orZero(): Double = unboxOrZero()

/** The value with the given number of fraction digits, in the default locale (as Double.formatDecimal). */
fun formatDecimal(value: Double, digits: Int): String = String.format("%.${digits}f", value)

/** The device as "Manufacturer Model", the model alone when it already names the manufacturer. */
fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER.orEmpty()
    val model = Build.MODEL.orEmpty()
    val name = if (model.startsWith(manufacturer, ignoreCase = true)) model else "$manufacturer $model"
    return name.trim().capitalizeFirst()
}

// Money leaving the IBAN account (withdrawals, payouts, charges, fiat spent on crypto) and money
// coming in (deposits, crypto sold to fiat, refunds); other types keep the sign of the amount.
private val outgoingTypes = setOf(
    IbanTransaction.TransactionType.FiatWithdraw,
    IbanTransaction.TransactionType.MelbeRex,
    IbanTransaction.TransactionType.IbanCharge,
    IbanTransaction.TransactionType.ValreNor
)
private val incomingTypes = setOf(
    IbanTransaction.TransactionType.FiatDeposit,
    IbanTransaction.TransactionType.FiatSell,
    IbanTransaction.TransactionType.IbanRefund
)

/**
 * The amount with a "+" or "-" sign and the currency's display digits. textColor is (colour of an
 * incoming amount, colour of an outgoing one); null leaves the text uncoloured. suffix appends more
 * text (e.g. the currency code) that takes the same colour.
 */
fun Double?.formatIbanAmount(
    currency: AppConfig.DisplayOption,
    transactionType: IbanTransaction.TransactionType? = null,
    textColor: Pair<Int, Int>? = null,
    suffix: SpannableStringBuilder.() -> Unit = {}
): CharSequence {
    val value = unboxOrZero()
    val negative = when (transactionType) {
        in outgoingTypes -> true
        in incomingTypes -> false
        else -> value < 0
    }
    val text = SpannableStringBuilder(if (negative) "-" else "+")
        .append(Math.abs(value).formatDecimal(currency))
        .apply(suffix)
    textColor?.let {
        text.setSpan(ForegroundColorSpan(if (negative) it.second else it.first), 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return text
}

fun formatIbanAmount(
    amount: Double?,
    currency: AppConfig.DisplayOption,
    transactionType: IbanTransaction.TransactionType?,
    textColor: Pair<Int, Int>?
): CharSequence = amount.formatIbanAmount(currency, transactionType, textColor)

/** Pads the view by the system bars on the given sides. */
fun android.view.View.applyInsets(top: Boolean = false, bottom: Boolean = false) =
    applyPaddingInsets(applyTop = top, applyBottom = bottom)
