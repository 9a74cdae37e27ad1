package ui

import app.ui.formatPlainNumber

/** The amount as a plain number with '.' as the separator and no grouping, e.g. 1234.5 → "1234.5". */
fun Double.formatAmount(): String = formatPlainNumber()
