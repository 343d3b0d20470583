/*
 * Drives account deletion and consent revocation from SettingsActivity through their dialogs, then
 * checks the sign-out that follows. Each test starts signed in, as set up by signedIn.
 * assertSignedOutAndClosed waits for the background delete of the schedule table. It then advances
 * the main looper 3 seconds and checks that the agreement, the login flag and the stored keys are
 * cleared, and that every given activity is finishing with the activity stack empty.
 */
package com.lanrilix.oieuelxkax.about

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.calendar.dialog.RevokeAgreementDialog
import app.schedule.dao.DeleteAccountDialog
import com.app.helper.ActivityStack
import com.blankj.utilcode.util.SPUtils
import com.storage.database.AppDatabase
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import testsupport.AppTest
import java.time.Duration

class AccountRemovalTest : AppTest() {

    /**
     * Stored string keys that sign-out must reset to the empty string.
     */
    private val keys = listOf("city_manager", "login_token", "login_phone")

    @Before
    fun signedIn() {
        // The stack comes from a shared getInstance, so entries left over from an earlier test
        // would make the final isEmpty check fail.
        ActivityStack.getInstance().stack.clear()
        SPUtils.getInstance("app_config").put("agreement_status", true)
        keys.forEach { AppInfo.putValue(it, "x") }
        AppInfo.putValue("is_login", true)
    }

    /**
     * Counts schedule rows with raw SQL on the database's open helper; use closes the cursor.
     */
    private fun scheduleRows(): Long = AppDatabase.instance.openHelper.writableDatabase
        .query("SELECT COUNT(*) FROM schedule").use { it.moveToFirst(); it.getLong(0) }

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    /**
     * Clicks a view in the most recently shown dialog, so it must run after the dialog it targets
     * has appeared.
     */
    private fun tap(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).performClick()

    /** After the toast: the schedule table empties, 3 s later the keys go and every screen closes. */
    private fun assertSignedOutAndClosed(open: List<Activity>) {
        waitFor { scheduleRows() == 0L }
        // Right after the rows are gone, consent is still recorded; it is cleared only once the 3
        // s delay has run on the main looper.
        assertTrue(AppInfo.isAgreed())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(AppInfo.isAgreed())
        assertFalse(AppInfo.getBoolean("is_login", true))
        keys.forEach { assertEquals("", AppInfo.getString(it)) }
        assertTrue(open.all { it.isFinishing })
        assertTrue(ActivityStack.getInstance().stack.isEmpty())
    }

    @Test
    fun deletingTheAccountTakesTwoConfirmsThenClearsEverythingAndCloses() {
        AppDatabase.instance.openHelper.writableDatabase.execSQL(
            "INSERT INTO schedule (scheduleTitle, isAllDay, isWaitTransact, isPostpone, isComplate) VALUES (?, ?, ?, ?, ?)",
            arrayOf<Any>("开会", 0, 0, 0, 0))
        assertEquals(1L, scheduleRows())
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        val settings = open().apply { findViewById<View>(R.id.rl_delete).performClick() }
        // Type 0 is the first confirmation step; after one tap on sure, the latest dialog reports
        // type 1, and only the second sure deletes.
        assertEquals(0, (ShadowDialog.getLatestDialog() as DeleteAccountDialog).type)
        tap(R.id.tv_sure)
        assertEquals(1, (ShadowDialog.getLatestDialog() as DeleteAccountDialog).type)
        tap(R.id.tv_sure)
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        assertSignedOutAndClosed(listOf(about, settings))
    }

    @Test
    fun cancelAtEitherStepDoesNothing() {
        // two screens: each click row passes one click a second
        val first = open().apply { findViewById<View>(R.id.rl_delete).performClick() }
        tap(R.id.tv_cancel)
        // Cancelling the first step leaves just one dialog ever shown, so the second step never
        // opened.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        val second = open().apply { findViewById<View>(R.id.rl_delete).performClick() }
        tap(R.id.tv_sure)
        tap(R.id.tv_cancel)
        // Running past the 3 s window shows that neither cancel queued a delayed sign-out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(0, ShadowToast.shownToastCount())
        assertTrue(AppInfo.isAgreed())
        assertFalse(first.isFinishing || second.isFinishing)
    }

    @Test
    fun revokingConsentClearsEverythingAndCloses() {
        val settings = open().apply { findViewById<View>(R.id.rl_delete_user).performClick() }
        val dialog = ShadowDialog.getLatestDialog() as RevokeAgreementDialog
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content).text.contains("因为万年历服务"))
        tap(R.id.tv_sure)
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        assertSignedOutAndClosed(listOf(settings))
    }
}
