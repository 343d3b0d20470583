/*
 * Shows the consent prompt in a full-width, transparent window, with a title built from app_name
 * and text whose two links open the agreement pages. Its two buttons go to DialogClickListener
 * with codes 0 and 1. Back finishes the owning activity instead of closing the dialog.
 */
package com.xy.bigfont.yjdzb.ui.agreement

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.umeng.umzid.R
import com.blankj.utilcode.util.SpanUtils
import com.xy.bigfont.yjdzb.R.id
import unnamed.DialogClickListener

class AgreementDialog(context: Context) : Dialog(context) {
    interface AgreementListener {
        fun onCancel()
        fun onAgree()
    }

    /**
     * Receives onCancel and onAgree; the dialog itself never calls it.
     */
    var listener: AgreementListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_privacy_agreement)
        // Outside taps do nothing, so only the two buttons or back end the prompt.
        setCanceledOnTouchOutside(false)
        // 背景透明
        window!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        // 自适应屏幕
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 头部
        val tvTitle = findViewById<TextView>(id.tv_title)
        tvTitle.text = "欢迎使用" + context.getString(R.string.app_name)
        val tvAgreement = findViewById<TextView>(id.tv_agreement)
        // Removes the highlight a clickable span shows while pressed.
        tvAgreement.setHighlightColor(Color.TRANSPARENT)
        // Tapping 《隐私政策》 opens the privacy agreement page, 《用户服务协议》 the user agreement page.
        SpanUtils.with(tvAgreement)
            .append("在您使用我们产品前，请仔细阅读")
            .append("《隐私政策》").setForegroundColor(Color.parseColor("#009BB5")).setClickSpan(PrivacyAgreementSpan(this))
            .append("和")
            .append("《用户服务协议》").setForegroundColor(Color.parseColor("#009BB5")).setClickSpan(UserAgreementSpan(this))
            .append("全部条款。您同意隐私政策仅代表您已了解应用提供的功能。无须个人信息，即可使用基本功能服务。")
            .create()
        // 不同意
        findViewById<TextView>(id.tv_cancel).setOnClickListener(DialogClickListener(0, this))
        // 我同意
        findViewById<LottieAnimationView>(id.tv_agree).setOnClickListener(DialogClickListener(1, this))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes ownerActivity, which is null unless setOwnerActivity was called or the
        // dialog was built from an activity context. Returning true for every key keeps all keys
        // from the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            ownerActivity?.finish()
        return true
    }
}
