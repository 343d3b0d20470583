package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.lanrilix.oieuelxkax.about.FeedbackActivity
import com.xy.bigfont.yjdzb.ui.agreement.AgreementDialog

// Modes 0 and 1 answer the consent dialog and close it; mode 2 copies the contact number to the clipboard.
class DialogClickListener(val mode: Int, val target: Any) : View.OnClickListener {
    /**
     * Modes 0 and 1 take the consent dialog, mode 2 a FeedbackActivity; a mode outside 0..2 throws
     * NullPointerException.
     */
    override fun onClick(v: View) {
        when (mode) {
            0 -> with(target as AgreementDialog) {
                listener?.onCancel()
                dismiss()
            }
            1 -> with(target as AgreementDialog) {
                listener?.onAgree()
                dismiss()
            }
            2 -> {
                val clipboardManager = (target as FeedbackActivity).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label","123456789"))
                // The toast uses the application context, not the activity.
                Toast.makeText((target as FeedbackActivity).application,"复制成功",Toast.LENGTH_SHORT).show()
            }
            else -> throw NullPointerException()
        }
    }
}
