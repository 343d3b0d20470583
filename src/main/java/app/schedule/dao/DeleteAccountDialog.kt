package app.schedule.dao

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.calendar.dialog.BaseDialog
import app.permission.request.bindClick
import app.permission.request.loadNativeAd
import com.xy.bigfont.yjdzb.R

/**
 * The two confirm steps of deleting the account: type 0 the warning, type 1 the final question.
 * mContext must be an Activity because initView casts it for the ad load.
 */
class DeleteAccountDialog(private val mContext: Context, val type: Int) : BaseDialog(mContext) {

    /**
     * With no listener set, confirming only dismisses the dialog.
     */
    var onConfirmListener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun getLayoutId() = R.layout.dialog_per

    override fun initView() {
        (mContext as Activity).loadNativeAd(findViewById<FrameLayout>(R.id.fl_a_container))
        // The listener runs before dismiss.
        bindClick(findViewById<TextView>(R.id.tv_sure)) {
            onConfirmListener?.onConfirm()
            dismiss()
        }
        bindClick(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }
        // Any type other than 0 shows the final question.
        findViewById<TextView>(R.id.tv_content).text =
            if (type == 0) "注销账号后将清空当前所有信息并退出应用，是否继续？" else "确定注销账号？注销后无法恢复"
    }
}
