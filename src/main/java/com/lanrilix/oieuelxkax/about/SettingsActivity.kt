/*
 * Builds a settings screen whose rows open agreement pages, other screens or an account dialog,
 * plus a push toggle. initView wires each row: most clicks go through RxView with a one-second
 * throttleFirst into a ClickAction. Each ClickAction's onClick passes a launcher block to
 * fetchFortune. The launcher either starts AgreementActivity with url, title and type extras or
 * starts another screen. The delete row reuses one DeleteAccountDialog kept in a private field,
 * and logoutRunnable resets login values and finishes every activity held by ActivityStack, top
 * first.
 */
package com.lanrilix.oieuelxkax.about

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.graphics.Paint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import app.calendar.dialog.RevokeAgreementDialog
import app.location.ClickAction
import app.permission.request.click
import app.permission.request.fetchFortune
import app.permission.request.loadNativeAd
import app.schedule.dao.DeleteAccountDialog
import app.ui.dialog.account.DeleteAccountConfirmListener
import app.ui.dialog.account.clearRoomBlock
import base.dialog.core.UpdateDialog
import com.blankj.utilcode.util.SPUtils
import com.jakewharton.rxbinding.view.RxView
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.xy.bigfont.yjdzb.R
import com.alnotor.app.base.BaseActivity
import com.app.helper.ActivityStack
import app.location.StatusBarHelper
import com.lanrilix.oieuelxkax.web.AgreementActivity
import common.util.AppInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

import java.util.concurrent.TimeUnit

class SettingsActivity : BaseActivity() {
    /**
     * Main-looper handler whose queued callbacks and messages are all removed in onDestroy.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var confirmDialog: DeleteAccountDialog? = null
    var agreementDialog: RevokeAgreementDialog? = null
    var updateDialog: UpdateDialog? = null
    var updateJob: Job? = null
    /**
     * Separate main-looper handler; logoutRunnable empties its queue first, so nothing posted here
     * runs after the login values are reset.
     */
    var delayHandler: Handler = Handler(Looper.getMainLooper())
    override fun setLayoutId(): Int=R.layout.activity_setting

    /**
     * Only the back arrow is wired here; tapping it finishes this activity.
     */
    override fun initData() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The FrameLayout fl_n_a is passed to loadNativeAd as its container.
        loadNativeAd(findViewById<FrameLayout>(R.id.fl_n_a))
        val manufacturer = Build.MANUFACTURER
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        StatusBarHelper.setLightMode(this, true)

        // Any channel string containing "vivosdd" hides the delete row. INVISIBLE, unlike GONE,
        // keeps its space, so the rows below stay in place.
        if (AppInfo.getChannel(this).contains("vivosdd")) {
            findViewById<LinearLayout>(R.id.rl_delete).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.rl_delete).visibility = View.VISIBLE
        }

        (findViewById<AppCompatTextView>(R.id.tv_ba).paint).flags = Paint.UNDERLINE_TEXT_FLAG

        // throttleFirst(1, SECONDS) lets the first click through and drops any others within the
        // next second, so a double tap starts one page; every row below uses the same guard.
        RxView.clicks(findViewById<AppCompatTextView>(R.id.tv_ba)).throttleFirst(1, TimeUnit.SECONDS).subscribe(BeianLinkAction(this))

        // This row is always hidden, whatever the channel.
        findViewById<LinearLayout>(R.id.ly_qx).visibility = View.GONE
        // aboutus
        RxView.clicks(findViewById<LinearLayout>(R.id.rl_gywm)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            AboutAction(
                this
            )
        )

        (findViewById<ImageButton>(R.id.iv_check)).isSelected =
            MMKV.defaultMMKV().decodeBool("person_push", false)

        // The toggle's selected state starts from MMKV "person_push" (false when absent). Each
        // click flips it and writes the new value through AppInfo.putValue under the same key.
        findViewById<ImageButton>(R.id.iv_check).click {
            fetchFortune {}
            // Read before flipping: a selected toggle becomes unselected, and false is then
            // stored.
            val isPushEnabled = findViewById<ImageButton>(R.id.iv_check).isSelected
            (findViewById<ImageButton>(R.id.iv_check)).isSelected = !isPushEnabled
            AppInfo.putValue("person_push", findViewById<ImageButton>(R.id.iv_check).isSelected)
        }


        RxView.clicks(findViewById<LinearLayout>(R.id.rl_ys)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            PrivacyAction(
                this
            )
        )

        RxView.clicks(findViewById<LinearLayout>(R.id.rl_invite1)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            OpenUserAgreementRunnable(
                this
            )
        )

        RxView.clicks(findViewById<LinearLayout>(R.id.rl_yjfk)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            FeedbackAction(
                this
            )
        )

        RxView.clicks(findViewById<LinearLayout>(R.id.rl_update)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            CheckUpdateListener(
                this
            )
        )

        // rl_delete opens the shared DeleteAccountDialog through ShowDialogRunnable;
        // rl_delete_user at the end is wired to ShowDialogListener instead.
        RxView.clicks(findViewById<LinearLayout>(R.id.rl_delete)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            ShowDialogRunnable(
                this
            )
        )

        RxView.clicks(findViewById<LinearLayout>(R.id.rl_sdk)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            SdkListAction(
                this
            )
        )

        RxView.clicks(findViewById<LinearLayout>(R.id.rl_detailed)).throttleFirst(1, TimeUnit.SECONDS).subscribe(PersonalInfoListAction(this))

        RxView.clicks(findViewById<LinearLayout>(R.id.rl_delete_user)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            ShowDialogListener(
                this
            )
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any Exception thrown by the superclass's onActivityResult is caught and dropped, so it
        // does not reach the framework.
        try {
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) { /* exceptions thrown by the superclass are ignored */
        }
    }


    /**
     * 退出app
     */
    val logoutRunnable: Runnable = Runnable {
        // Drops every pending delayHandler callback before the session values are cleared.
        delayHandler.removeCallbacksAndMessages(null)

        // Session keys are overwritten with empty strings or false rather than removed;
        // agreement_status lives in the "app_config" SPUtils file instead of AppInfo.
        AppInfo.putValue("city_manager", "")
        SPUtils.getInstance("app_config").put("agreement_status", false)
        AppInfo.putValue("is_login", false)
        AppInfo.putValue("login_token", "")
        AppInfo.putValue("login_phone", "")
        val activityStack = ActivityStack.getInstance()

        // Pops from the top of the stack. Each pass takes lastElement, removes it and then
        // finishes it, so the stack shrinks by one. With three activities, three passes remove
        // them and a fourth finds the stack empty, clears it and returns.
        while (true) {
            val activity: Activity? =
                if ((activityStack.stack != null) && !activityStack.stack.empty()) {
                    activityStack.stack.lastElement()
                } else {
                    null
                }
            if (activity == null) {
                activityStack.stack.clear()
                return@Runnable
            } else {
                // lastElement was just read from the stack, so this check holds and removal always
                // happens before finish.
                if (activityStack.stack.contains(activity)) {
                    activityStack.stack.remove(activity)
                    activity.finish()
                }
            }
        }
    }


    companion object {

        @JvmStatic
        fun exitApp(act: SettingsActivity) {
            // A fresh CoroutineScope is created per call and not tied to this activity's
            // lifecycle, so clearRoomBlock keeps running on Dispatchers.IO after the screen
            // closes.
            CoroutineScope(Dispatchers.IO).launch(block = clearRoomBlock)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacksAndMessages(null);
    }

    override fun onPause() {
        super.onPause()
        // Every pause, including a pause when another page opens over this one, sets both isFirst
        // and isFirst4 to true.
        AppInfo.putValue("isFirst",true)
        AppInfo.putValue("isFirst4", true)
    }

    /**
     * Action and launcher pair. onClick hands the launcher to fetchFortune as its block, and the
     * launcher reaches the activity through the action it holds; the rows below repeat this shape.
     */
    class PersonalInfoListAction(val activity: SettingsActivity) : ClickAction {
        override fun onClick() {
            activity.fetchFortune(PersonalInfoListLauncher(this))
        }
    }

    class PersonalInfoListLauncher(val action: PersonalInfoListAction) : () -> Unit {
        override fun invoke() {
            val context: Context = action.activity
            val intent = Intent()
            // url carries a key name with type 0; BeianLinkLauncher instead passes a full web
            // address with type 1.
            intent.putExtra("url", "detailed_list_agreement")
            intent.putExtra("title", "收集个人信息明示清单")
            intent.putExtra("type", 0)
            intent.setClass(context, AgreementActivity::class.java)
            context.startActivity(intent)
        }
    }


    class FeedbackAction(val activity: SettingsActivity) : ClickAction {
        override fun onClick() {
            activity.fetchFortune(FeedbackLauncher(this))
        }
    }

    class FeedbackLauncher(val action: FeedbackAction) : () -> Unit {
        override fun invoke() {
            // The "yjfk" event is logged before FeedbackActivity starts, so it is recorded even if
            // the start fails.
            MobclickAgent.onEvent(action.activity, "yjfk")
            action.activity.startActivity<FeedbackActivity>()
        }
    }


    class AboutAction(val activity: SettingsActivity) : ClickAction {
        override fun onClick() {
            activity.fetchFortune(AboutLauncher(this))
        }
    }


    class AboutLauncher(val action: AboutAction) : () -> Unit {
        override fun invoke() {
            // Logs "gywm" and then starts AboutUsActivity through Anko's reified startActivity.
            MobclickAgent.onEvent(action.activity, "gywm")
            action.activity.startActivity<AboutUsActivity>()
        }
    }



    class PrivacyAction(val activity: SettingsActivity) : ClickAction {
        override fun onClick() {
            activity.fetchFortune(PrivacyLauncher(this))
        }
    }

    class PrivacyLauncher(val action: PrivacyAction) : () -> Unit {
        override fun invoke() {
            // Unlike the personal-info and SDK launchers, this launcher logs an event ("ysxy")
            // before opening the agreement page.
            MobclickAgent.onEvent(action.activity, "ysxy")
            val context: Context = action.activity
            val intent = Intent()
            intent.putExtra("url", "privacy_agreement")
            intent.putExtra("title", "隐私协议")
            intent.putExtra("type", 0)
            intent.setClass(context, AgreementActivity::class.java)
            context.startActivity(intent)
        }
    }


    class SdkListAction(val activity: SettingsActivity) : ClickAction {
        override fun onClick() {
            activity.fetchFortune(SdkListLauncher(this))
        }
    }


    class SdkListLauncher(val action: SdkListAction) : () -> Unit {
        override fun invoke() {
            val context: Context = action.activity
            val intent = Intent()
            // Same extras layout as the other agreement pages: a key as url, a display title and
            // type 0.
            intent.putExtra("url", "sdk_list_agreement")
            intent.putExtra("title", "第三方SDK列表")
            intent.putExtra("type", 0)
            intent.setClass(context, AgreementActivity::class.java)
            context.startActivity(intent)
        }
    }

    class BeianLinkAction(val activity: SettingsActivity): ClickAction {
        override fun onClick() {
            activity.fetchFortune(BeianLinkLauncher(this))
        }
    }

    class BeianLinkLauncher(private val action: BeianLinkAction): () -> Unit {
        override fun invoke() {
            val context: Context = action.activity
            val intent = Intent()
            intent.putExtra("url", "https://beian.miit.gov.cn/#/Integrated/recordQuery")
            intent.putExtra("title", "备案")
            // type 1 pairs with the full web address in url, while the key-name pages pass 0.
            intent.putExtra("type", 1)
            intent.setClass(context, AgreementActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Holds the launcher as an inline lambda instead of a separate launcher class; it logs "xhys"
     * and opens the user agreement with type 0.
     */
    internal class OpenUserAgreementRunnable(private val activity: SettingsActivity) : ClickAction {
        override fun onClick() {
            activity.fetchFortune {
                MobclickAgent.onEvent(activity, "xhys")
                val context: Context = activity
                val intent = Intent()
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
            activity.fetchFortune(object : () -> Unit {
                override fun invoke() {
                    // The dialog is created on the first click only, and later clicks reuse the
                    // same instance. The confirm listener is still set again before every show.
                    if (activity.dialog == null)
                        activity.dialog = DeleteAccountDialog(activity, 0)
                    // The listener is handed the activity
                    activity.dialog!!.onConfirmListener = DeleteAccountConfirmListener(activity)
                    activity.dialog!!.show()
                }
            })
        }
    }
    /**
     * Holds the single DeleteAccountDialog that ShowDialogRunnable creates on first use; it stays
     * null until the delete row is tapped.
     */
    private var dialog: DeleteAccountDialog? = null
}
