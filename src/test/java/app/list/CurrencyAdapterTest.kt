package app.list

import items.TitleItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CurrencyAdapterTest {

    private fun SectionAdapter.rows() = (0 until itemCount).map { getItem(it) }

    @Test
    fun aSectionListsItsHeaderItemsAndFooterInOrderAndReplacesItsItemsOnSubmit() {
        val header = TitleItem("Cards")
        val footer = TitleItem("Add card")
        val section = CurrencyAdapter().apply {
            setHeader(header)
            setFooter(footer)
            setDiffEnabled(true)
        }
        val adapter = SectionAdapter().apply { add(section) }
        val visa = TitleItem("Visa")
        val mastercard = TitleItem("Mastercard")

        section.submitList(listOf(visa, mastercard))
        assertEquals(listOf(header, visa, mastercard, footer), adapter.rows())

        section.submitList(listOf(mastercard))
        assertEquals(listOf(header, mastercard, footer), adapter.rows())
    }

    @Test
    fun anEmptySectionHidesHeaderAndFooterOnlyWhenAskedAndAHiddenHeaderLeavesTheItems() {
        val header = TitleItem("Actions")
        val section = CurrencyAdapter().apply { setHeader(header) }
        val adapter = SectionAdapter().apply { add(section) }

        assertEquals(listOf(header), adapter.rows())

        section.isHideIfEmpty = true
        assertEquals(0, adapter.itemCount)

        val share = TitleItem("Share")
        section.add(share)
        section.setShowHeader(false)
        assertEquals(listOf(share), adapter.rows())
    }
}
