/*
 * Shows a two-button confirmation dialog: bt_quit calls the optional callback and then closes,
 * while bt_cancle only closes. The width scale of 0.8 and the null enter and exit animations are
 * passed to BaseDialog through its overrides.
 */
package app.tag.ui.dialog

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import app.calendar.dialog.BaseDialog
import com.xy.bigfont.yjdzb.R

class ConfirmDialog(context: Context) : BaseDialog(context) {

    @SuppressLint("SetTextI18n")
    override fun initView() {
        findViewById<TextView>(R.id.bt_quit).setOnClickListener {
            // The callback is read at click time, so it can be set after construction; if it is
            // null, the dialog still closes.
            callback?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.bt_cancle).setOnClickListener {
            dismiss()
        }
    }

    override fun getWidthScale(): Float = 0.8f
    override fun getLayoutId(): Int = R.layout.dialog_confirm
    override fun getEnterAnim(): AnimatorSet? = null

    override fun getExitAnim(): AnimatorSet? = null

    var callback: Callback? = null

    interface Callback{
        fun onConfirm()
    }
}
