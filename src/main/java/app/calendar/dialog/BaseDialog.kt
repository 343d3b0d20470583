/*
 * Subclasses supply the layout and initView. onCreate sets up the window before calling initView,
 * so initView can already find that layout's views. Any enter animation starts only after that.
 */
package app.calendar.dialog

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * A dialog of getLayoutId() at getWidthScale() of the screen's width, on a transparent, dimmed window.
 */
abstract class BaseDialog(val hostContext: Context) : Dialog(hostContext) {

    abstract fun getLayoutId(): Int

    abstract fun initView()

    open fun getWidthScale() = 0.8f

    open fun getEnterAnim(): AnimatorSet? = null

    open fun getExitAnim(): AnimatorSet? = null

    open fun getDimAmount() = 0.5f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because a window feature can't be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getLayoutId())
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // The width is the screen width times the scale, e.g. 1080 px × 0.8 = 864 px. The
            // height already set on the window is kept.
            it.setLayout((context.resources.displayMetrics.widthPixels * getWidthScale()).toInt(), it.attributes.height)
            it.setDimAmount(getDimAmount())
        }
        initView()
        getEnterAnim()?.start()
    }
}
