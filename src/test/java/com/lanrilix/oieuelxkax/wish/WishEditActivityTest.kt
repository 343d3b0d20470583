/*
 * Tests WishEditActivity, which edits the wish placed in the static WishEditActivity.currentWish
 * before launch and saves the list as JSON under the wish key through AppInfo. store writes wishes
 * directly and loadWishes reads them back. Every click helper drains the main looper, so dialogs,
 * toasts and the tag RecyclerView are settled before assertions. Tag cells are read after a forced
 * relayout. The add-tag cell is last, and each new tag is inserted in front of the others.
 */
package com.lanrilix.oieuelxkax.wish

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tag.dialog.wish.WishItem
import app.tag.dialog.wish.loadWishes
import com.google.gson.Gson
import com.wishbook.core.wish.DatePickerView
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import testsupport.AppTest

class WishEditActivityTest : AppTest() {

    /**
     * Serialises the wishes with Gson as one JSON list, the form loadWishes reads.
     */
    private fun store(vararg wishes: WishItem) = AppInfo.putString("wish", Gson().toJson(wishes.toList()))

    private fun open(wish: WishItem): WishEditActivity {
        // The editor takes its wish from this static field, so the field must be set before the
        // activity is built.
        WishEditActivity.currentWish = wish
        // Idling lets posted work, such as binding the tag list, finish before the test reads
        // views.
        return Robolectric.buildActivity(WishEditActivity::class.java).setup().get().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun WishEditActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun WishEditActivity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    // A fresh layout pass first: the first pass inside the ScrollView lays out one flex line only.
    private fun WishEditActivity.tagCells() = findViewById<RecyclerView>(R.id.rv_tag).let { rv ->
        rv.requestLayout()
        idle()
        (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    private fun WishEditActivity.tagTexts() = tagCells().map { it.findViewById<TextView>(R.id.tv_tag).text.toString() }

    private fun WishEditActivity.save(content: String) {
        findViewById<EditText>(R.id.et_content).setText(content)
        click(R.id.tv_save)
    }

    private fun latestDialog() = ShadowDialog.getLatestDialog()

    @Test
    fun newWishTakesTagsAndIsSavedOnlyWithContent() {
        val blank = open(WishItem())
        assertEquals("记录心愿", blank.text(R.id.tv_title))
        // The date line is a prefix followed by today's date in yyyy-MM-dd form.
        assertTrue(blank.text(R.id.tv_date).startsWith("写于" + SimpleDateFormat("yyyy-MM-dd").format(Date())))
        // Saving empty content shows a toast, stores nothing and leaves the screen open.
        blank.click(R.id.tv_save)
        assertEquals("愿望内容不能为空~", ShadowToast.getTextOfLatestToast())
        assertEquals(0, loadWishes().size)
        assertFalse(blank.isFinishing)

        val activity = open(WishItem())
        // The empty tag is rejected and its dialog stays open, so it is dismissed by hand. Each
        // accepted tag goes in front, so adding 旅行 then 梦想 ends as 梦想, 旅行.
        for (tag in listOf("", "旅行", "梦想")) {
            activity.tagCells().last().findViewById<View>(R.id.v_top).performClick()
            val dialog = latestDialog()
            dialog.findViewById<EditText>(R.id.et_tag_content).setText(tag)
            // The counter shows the length over the 6-character limit: 0/6 for the empty tag, 2/6
            // for each two-character tag.
            assertEquals("${tag.length}/6", dialog.findViewById<TextView>(R.id.tv_count).text.toString())
            dialog.findViewById<View>(R.id.tv_save).performClick()
            idle()
            if (tag.isEmpty()) {
                assertEquals("标签内容不能为空~", ShadowToast.getTextOfLatestToast())
                assertTrue(dialog.isShowing)
                dialog.dismiss()
            }
        }
        assertEquals(listOf("梦想", "旅行", "添加标签"), activity.tagTexts())
        // The first cell's delete icon removes 梦想, the newest tag.
        activity.tagCells()[0].findViewById<View>(R.id.iv_delete).performClick()
        idle()
        assertEquals(listOf("旅行", "添加标签"), activity.tagTexts())

        activity.save("环游世界")
        assertTrue(activity.isFinishing)
        val saved = loadWishes().single()
        assertEquals("环游世界", saved.content)
        assertEquals(listOf("旅行"), saved.tags)
    }

    @Test
    fun idsContinueAfterTheLastSavedOneAndRestartAtOneOnAnEmptyStore() {
        // A stored wish_id of 7 is ignored while the store is empty: ids restart at 1, and the
        // counter ends at 2.
        AppInfo.put("wish_id", 7)
        open(WishItem()).save("a")
        open(WishItem()).save("b")
        assertEquals(listOf(1, 2), loadWishes().map { it.id })
        assertEquals(2, AppInfo.getInt("wish_id"))
    }

    @Test
    fun editingPrefillsAndSetsOrClearsTheCompletionDate() {
        store(WishItem(1, "2024-01-02 10:00", "环游世界", tags = mutableListOf("旅行")))
        val activity = open(loadWishes()[0])
        assertEquals("编辑心愿", activity.text(R.id.tv_title))
        assertEquals("环游世界", activity.text(R.id.et_content))
        assertEquals(listOf("旅行", "添加标签"), activity.tagTexts())
        // The completion-date row stays hidden for a wish that is not complete.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_complete_time).visibility)

        activity.click(R.id.tv_yes)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ll_complete_time).visibility)
        activity.click(R.id.tv_complete_time)
        val dialog = latestDialog()
        val picker = dialog.findViewById<DatePickerView>(R.id.select_year_month_day)
        // NumberPicker's private setValueInternal is called by reflection with notify true, so
        // change listeners run as if the user had scrolled.
        val setValue = NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }
        // Children 0 to 2 are the year, month and day pickers. The picker values 5 and 14 come out
        // as month 6 and day 15, giving 2025-6-15.
        for ((index, value) in listOf(2025, 5, 14).withIndex()) setValue.invoke(picker.getChildAt(index), value, true)
        dialog.findViewById<View>(R.id.tv_sure).performClick()
        assertEquals("2025-6-15", activity.text(R.id.tv_complete_time))
        activity.click(R.id.tv_save)
        val done = loadWishes()[0]
        assertEquals(listOf(true, 2025, 6, 15), listOf(done.isComplete, done.completeYear, done.completeMonth, done.completeDay))

        val reopened = open(done)
        assertEquals("2025-6-15", reopened.text(R.id.tv_complete_time))
        reopened.click(R.id.tv_no)
        // Choosing no hides the row, and the save then resets completion and all three date fields
        // to 0.
        assertEquals(View.GONE, reopened.findViewById<View>(R.id.ll_complete_time).visibility)
        reopened.click(R.id.tv_save)
        val undone = loadWishes()[0]
        assertEquals(listOf(false, 0, 0, 0), listOf(undone.isComplete, undone.completeYear, undone.completeMonth, undone.completeDay))
    }

    @Test
    fun editingKeepsTheWishPosition() {
        store(WishItem(1, content = "a"), WishItem(2, content = "b"), WishItem(3, content = "c"))
        open(loadWishes()[1]).save("新")
        // Editing the middle wish replaces it in place: the ids stay 1, 2, 3 and only the second
        // content changes.
        assertEquals(listOf(1, 2, 3), loadWishes().map { it.id })
        assertEquals(listOf("a", "新", "c"), loadWishes().map { it.content })
    }

    @Test
    fun deleteAsksFirstThenRemovesTheWish() {
        store(WishItem(1, content = "a"), WishItem(2, content = "b"))
        val kept = open(loadWishes()[0])
        kept.click(R.id.tv_delete)
        // bt_cancle closes the confirmation without deleting anything.
        latestDialog().findViewById<View>(R.id.bt_cancle).performClick()
        assertFalse(latestDialog().isShowing)
        assertEquals(2, loadWishes().size)
        assertFalse(kept.isFinishing)

        val activity = open(loadWishes()[0])
        activity.click(R.id.tv_delete)
        // bt_quit confirms: the wish is removed, a toast is shown and the editor finishes.
        latestDialog().findViewById<View>(R.id.bt_quit).performClick()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
        assertEquals(listOf(2), loadWishes().map { it.id })
    }
}
