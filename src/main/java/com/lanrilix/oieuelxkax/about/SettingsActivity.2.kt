package com.lanrilix.oieuelxkax.about

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.calendar.dialog.ApiService
import app.location.ClickAction
import app.ui.dialog.account.DateSelectListener
import app.util.dialog.ActionHelper
import com.umeng.analytics.MobclickAgent
import com.lanrilix.oieuelxkax.web.AgreementActivity

/**
 * Click handlers that gate their action behind ActionHelper.fetchFortune; the action runs inside
 * the callback.
 */
class SettingsActivity : AppCompatActivity() {
    internal class OpenUserAgreementRunnable(private val activity: SettingsActivity) : ClickAction {
        override fun onClick() {
            ActionHelper.fetchFortune(activity) {
                MobclickAgent.onEvent(activity, "xhys")
                val context: Context = activity
                val intent = Intent()
                // AgreementActivity reads "url", "title" and "type"; here it opens the user
                // agreement with type 0.
                intent.putExtra("url", "user_agreement")
                intent.putExtra("title", "用户协议")
                intent.putExtra("type", 0)
                intent.setClass(context, AgreementActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
    internal class ShowDialogRunnable(private val activity: SettingsActivity) : ClickAction {
        override fun onClick() {
            ActionHelper.fetchFortune(activity, object : () -> Unit {
                override fun invoke() {
                    // The dialog is created once and reused on later clicks, so repeated clicks
                    // never stack new instances.
                    if (activity.dialog == null)
                        activity.dialog = ApiService(activity, 0)
                    // The listener is handed this callback object
                    activity.dialog!!.year = DateSelectListener(this)
                    activity.dialog!!.show()
                }
            })
        }
    }
    private var dialog: ApiService? = null
}
