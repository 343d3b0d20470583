/*
 * Tests WishListActivity. With no stored wishes, the empty view shows and the list is hidden. With
 * wishes stored as JSON under the wish key, each row shows, in stored order, the content, the
 * write date after its label, and a nested tag list with invisible delete icons. Tapping a row
 * sets WishEditActivity.currentWish to that wish and starts the editor.
 */
package com.lanrilix.oieuelxkax.wish

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tag.dialog.wish.WishItem
import com.google.gson.Gson
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

class WishListActivityTest : AppTest() {

    /**
     * Drains the main looper after setup so the adapter has bound its rows before childCount is
     * read.
     */
    private fun open() = Robolectric.buildActivity(WishListActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun listShowsWishesInOrderOrTheEmptyViewAndOpensTheEditorOnTap() {
        val empty = open()
        assertEquals(View.VISIBLE, empty.findViewById<View>(R.id.ll_empty).visibility)
        assertEquals(View.GONE, empty.findViewById<View>(R.id.rv_wish).visibility)

        // The wishes are stored after the first activity opened, so a new activity is needed to
        // read them.
        AppInfo.putString("wish", Gson().toJson(listOf(
            WishItem(1, "2024-01-02 10:00", "环游世界", tags = mutableListOf("旅行", "梦想")),
            WishItem(2, "2024-02-03 11:00", "学会游泳"))))
        val activity = open()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_empty).visibility)
        val rows = activity.findViewById<RecyclerView>(R.id.rv_wish)
        assertEquals(2, rows.childCount)
        val first = rows.getChildAt(0)
        assertEquals("环游世界", first.findViewById<TextView>(R.id.wish_content).text.toString())
        assertEquals("写于2024-01-02 10:00", first.findViewById<TextView>(R.id.write_date).text.toString())
        val tags = first.findViewById<RecyclerView>(R.id.tags)
        assertEquals(listOf("旅行", "梦想"), (0 until tags.childCount).map { tags.getChildAt(it).findViewById<TextView>(R.id.tv_tag).text.toString() })
        // INVISIBLE rather than GONE: in the list, tags cannot be deleted, but the icons keep
        // their space.
        assertEquals(listOf(View.INVISIBLE, View.INVISIBLE), (0 until tags.childCount).map { tags.getChildAt(it).findViewById<View>(R.id.iv_delete).visibility })
        assertEquals("学会游泳", rows.getChildAt(1).findViewById<TextView>(R.id.wish_content).text.toString())

        rows.getChildAt(1).performClick()
        assertEquals(WishEditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The tapped row's wish is handed over through the static field, not through the intent.
        assertEquals("学会游泳", WishEditActivity.currentWish?.content)
    }
}
