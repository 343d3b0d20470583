/*
 * Shows one solar term's detail screen: the term's id and a date arrive as intent extras, a
 * coroutine fetches the term's details, and the result fills the layout. initView stores the
 * extras in fields, initData sends jieqiid with an app key in the request, and setView renders the
 * response on the main thread. The running Job is kept in a field so the request and the
 * activity's lifetime stay linked. Any failure, whether a non-"ok" reply, an exception or a bad
 * date, is only logged or ignored, and those parts of the screen keep their layout defaults.
 */
package com.ralrazo.app.model

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.location.StatusBarHelper
import app.common.util.formatTime
import app.network.request.ApiClient
import com.bumptech.glide.Glide
import com.alnotor.app.base.BaseActivity
import com.xy.bigfont.yjdzb.R
import java.text.ParseException
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.LogUtils
import common.util.AppInfo as AppSettings

/**
 * Shows the details of one solar term.
 */
class JieqiActivity : BaseActivity() {
    /**
     * Term id read from the "jieqiid" extra. It stays 0 when the extra or the intent is missing,
     * and 0 is then sent in the request as it is.
     */
    var jieqiid = 0
    /**
     * Null until initData starts the request. After that it holds the coroutine that onDestroy
     * cancels.
     */
    var launch: Job? = null
    /**
     * Date text from the "time" extra, which setView parses as yyyy-MM-dd. getStringExtra can
     * return null, so the type is nullable.
     */
    var time: String? = ""

    override fun setLayoutId(): Int {
        return R.layout.activity_jieqi
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Both flags are written as true every time this screen is created, whatever the extras
        // hold.
        AppSettings.putBoolean("isFirst", true)
        AppSettings.putBoolean("is_solat", true)
        val rl_top = findViewById<LinearLayout>(R.id.rl_top)
        // Pads the top bar by the status bar height so the back button is not drawn under it.
        StatusBarHelper.setTopPadding(this, rl_top)

        val intent = intent
        // initData reads jieqiid, so the extras must be stored here before the request is built.
        if (intent != null) {
            jieqiid = intent.getIntExtra("jieqiid", 0)
            time = intent.getStringExtra("time")
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {

        // Request parameters. A missing stored appkey is sent as an empty string instead of null.
        val map = HashMap<String, Any>()
        map["jieqiid"] = jieqiid
        map["appkey"] = AppSettings.getString("appkey") ?: ""

        // The request runs on the main dispatcher so setView can touch views directly, and the Job
        // is kept in a field so onDestroy can cancel it.
        launch = CoroutineScope(Dispatchers.Main)
            .launch {
                try {

                    // detail is awaited inside the coroutine. Any exception it throws, including
                    // cancellation from onDestroy, lands in the catch below and is only logged,
                    // and setView is never reached.
                    val response = ApiClient(2).create().detail(map)
                    // Only an exact "ok" counts as success. Any other message is logged and the
                    // screen stays unfilled.
                    if (response.msg != "ok") {
                        LogUtils.e(response.msg)
                        return@launch
                    }
                    val result = response.result
                    setView(result)
                } catch (e: Exception) {
                    LogUtils.e(e.toString())
                }
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe-call because initData may not have run. Cancelling makes the pending request end in
        // the catch block instead of calling setView on a finished activity.
        launch?.cancel()
    }

    // Each solar term name has its own numbered image; unknown names use the first one
    private fun setView(result: SolarTermDetail) {
        // Names are compared by exact string equality against 24 names, in order, mapped to images
        // 1 through 24. For example, the third name loads image 3. A name that matches none falls
        // to the else branch and shows the same image as the first name.
        if (result.name == "小寒") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/1.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "大寒") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/2.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "立春") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/3.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "雨水") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/4.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "惊蛰") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/5.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "春分") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/6.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "清明") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/7.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "谷雨") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/8.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "立夏") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/9.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "小满") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/10.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "芒种") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/11.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "夏至") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/12.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "小暑") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/13.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "大暑") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/14.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "立秋") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/15.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "处暑") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/16.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "白露") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/17.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "秋分") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/18.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "寒露") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/19.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "霜降") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/20.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "立冬") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/21.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "小雪") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/22.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "大雪") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/23.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else if (result.name == "冬至") {
            Glide.with(this)
                .load("https://cdn.example/jieqi/24.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        } else {
            Glide.with(this)
                .load("https://cdn.example/jieqi/1.png")
                .into(findViewById<ImageView>(R.id.bv_solat_img))
        }
        // The name label is set from the response even when no image branch matched.
        val tv_name = findViewById<TextView>(R.id.tv_name)
        tv_name.text = result.name

        // Only ParseException is caught. If the text does not match the pattern, both date labels
        // keep their layout text.
        try {
            // A null or empty time skips the date labels entirely.
            if (!time.isNullOrEmpty()) {
                // The pattern splits the date into a four-digit year label and a separate MM-dd
                // label, each produced by formatTime.
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val date = sdf.parse(time)
                findViewById<TextView>(R.id.tv_time_year).text =
                    "" + date.formatTime("yyyy")
                findViewById<TextView>(R.id.tv_time).text =
                    date.formatTime("MM-dd")
            }
        } catch (e: ParseException) {

        }
        // Each of the three sections is made visible only when its text is non-null and non-empty.
        // Otherwise its visibility is left as the layout set it.
        if (!result.jianjie.isNullOrEmpty()) {
            val ly_jianjie = findViewById<LinearLayout>(R.id.ly_jianjie)
            ly_jianjie.visibility = View.VISIBLE
            val tv_jianjie = findViewById<TextView>(R.id.tv_jianjie)
            tv_jianjie.text = result.jianjie
        }
        // The youlai field fills the section whose views are named laiyi.
        if (!result.youlai.isNullOrEmpty()) {
            val ly_laiyi = findViewById<LinearLayout>(R.id.ly_laiyi)
            ly_laiyi.visibility = View.VISIBLE
            val tv_laiyi = findViewById<TextView>(R.id.tv_laiyi)
            tv_laiyi.text = result.youlai
        }
        // Same rule for customs text: shown only when the response carries some.
        if (!result.xisu.isNullOrEmpty()) {
            val ly_xisu = findViewById<LinearLayout>(R.id.ly_xisu)
            ly_xisu.visibility = View.VISIBLE
            val tv_xisu = findViewById<TextView>(R.id.tv_xisu)
            tv_xisu.text = result.xisu
        }
    }
}
