/*
 * Hosts four tab pages in one container, flayout_main, and switches between them with one fragment
 * transaction per tap. Each tap hides every fragment created so far, then adds the chosen one on
 * first use or shows it again. Each fragment is kept in a field after it is created. Each tab
 * container's isSelected flag does two jobs: it makes a tap on the current tab do nothing, and it
 * drives the tab styling. Back needs two presses within 2000 ms to finish. A recreated instance
 * restarts the app at SplashActivity in a cleared task.
 */
package com.app.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentTransaction
import app.calendar.ui.fragment.CalendarFragment
import app.horoscope.fragment.HoroscopeFragment
import app.calendar.ui.ui.WeatherFragment
import com.alnotor.app.base.BaseActivity
import com.ralrazo.app.model.SeasonFragment
import com.gyf.immersionbar.ImmersionBar
import com.umeng.analytics.MobclickAgent
import com.xy.bigfont.yjdzb.R
import com.xy.bigfont.ui.splash.SplashActivity
import common.util.AppInfo

class MainActivity : BaseActivity() {


    /**
     * Calendar page for tab one, created in initView, so it is normally non-null by the time any
     * tab is tapped.
     */
    private var homeFragment: CalendarFragment? = null


    /**
     * Page for tab four, created on the first tap of that tab; while null, hideFragments skips it.
     */
    private var seasonFragment: SeasonFragment? = null


    /**
     * Page for tab three, created on the first tap of that tab and reused afterwards.
     */
    private var lunarFragment: HoroscopeFragment? = null




    /**
     * Page for tab two, created on the first tap of that tab and added under a tag.
     */
    private var weatherFragment: WeatherFragment?= null

    /**
     * Returns all four tabs to the unselected look. Callers then style only the chosen tab, so
     * this must run before that styling or it would undo it.
     */
    private fun resetTabs() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false

        // The bottom bar background is set again on every tab switch.
        findViewById<LinearLayout>(R.id.ll_bot).setBackgroundColor(resources.getColor(R.color.tab_bar_bg))

        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.tab_text_normal))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.tab_text_normal))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.tab_text_normal))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.tab_text_normal))

        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_calendar_normal)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_weather_normal)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_star_normal)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_mine_normal)
    }

    /**
     * Only queues hide operations on the given transaction; nothing changes on screen until the
     * caller commits. Fragments still null are skipped, so early taps hide only pages that exist.
     */
    private fun hideFragments(transaction: FragmentTransaction) {
        weatherFragment?.let { transaction.hide(it) }
        homeFragment?.let { transaction.hide(it) }
        lunarFragment?.let { transaction.hide(it) }
        seasonFragment?.let { transaction.hide(it) }
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * Adds the calendar page directly, without hiding anything, and styles tab one as selected.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (homeFragment == null) {
            homeFragment = CalendarFragment()
        }
        var transaction = supportFragmentManager.beginTransaction()
        // Uses the same container as every tab page, so later switches depend on hide and show
        // rather than replace.
        transaction.add(R.id.flayout_main, homeFragment!!)
        transaction.commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.tab_text_selected))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_calendar_checked)
        // Marking tab one selected here makes its click handler ignore taps until another tab is
        // chosen.
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //为了防止重复点击home键，重复创建fragment
                if (!findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                    // Hide, show and restyle all happen in one transaction, so the old page
                    // disappears and the new one appears in a single commit.
                    var transaction = supportFragmentManager.beginTransaction()
                    hideFragments(transaction)
                    resetTabs()
                    // Because initView already created the calendar page, the show branch is the
                    // usual path here.
                    if (homeFragment == null) {
                        homeFragment = CalendarFragment()
                        transaction.add(R.id.flayout_main, homeFragment!!)
                    } else {
                        transaction.show(homeFragment!!)
                    }
                    findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.tab_text_selected))
                    findViewById<ImageView>(R.id.iv_one).setImageResource(R.mipmap.tab_calendar_checked)
                    findViewById<LinearLayout>(R.id.ll_one).isSelected = true
                    transaction.commit()
                }
            }
        })

        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //为了防止重复点击当前标签，重复创建fragment
                if (!findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                    var transaction = supportFragmentManager.beginTransaction()
                    hideFragments(transaction)
                    resetTabs()
                    // Logs the analytics event "account"; tab four logs the same event, and tabs
                    // one and three log none.
                    MobclickAgent.onEvent(this@MainActivity, "account")
                    // Sets dark status bar text; tabs three and four do the same, and no tab
                    // handler in this class turns it back off.
                    ImmersionBar.with(this@MainActivity)
                            .statusBarDarkFont(true)
                            .init()
                    if (weatherFragment == null) {
                        weatherFragment = WeatherFragment()
                        // This is the only page added with a tag, so findFragmentByTag can reach
                        // it by "mulCallFragment".
                        transaction.add(R.id.flayout_main, weatherFragment!!, "mulCallFragment")

                    } else {
                        transaction.show(weatherFragment!!)
                    }
                    findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.tab_text_selected))
                    findViewById<ImageView>(R.id.iv_two).setImageResource(R.mipmap.tab_weather_checked)
                    findViewById<LinearLayout>(R.id.ll_two).isSelected = true
                    transaction.commit()
                }
            }
        })
        // Same hide, reset, add-or-show sequence as the other tabs.
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //为了防止重复点击当前标签，重复创建fragment
                if (!findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                    var transaction = supportFragmentManager.beginTransaction()
                    hideFragments(transaction)
                    resetTabs()

                    ImmersionBar.with(this@MainActivity)
                            .statusBarDarkFont(true)
                            .init()
                    if (lunarFragment == null) {
                        lunarFragment = HoroscopeFragment()
                        transaction.add(R.id.flayout_main, lunarFragment!!)
                    } else {
                        transaction.show(lunarFragment!!)
                    }
                    findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.tab_text_selected))
                    findViewById<ImageView>(R.id.iv_three).setImageResource(R.mipmap.tab_star_checked)
                    findViewById<LinearLayout>(R.id.ll_three).isSelected = true
                    transaction.commit()
                }
            }
        })
        // Same pattern as tab two, including the "account" analytics event.
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //为了防止重复点击当前标签，重复创建fragment
                if (!findViewById<LinearLayout>(R.id.ll_four).isSelected) {
                    var transaction = supportFragmentManager.beginTransaction()
                    hideFragments(transaction)
                    resetTabs()
                    MobclickAgent.onEvent(this@MainActivity, "account")
                    ImmersionBar.with(this@MainActivity)
                            .statusBarDarkFont(true)
                            .init()
                    if (seasonFragment == null) {
                        seasonFragment = SeasonFragment()
                        transaction.add(R.id.flayout_main, seasonFragment!!)
                    } else {
                        transaction.show(seasonFragment!!)
                    }
                    findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.tab_text_selected))
                    findViewById<ImageView>(R.id.iv_four).setImageResource(R.mipmap.tab_mine_checked)
                    findViewById<LinearLayout>(R.id.ll_four).isSelected = true
                    transaction.commit()
                }
            }
        })

    }

    /**
     * Passes the result on only if the fragment manager holds a fragment tagged
     * "translationFragment"; none of the adds in this class use that tag.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag("translationFragment")
        fragment?.onActivityResult(requestCode, resultCode, data)
    }
    /**
     * Starts at 0, so the first back press always gives a difference above 2000 and only shows the
     * toast.
     */
    private var lastBackPressTime :Long = 0
    override fun onBackPressed() {
        val now = System.currentTimeMillis()
        // Example: a press at 10000 ms stores 10000. A press at 11500 gives 1500, which is not
        // above 2000, so the activity finishes. A press at 12500 would instead give 2500, show the
        // toast again and restart the window from 12500.
        if (now - lastBackPressTime > 2000) {
            AppInfo.showToast("再按一次退出程序")
            lastBackPressTime = now
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With FLAG_ACTIVITY_CLEAR_TASK the existing task is cleared before the splash starts.
        // This removes this recreated instance and its restored fragments instead of showing them.
        if (savedInstanceState != null) {
            // 如果 savedInstanceState 不为空，说明系统重新创建了 MainActivity 实例
            // 此时重新启动 SplashActivity
            val splashIntent = Intent(this, SplashActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            startActivity(splashIntent)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }


    /**
     * Launched at the end of onNewIntent when non-null; the only assignment in this class sets it
     * to null.
     */
    var nextIntent: Intent? = null
    var navTarget: String? = null

    /**
     * Reads the "intent" extra from the new intent. Every branch of the when is empty except
     * "home", which clears nextIntent, so a launch happens only if nextIntent was set beforehand.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            navTarget = intent.getStringExtra("intent")
            if (!navTarget.isNullOrEmpty()) {
                when (navTarget) {

                    "黄历页" -> {

                    }
                    "天气页" -> {

                    }
                    "home" -> {
                        nextIntent = null
                    }
                    "lunar" -> {

                    }

                    "weather" -> {

                    }
                    else -> {

                    }
                }
                if (nextIntent != null) {
                    startActivity(nextIntent)
                }
                // getIntent() returns the activity's stored intent, not the parameter, because
                // this method does not call setIntent; the extra is removed from that stored
                // intent.
                getIntent().removeExtra("intent")
            }
        }
    }



    /**
     * Only delegates to super; tab selection and fragments are not refreshed on resume.
     */
    override fun onResume() {
        super.onResume()

    }
}
