/*
 * Checks HomeActivity's wish counter and its links. The count comes from the "wish" JSON in
 * AppInfo and is read again on resume. Two buttons open WishListActivity, and the new-wish button
 * opens WishEditActivity with a blank current wish.
 */
package app.tag.dialog.home

import android.view.View
import android.widget.TextView
import app.tag.dialog.wish.WishItem
import com.app.main.HomeActivity
import com.google.gson.Gson
import com.lanrilix.oieuelxkax.wish.WishEditActivity
import com.lanrilix.oieuelxkax.wish.WishListActivity
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.AppTest

class HomeFragmentTest : AppTest() {

    @Test
    fun homeCountsWishesOnResumeAndOpensListAndNewWish() {
        AppInfo.putString("wish", Gson().toJson(listOf(WishItem(1, content = "a"), WishItem(2, content = "b"))))
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        val number = activity.findViewById<TextView>(R.id.tv_number)
        assertEquals("2", number.text.toString())

        // nextStartedActivity removes the intent it returns, so each tap is checked on its own.
        for (id in listOf(R.id.tv_more, R.id.tv_xyc)) {
            activity.findViewById<View>(id).performClick()
            assertEquals(WishListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        }
        // A leftover wish must be replaced by a blank one, with id 0 and empty content, before the
        // editor opens.
        WishEditActivity.currentWish = WishItem(9, content = "old")
        activity.findViewById<View>(R.id.tv_xy).performClick()
        assertEquals(WishEditActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(0, WishEditActivity.currentWish?.id)
        assertEquals("", WishEditActivity.currentWish?.content)

        AppInfo.putString("wish", Gson().toJson(listOf(WishItem(1, content = "a"))))
        // Pausing and resuming reads the saved list again, so the count drops to 1.
        controller.pause().resume()
        assertEquals("1", number.text.toString())
    }
}
