/*
 * Animates a count-up to a random megabyte figure, then after the same 3.5 seconds shows an ad and
 * replaces itself with CleanResultActivity. A Handler field carries the delayed step, and
 * onDestroy clears it.
 */
package com.lorvono.app.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.widget.RelativeLayout
import app.location.StatusBarHelper
import app.permission.request.AdUtils
import com.countview.widget.CountNumberView
import com.xy.bigfont.yjdzb.R
import com.alnotor.app.base.BaseActivity

class SpeedUpActivity : BaseActivity() {
    override fun setLayoutId(): Int {
        return R.layout.activity_speed_up
    }

    override fun initData() {
        // The 3500 ms animation length equals the postDelayed delay below, so the ad follows just
        // as the counter stops.
        findViewById<CountNumberView>(R.id.tv_speedup).setDuration(3500L)
        // Counts up from "0" to a value from AdUtils.randomInt(400, 600), shown with the "MB"
        // suffix.
        findViewById<CountNumberView>(R.id.tv_speedup).setValue(AdUtils.randomInt(400, 600).toString(), "0")
        findViewById<CountNumberView>(R.id.tv_speedup).setPostfixString("MB")
        // Once the count-up has run, show the ad and then open the result screen
        handler.postDelayed({
            AdUtils.showAdThen(this) {
                startActivity(Intent(this, CleanResultActivity::class.java))
                // Finishing here keeps this screen off the back stack, so back from the result
                // screen does not replay the animation.
                finish()
            }
        }, 3500L)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.setTopPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing the screen before 3.5 seconds cancels the pending ad and navigation.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Although declared last, it is initialized during construction, before initData posts to it.
     */
    val handler = Handler()
}
