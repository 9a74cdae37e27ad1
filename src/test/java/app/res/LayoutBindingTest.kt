/*
 * Inflates and binds generated view-binding classes under Robolectric with a themed context. It
 * checks the ids behind binding fields, included layouts, attaching to a parent, and the error
 * when binding a view from another layout. It also checks that numeric ids in code resolve to
 * resource names, and how the overview layout's ring chart draws its arcs.
 */
package app.res

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.chart.ChartEntry
import com.weldano.app.R
import com.weldano.core.databinding.ActivityAppBinding
import com.weldano.core.databinding.FragmentWalletOverviewBinding
import com.weldano.core.databinding.ItemTransactionBinding
import com.weldano.uirequisites.databinding.FragmentRequisitesBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LayoutBindingTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Weldano_Coffee)
    private val inflater = LayoutInflater.from(context)

    @Test
    fun activityLayoutHoldsTheBannerAndTheFragmentContainer() {
        val binding = ActivityAppBinding.inflate(inflater)

        assertEquals(R.id.container, binding.container.id)
        // The no-connection banner must be a direct child of the root view.
        assertSame(binding.root, binding.noConnectionView.parent)
    }

    @Test
    fun fragmentLayoutBindsItsIncludedHeaderAndRenamedViews() {
        val binding = FragmentRequisitesBinding.inflate(inflater)

        // An included layout's binding root is the view that carries the include's id.
        assertSame(binding.root.findViewById<View>(R.id.fromToHeader), binding.fromToHeader.root)
        // Binding field names can differ from the ids: secondSection has the id sectionLayout, and
        // titleView has toolbarTitle.
        assertEquals(R.id.sectionLayout, binding.secondSection.id)
        assertEquals(R.id.toolbarTitle, binding.titleView.id)
    }

    @Test
    fun listItemIsAttachedToItsParent() {
        val parent = FrameLayout(context)

        // With attachToParent true, the inflated root is added to parent.
        val binding = ItemTransactionBinding.inflate(inflater, parent, true)

        assertSame(parent, binding.root.parent)
        assertEquals(R.id.transaction_value_text, binding.valueText.id)
    }

    @Test
    fun bindingAnotherLayoutNamesTheFirstMissingView() {
        val itemView = inflater.inflate(R.layout.item_transaction, null)

        // Binding an item_transaction view with the requisites binding fails on the first required
        // id it cannot find, which is headerLayout.
        val error = assertThrows(NullPointerException::class.java) { FragmentRequisitesBinding.bind(itemView) }

        assertEquals("Missing required view with ID: com.weldano.app:id/headerLayout", error.message)
    }

    @Test
    fun numericIdsInTheCodeNameThePinnedResources() {
        val resources = context.resources

        // Each id, whether a literal or a constant from app.ids or app.camera2, must resolve to
        // the named entry, so this fails if resource ids are reassigned.
        assertEquals("img_welcome2", resources.getResourceEntryName(2131231335))
        assertEquals("dimenGap", resources.getResourceEntryName(app.ids.DimenIds.dimenGap))
        assertEquals("layout_c", resources.getResourceEntryName(app.camera2.LayoutIds.layoutC))
    }

    @Test
    fun ringChartInflatedFromTheOverviewLayoutDrawsEachShareAsAnArcInTurn() {
        val chart = FragmentWalletOverviewBinding.inflate(inflater).ringChart
        chart.setMinValue(0f)
        chart.setMaxValue(100f)
        // Each sweep is the value's share of the 0 to 100 range times 360. The first arc starts at
        // -90, and each later arc starts where the previous one ended. So 25 sweeps 90 degrees
        // from -90, and 75 sweeps 270 degrees from 0.
        chart.values = listOf(ChartEntry(25f, Color.RED), ChartEntry(75f, Color.BLUE))
        // The chart is laid out at the bitmap's size before drawing.
        chart.layout(0, 0, 200, 200)
        val canvas = Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888))

        chart.draw(canvas)

        val drawn = shadowOf(canvas)
        assertEquals(2, drawn.arcPaintHistoryCount)
        assertEquals(-90f, drawn.getDrawnArc(0).startAngle, 0f)
        assertEquals(90f, drawn.getDrawnArc(0).sweepAngle, 0f)
        assertEquals(0f, drawn.getDrawnArc(1).startAngle, 0f)
        assertEquals(270f, drawn.getDrawnArc(1).sweepAngle, 0f)
        // The second arc uses the second entry's color.
        assertEquals(Color.BLUE, drawn.getDrawnArc(1).paint.color)
    }
}
