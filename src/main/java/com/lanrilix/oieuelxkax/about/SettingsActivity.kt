package com.lanrilix.oieuelxkax.about

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.permission.request.fetchFortune
import app.location.ClickAction
import com.umeng.analytics.MobclickAgent
import com.lanrilix.oieuelxkax.web.AgreementActivity
import org.jetbrains.anko.startActivity

class SettingsActivity : Activity() {

    /**
     * Each click action holds only the activity and wraps a matching launcher, so a new settings
     * entry needs both classes.
     */
    class PersonalInfoListAction(val activity: SettingsActivity) : ClickAction {
        override fun run() {
            // Navigation is not started here; the launcher is handed to fetchFortune, which
            // decides when or whether it runs.
            activity.fetchFortune(PersonalInfoListLauncher(this))
        }
    }

    class PersonalInfoListLauncher(val action: PersonalInfoListAction) : () -> Unit {
        override fun invoke() {
            val context: Context = action.activity
            val intent = Intent()
            // AgreementActivity reads "url", "title" and "type"; all three keys are set on every
            // intent sent to it.
            intent.putExtra("url", "detailed_list_agreement")
            intent.putExtra("title", "收集个人信息明示清单")
            intent.putExtra("type", 0)
            // The activity is used as the context, so no new-task flag is needed.
            intent.setClass(context, AgreementActivity::class.java)
            context.startActivity(intent)
        }
    }


    class FeedbackAction(val activity: SettingsActivity) : ClickAction {
        override fun run() {
            activity.fetchFortune(FeedbackLauncher(this))
        }
    }

    class FeedbackLauncher(val action: FeedbackAction) : () -> Unit {
        override fun invoke() {
            // The analytics event is sent before the screen opens, so it is recorded even if the
            // start fails.
            MobclickAgent.onEvent(action.activity, "yjfk")
            action.activity.startActivity<FeedbackActivity>()
        }
    }


    class AboutAction(val activity: SettingsActivity) : ClickAction {
        override fun run() {
            activity.fetchFortune(AboutLauncher(this))
        }
    }


    class AboutLauncher(val action: AboutAction) : () -> Unit {
        override fun invoke() {
            MobclickAgent.onEvent(action.activity, "gywm")
            action.activity.startActivity<AboutUsActivity>()
        }
    }



    class PrivacyAction(val activity: SettingsActivity) : ClickAction {
        override fun run() {
            activity.fetchFortune(PrivacyLauncher(this))
        }
    }

    class PrivacyLauncher(val action: PrivacyAction) : () -> Unit {
        override fun invoke() {
            // The event fires before the intent is built; the other agreement launchers send no
            // event.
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
        override fun run() {
            activity.fetchFortune(SdkListLauncher(this))
        }
    }


    class SdkListLauncher(val action: SdkListAction) : () -> Unit {
        override fun invoke() {
            val context: Context = action.activity
            val intent = Intent()
            intent.putExtra("url", "sdk_list_agreement")
            intent.putExtra("title", "第三方SDK列表")
            intent.putExtra("type", 0)
            intent.setClass(context, AgreementActivity::class.java)
            context.startActivity(intent)
        }
    }

    class BeianLinkAction(val activity: SettingsActivity): ClickAction {
        override fun run() {
            activity.fetchFortune(BeianLinkLauncher(this))
        }
    }

    class BeianLinkLauncher(private val action: BeianLinkAction): () -> Unit {
        override fun invoke() {
            val context: Context = action.activity
            val intent = Intent()
            // Unlike the other launchers, this one passes a full web address as "url" and sets
            // "type" to 1, while the others pass a bare name with "type" 0, so the two values must
            // change together.
            intent.putExtra("url", "https://beian.miit.gov.cn/#/Integrated/recordQuery")
            intent.putExtra("title", "备案")
            intent.putExtra("type", 1)
            intent.setClass(context, AgreementActivity::class.java)
            context.startActivity(intent)
        }
    }
}
