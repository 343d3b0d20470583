/*
 * Activity built on BaseActivity that returns its layout resource id and leaves view and data
 * setup empty.
 */
package com.app.main

import android.os.Bundle
import com.alnotor.app.base.BaseActivity
import com.xy.bigfont.yjdzb.R

class HomeActivity: BaseActivity() {
    override fun setLayoutId(): Int = R.layout.jtxhtaek_ywvoh

    override fun initView(savedInstanceState: Bundle?) {

    }

    override fun initData() {

    }
}
