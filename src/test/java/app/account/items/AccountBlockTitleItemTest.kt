/*
 * Puts AccountBlockTitleItem into a Groupie adapter and RecyclerView on a plain Robolectric
 * activity. It checks that the item with an action shows a right drawable and runs the action on a
 * click. It then binds an item without an action through its own view holder and checks that it
 * shows no right drawable and is not clickable.
 */
package app.account.items

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldano.app.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import items.TitleItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountBlockTitleItemTest {

    @Test
    fun titleItemsAreBoundInARecyclerViewAndOnlyTitlesWithAnActionReactToTaps() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The theme is set before the list inflates any item, so the item layouts take the app's
        // style.
        activity.setTheme(R.style.Weldano_Coffee)
        var opened = 0
        val adapter = GroupAdapter<GroupieViewHolder>().apply {
            // The TitleItem gives the list a second row; the account title is the first child.
            add(Section().apply { update(listOf(AccountBlockTitleItem(R.string.card_cards) { opened++ }, TitleItem("Wallets"))) })
        }
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        activity.setContentView(list)
        // Measuring and laying out by hand makes the RecyclerView create and bind both rows now,
        // without waiting for a frame.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        assertEquals(2, list.childCount)
        val header = list.getChildAt(0) as TextView
        assertEquals("Cards", header.text.toString())
        // Index 2 of compoundDrawables is the right-hand drawable, the arrow of a title with an
        // action.
        assertNotNull(header.compoundDrawables[2])
        // performClick returns true only when a click listener ran, and that listener raises
        // opened from 0 to 1.
        assertTrue(header.performClick())
        assertEquals(1, opened)

        // A title without an action shows no arrow and takes no taps.
        val plain = AccountBlockTitleItem(R.string.card_cards)
        // Created and bound outside the adapter, with an empty payload list, as for a full bind.
        val holder = plain.createViewHolder(activity.layoutInflater.inflate(plain.getLayout(), list, false))
        plain.bind(holder, 0, mutableListOf())
        val view = holder.itemView as TextView
        assertNull(view.compoundDrawables[2])
        // setOnClickListener would have made the view clickable, so false shows that no listener
        // was set.
        assertFalse(view.isClickable)
    }
}
