package com.lanrilix.oieuelxkax.about

import android.app.Activity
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

import com.jakewharton.rxbinding.view.RxView
import com.tencent.mmkv.MMKV
import com.xy.bigfont.yjdzb.R
import com.alnotor.app.base.BaseActivity
import com.app.dialog.DialogConfig
import com.app.dialog.DialogUtil
import com.app.event.AgreementType
import com.app.event.ExitListener
import com.app.ext.bindToggle
import com.app.ext.loadNativeAd
import com.app.ext.setAgreement
import com.app.helper.ActivityStack
import com.app.helper.ApplyAction
import app.location.StatusBarHelper
import com.app.model.SettingsEntry
import com.app.model.SettingsResult
import com.app.model.SettingsState
import com.app.storage.MmkvStore
import com.app.util.AppInfo

import java.util.concurrent.TimeUnit

class SettingsActivity : BaseActivity() {
    val mainHandler = Handler(Looper.getMainLooper())
    var firstEntry: SettingsEntry? = null
    var secondEntry: SettingsEntry? = null
    var settingsState: SettingsState? = null
    var settingsResult: SettingsResult? = null
    var dialogConfig: DialogConfig? = null
    var delayHandler: Handler = Handler(Looper.getMainLooper())
    override fun setLayoutId(): Int=2131492921

    override fun initData() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        loadNativeAd(findViewById<FrameLayout>(R.id.fl_n_a))
        val manufacturer = Build.MANUFACTURER
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        StatusBarHelper.setFlag(this, true)

        // On channels whose name contains "vivosdd", the delete row is hidden with INVISIBLE, so
        // it still takes up its space in the layout.
        if (AppInfo.getChannel(this).contains("vivosdd")) {
            findViewById<LinearLayout>(R.id.rl_delete).visibility = View.INVISIBLE
        } else {
            findViewById<LinearLayout>(R.id.rl_delete).visibility = View.VISIBLE
        }

        (findViewById<AppCompatTextView>(R.id.tv_ba).paint).flags = Paint.UNDERLINE_TEXT_FLAG

        // throttleFirst passes the first click in each one-second window and drops the rest, so a
        // fast double tap opens the target only once.
        RxView.clicks(findViewById<AppCompatTextView>(R.id.tv_ba)).throttleFirst(1, TimeUnit.SECONDS).subscribe(BeianLinkAction(this))

        findViewById<LinearLayout>(R.id.ly_qx).visibility = View.GONE
        // aboutus
        RxView.clicks(findViewById<LinearLayout>(R.id.rl_gywm)).throttleFirst(1, TimeUnit.SECONDS).subscribe(
            AboutAction(
                this
            )
        )

        MmkvStore.getInstance()
        (findViewById<ImageButton>(R.id.iv_check)).isSelected =
            MMKV.defaultMMKV().decodeBool("person_push", false)

        findViewById<ImageButton>(R.id.iv_check).bindToggle {
            setAgreement(AgreementType.USER_AGREEMENT)
            // The state is read before it is flipped. The value saved below is the new state, not
            // the old one.
            val isPushEnabled = findViewById<ImageButton>(R.id.iv_check).isSelected
            (findViewById<ImageButton>(R.id.iv_check)).isSelected = !isPushEnabled
            MmkvStore.getInstance()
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
        // Any exception from the superclass result handling is swallowed, and this screen stays
        // open.
        try {
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) { /* exceptions thrown by the superclass are ignored */
        }
    }


    /**
     * 退出app
     */
    val logoutRunnable: Runnable = Runnable {
        // Pending delayed callbacks are dropped first so that none of them runs after the login
        // state below is cleared.
        delayHandler.removeCallbacksAndMessages(null)

        AppInfo.putValue("city_manager", "")
        // The agreement flag is reset together with the login values, so it has to be accepted
        // again after logout.
        ApplyAction.getSharedPreferences("app_config").preferences.edit().putBoolean("agreement_status", false).apply()
        AppInfo.putValue("is_login", false)
        AppInfo.putValue("login_token", "")
        AppInfo.putValue("login_phone", "")
        val activityStack = ActivityStack.getInstance()

        // Each pass takes the top of the activity stack, removes it and finishes it, and the loop
        // ends only once the stack yields no activity. The whole stack is unwound, this screen
        // included.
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
                // The membership check removes and finishes each activity once, even if it is
                // reached a second time.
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
            AppInfo.showDialog(
                AppInfo.wrapDialog(DialogUtil.create()),
                null,
                null,
                ExitListener(null),
                3,
                null
            )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Callbacks still queued on mainHandler are removed so they cannot run against a destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null);
    }

    override fun onPause() {
        super.onPause()
        // Both flags are written as true on every pause, not only the first one.
        AppInfo.putValue("isFirst",true)
        AppInfo.putValue("isFirst4", true)
    }

}
