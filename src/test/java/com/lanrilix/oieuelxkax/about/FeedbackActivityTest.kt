/*
 * Tests FeedbackActivity's form: the type chosen from the intent or the radio buttons, the checks
 * that block a submit, the contact dialog, and what the server receives. Each test starts
 * StandinServer first. Submits run asynchronously, so tests poll with waitFor, either until the
 * activity is finishing or until StandinServer.feedback() grows past a count taken before the
 * submit. The fill, commit and colour helpers act on the activity's own views by id.
 */
package com.lanrilix.oieuelxkax.about

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import app.weather.service.fetchFeedback
import com.blankj.utilcode.util.Utils
import com.seltatix.model.FeedbackRequest
import com.xy.bigfont.yjdzb.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.server.StandinServer
import testsupport.AppTest

class FeedbackActivityTest : AppTest() {

    @Before
    fun startServer() {
        StandinServer.start()
    }

    /**
     * A null intent lets Robolectric build the activity with its default intent.
     */
    private fun open(intent: Intent? = null) = Robolectric.buildActivity(FeedbackActivity::class.java, intent).setup().get()

    private fun Activity.fill(phone: String, idea: String) {
        findViewById<EditText>(R.id.et_phone).setText(phone)
        findViewById<EditText>(R.id.et_idea).setText(idea)
    }

    private fun Activity.commit() = findViewById<TextView>(R.id.tv_commit).performClick()


    /**
     * Text colour of a radio button, used to tell the chosen type from the others.
     */
    private fun Activity.colour(id: Int) = findViewById<RadioButton>(id).currentTextColor

    @Test
    fun typesDarkenTheChoiceAndSubmitShowsTheReplyAndCloses() {
        // The feedbackType extra of 2 preselects the rb_ts option and sets the matching title.
        val complaint = open(Intent(RuntimeEnvironment.getApplication(), FeedbackActivity::class.java).putExtra("feedbackType", 2))
        assertEquals("投诉", complaint.findViewById<TextView>(R.id.tv_title).text)
        assertTrue(complaint.findViewById<RadioButton>(R.id.rb_ts).isChecked)
        complaint.fill("13800000000", "页面卡顿")
        complaint.commit()
        waitFor { complaint.isFinishing }
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())

        // a second visit is a new form with its own view model
        ShadowToast.reset()
        val second = open()
        assertFalse(second.isFinishing)
        second.findViewById<RadioButton>(R.id.rb_gz).performClick()
        val dark = second.getColor(R.color.c_262626)
        val grey = second.getColor(R.color.c_8C8C8C)
        // Only the checked type is dark: rb_gz, third of four, takes c_262626 while the others
        // stay c_8C8C8C.
        assertEquals(listOf(grey, grey, dark, grey), listOf(R.id.rb_jy, R.id.rb_ts, R.id.rb_gz, R.id.rb_qt).map { second.colour(it) })
        second.fill("13800000000", "闪退")
        second.commit()
        waitFor { second.isFinishing }
        // Toasts were reset before this visit, so this text can only come from the second submit.
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theServerRecordsTheChosenTypeAndTrimmedContent() {
        val activity = open()
        activity.findViewById<RadioButton>(R.id.rb_qt).performClick()
        activity.fill("13900000000", "  希望增加黄历提醒 \n")
        val before = StandinServer.feedback().size
        activity.commit()
        waitFor { StandinServer.feedback().size > before }
        val sent = StandinServer.feedback().last()
        // 99 is the type code sent for the rb_qt choice.
        assertEquals(99, sent.get("feedbackType").asInt)
        // Leading and trailing whitespace, including the newline, is trimmed before sending.
        assertEquals("希望增加黄历提醒", sent.get("content").asString)
        assertEquals("13900000000", sent.get("contactInformation").asString)
        // appSource, appVersion and deviceId are filled in by the app, not by the form.
        assertEquals("yjdzb", sent.get("appSource").asString)
        assertEquals("1.0.0", sent.get("appVersion").asString)
        assertTrue(sent.get("deviceId").asString.isNotBlank())
    }

    @Test
    fun checksStopTheSubmit() {
        val activity = open()
        val before = StandinServer.feedback().size
        // Ten digits fail the phone check, which runs before the content check.
        activity.fill("1380000000", "内容")
        activity.commit()
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // Content made only of spaces counts as empty once the phone number passes.
        activity.fill("13800000000", "   ")
        activity.commit()
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // 200 characters reach the input limit; this toast comes from setText, with no submit.
        activity.fill("13800000000", "字".repeat(200))
        assertEquals("已达到最大输入限制", ShadowToast.getTextOfLatestToast())
        // Drains the main looper and waits half a second, so any request sent by mistake would
        // reach the server before the count is compared.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(500)
        assertEquals(before, StandinServer.feedback().size)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun contactDialogCopiesCallsAndJoinsQQ() {
        val activity = open()
        activity.findViewById<TextView>(R.id.tv_lxkf).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.tv_copy).performClick()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy puts the service number on the primary clip as its first item.
        assertEquals("13000000000", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        // Launches from the dialog are read from the application's shadow, not the activity's.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        dialog.findViewById<TextView>(R.id.tv_call).performClick()
        val dial = app.nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13000000000", dial.dataString)
        dialog.findViewById<TextView>(R.id.tv_cancel).performClick()
        // The cancel button in this dialog starts an activity through an external app URI scheme
        // rather than only closing.
        assertEquals("mqqopensdkapi", app.nextStartedActivity.data!!.scheme)
    }

    @Test
    fun aNon200AnswerLeavesTheScreenOpenAndSaysSo() {
        val activity = open()
        ShadowToast.reset()
        val before = StandinServer.feedback().size
        // a blank content passes no form check, so it is sent past the form: the server answers 400
        val job = activity.mViewModel.launchUI { fetchFeedback(activity.mViewModel, FeedbackRequest().apply { content = " " }) }
        waitFor { job.isCompleted }
        // The request did arrive, so the failure toast reflects the non-200 reply and not a lost
        // request.
        assertEquals(before + 1, StandinServer.feedback().size)
        assertFalse(activity.isFinishing)
        assertEquals("提交失败，请稍后再试", ShadowToast.getTextOfLatestToast())
    }
}
