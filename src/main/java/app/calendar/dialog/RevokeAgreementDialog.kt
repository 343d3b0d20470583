/*
 * A consent-withdrawal confirmation: it shows an ad plus a notice that has the app name set into
 * it. tv_sure calls the listener and then closes; tv_cancel only closes.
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
import com.blankj.utilcode.util.SpanUtils

class RevokeAgreementDialog(context: Context) : BaseDialog(context) {


    /**
     * The caller sets this before the user taps confirm; when it is null, confirm just closes the
     * dialog.
     */
    var listener: OnConfirmListener? = null

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun getLayoutId() = R.layout.ic_afo_cr

    override fun getWidthScale() = 0.8f

    override fun getEnterAnim(): AnimatorSet? = null

    override fun getExitAnim(): AnimatorSet? = null

    /**
     * The host context must be an Activity, since the ad loader is called on it after a cast that
     * throws otherwise.
     */
    override fun initView() {
        (hostContext as Activity).loadNativeAd(findViewById<FrameLayout>(R.id.fl_container))
        bindClick(findViewById<TextView>(R.id.tv_sure)){
            // The listener runs before dismiss, so it acts while the dialog is still showing.
            listener?.onConfirm()
            dismiss()
        }
        bindClick(findViewById<TextView>(R.id.tv_cancel)){
            dismiss()
        }


        // 逐段拼接提示文本，段落之间插入应用名称
        val appName = context.getString(R.string.app_name)
        // create() both builds the styled text and puts it into tv_content, so no setText call
        // follows.
        SpanUtils.with(findViewById<TextView>(R.id.tv_content))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(appName)
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(appName)
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(appName)
            .append("的服务。确定撤销?")
            .create()


    }


}
