/*
 * Presents a version offer on the dialog_per layout and reuses its confirm button as the update
 * button. That button hands downloadUrl to whatever app handles ACTION_VIEW.
 */
package base.dialog.core

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.calendar.dialog.BaseDialog
import app.permission.request.bindClick
import com.xy.bigfont.yjdzb.R

/** Offers a newer version: "V<id>" and its notes; 更新 opens the download address. A mustUpdate dialog cannot be dismissed. */
class UpdateDialog(
    private val activity: Activity,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : BaseDialog(activity) {

    override fun getLayoutId() = R.layout.dialog_per

    override fun initView() {
        // With mustUpdate, back and outside taps are blocked and the cancel button is hidden, so
        // only the update button remains.
        setCancelable(!mustUpdate)
        findViewById<TextView>(R.id.tv_content).text = "V$versionId\n$versionBody"
        findViewById<TextView>(R.id.tv_sure).text = "更新"
        bindClick(findViewById<TextView>(R.id.tv_sure)) {
            // No dismiss is called here, unlike in the cancel handler.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
        }
        val cancel = findViewById<TextView>(R.id.tv_cancel)
        if (mustUpdate) cancel.visibility = View.GONE
        bindClick(cancel) { dismiss() }
    }
}
