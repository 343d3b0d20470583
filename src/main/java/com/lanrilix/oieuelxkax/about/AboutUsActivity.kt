/*
 * Shows an about screen whose layout comes from setLayoutId; initView makes the back icon close
 * the screen, and initData pads the top bar for the status bar and fills the title and version
 * labels.
 */
package com.lanrilix.oieuelxkax.about

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.xy.bigfont.yjdzb.R
import com.alnotor.app.base.BaseActivity
import common.util.AppInfo
import app.location.StatusBarHelper

class AboutUsActivity : BaseActivity() {
    override fun initData() {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)

        StatusBarHelper.setTopPadding(this,rl_top)
        StatusBarHelper.setLightMode(this, true)

        val tv_title=findViewById<TextView>(R.id.tv_title)

        tv_title.text= "关于我们"
        val tv_version= findViewById<TextView>(R.id.tv_version)
        // The version name is prefixed with V, so a name of 1.2.0 shows as V1.2.0.
        tv_version.text= "V" + AppInfo.getVersionName()
    }

    override fun initView(savedInstanceState: Bundle?) {
        val btn_back = findViewById<ImageView>(R.id.iv_back)
        btn_back.setOnClickListener{
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_about_us
    }

}
