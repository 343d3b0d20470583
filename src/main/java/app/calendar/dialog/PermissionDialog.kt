/*
 * Shows a permission explanation dialog at 80% width with no enter or exit animation. Its message
 * depends on type, and its confirm button notifies an optional listener before the dialog closes.
 */
package app.calendar.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.permission.request.bindClick
import app.permission.request.loadNativeAd
import com.xy.bigfont.yjdzb.R

class PermissionDialog(private val mContext: Context, val type: Int) : BaseDialog(mContext) {


    /**
     * Optional; when it is null, confirm only closes the dialog.
     */
    var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun getLayoutId() = R.layout.dialog_per

    override fun getWidthScale() = 0.8f

    override fun getEnterAnim(): AnimatorSet? = null

    override fun getExitAnim(): AnimatorSet? = null


    /**
     * mContext must be an Activity, because the cast throws otherwise; the ad container is handed
     * to loadNativeAd before the buttons are wired.
     */
    override fun initView() {
        (mContext as Activity).loadNativeAd(findViewById<FrameLayout>(R.id.fl_a_container))
        bindClick(findViewById<TextView>(R.id.tv_sure)) {
            // The listener runs before dismiss, so it is called while the dialog is still showing.
            listener?.onConfirm()
            dismiss()
        }
        bindClick(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }

        // Types 1, 2 and 3 choose camera, storage or location wording; any other value leaves the
        // layout's own text.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tv_content).text =
                    "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
            }

            2 -> {
                findViewById<TextView>(R.id.tv_content).text =
                    "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
            }

            3 -> {
                findViewById<TextView>(R.id.tv_content).text =
                    "需要访问您的“定位权限”，基于您的位置信息提供当地天气信息，请开启权限"
            }
        }

    }


}
