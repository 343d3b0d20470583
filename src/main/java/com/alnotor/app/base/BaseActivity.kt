/*
 * Registers each screen in ActivityStack from onCreate until onDestroy. It also fixes the setup
 * order: content view from setLayoutId, then initView with the saved state, then initData.
 */
package com.alnotor.app.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.helper.ActivityStack

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.getInstance().stack.add(this)
        initActivity(savedInstanceState)
    }

    /**
     * A subclass that overrides this skips setContentView and both init hooks unless it calls
     * super.
     */
    open fun initActivity(savedInstanceState: Bundle?) {
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().stack.remove(this)
    }
}
