/*
 * Clickable span for the privacy link. It records agreementDialogIsClick in AppInfo, then opens
 * AgreementActivity with url key privacy_agreement, a title and type 1.
 */
package com.xy.bigfont.yjdzb.ui.agreement

import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import common.util.AppInfo

class PrivacyAgreementSpan(private val dialog: AgreementDialog) : ClickableSpan() {
    override fun onClick(widget: View) {
        val context = dialog.context
        AppInfo.put("agreementDialogIsClick", true)
        val intent = Intent()
        intent.putExtra("url", "privacy_agreement")
        intent.putExtra("title", "隐私协议")
        intent.putExtra("type", 1)
        intent.setClass(context, com.lanrilix.oieuelxkax.web.AgreementActivity::class.java)
        context.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Fixes the link color and underline after super applies the default link style.
        ds.color = Color.parseColor("#009BB5")
        ds.isUnderlineText = true
    }
}
